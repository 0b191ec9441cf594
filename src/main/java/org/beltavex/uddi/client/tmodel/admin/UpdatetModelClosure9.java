package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure9 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure9(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierSave_actionPerformed(e);
  }
}
