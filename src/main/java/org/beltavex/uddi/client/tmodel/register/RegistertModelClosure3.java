package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure3 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure3(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnDetailSave_actionPerformed(e);
  }
}
