package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure6 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure6(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategoryDel_actionPerformed(e);
  }
}
