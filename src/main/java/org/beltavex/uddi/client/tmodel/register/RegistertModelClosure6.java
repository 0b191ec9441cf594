package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure6 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure6(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategoryAdd_actionPerformed(e);
  }
}
