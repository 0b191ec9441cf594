package org.beltavex.uddi.client.business.register;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RegisterRelatedBusinessClosure5 implements ChangeListener {

	private final RegisterRelatedBusiness outer;

	RegisterRelatedBusinessClosure5(RegisterRelatedBusiness outer) {
		this.outer = outer;
	}

	public void stateChanged(ChangeEvent e) {
		outer.RBTabbedPane_stateChanged(e);
	}
}
