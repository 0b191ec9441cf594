package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure7 implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure7(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.btnSelToBusi_actionPerformed(e);
	}
}
