package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure9 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure9(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierDel_actionPerformed(e);
  }
}
