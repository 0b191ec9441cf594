package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure7 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure7(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierSelectTmodel_actionPerformed(e);
  }
}
