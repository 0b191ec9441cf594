package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure8 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure8(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierSelectTmodel_actionPerformed(e);
  }
}
