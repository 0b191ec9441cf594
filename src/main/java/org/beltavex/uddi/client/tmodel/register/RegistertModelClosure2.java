package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure2 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure2(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnOverviewSave_actionPerformed(e);
  }
}
