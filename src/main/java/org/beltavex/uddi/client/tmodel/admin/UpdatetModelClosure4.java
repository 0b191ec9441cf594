package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure4 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure4(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnDetailSave_actionPerformed(e);
  }
}
