package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure2 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure2(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnDetailDeltModel_actionPerformed(e);
  }
}
