package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure8 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure8(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierSave_actionPerformed(e);
  }
}
