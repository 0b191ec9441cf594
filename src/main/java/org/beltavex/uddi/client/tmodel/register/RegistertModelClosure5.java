package org.beltavex.uddi.client.tmodel.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistertModelClosure5 implements ActionListener {
  private final RegistertModel owner;

  RegistertModelClosure5(RegistertModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategoryDel_actionPerformed(e);
  }
}
