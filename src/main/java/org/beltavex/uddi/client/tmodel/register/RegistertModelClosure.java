package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategorySelectTmodel_actionPerformed(e);
  }
}
