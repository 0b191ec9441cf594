package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure7 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure7(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategoryAdd_actionPerformed(e);
  }
}
