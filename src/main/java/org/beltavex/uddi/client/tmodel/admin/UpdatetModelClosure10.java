package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure10 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure10(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnIdentifierDel_actionPerformed(e);
  }
}
