package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure11 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure11(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierAdd_actionPerformed(e);
  }
}
