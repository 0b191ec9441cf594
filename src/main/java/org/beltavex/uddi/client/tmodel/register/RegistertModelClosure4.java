package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure4 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure4(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategorySave_actionPerformed(e);
  }
}
