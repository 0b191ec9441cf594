package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure5 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure5(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategorySave_actionPerformed(e);
  }
}
