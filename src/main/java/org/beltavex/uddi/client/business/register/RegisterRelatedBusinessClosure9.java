package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure9 implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure9(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.rdoInseq_actionPerformed(e);
	}
}
