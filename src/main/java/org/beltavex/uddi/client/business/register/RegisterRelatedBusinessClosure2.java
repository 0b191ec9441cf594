package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure2 implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure2(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.btnAdd_actionPerformed(e);
	}
}
