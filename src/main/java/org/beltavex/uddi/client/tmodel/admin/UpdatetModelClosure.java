package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnCategorySelectTmodel_actionPerformed(e);
  }
}
