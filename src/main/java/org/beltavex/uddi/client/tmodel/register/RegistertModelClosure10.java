package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure10 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure10(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierAdd_actionPerformed(e);
  }
}
