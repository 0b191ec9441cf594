package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterRelatedBusinessClosure8 implements ActionListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure8(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void actionPerformed(ActionEvent e) {
		outer.rdoSeq_actionPerformed(e);
	}
}
