package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure4 implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure4(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.btnSave_actionPerformed(e);
	}
}
