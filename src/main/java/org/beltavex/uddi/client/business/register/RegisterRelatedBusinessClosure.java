package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.btnSelTModel_actionPerformed(e);
	}
}
