package org.beltavex.uddi.client.tmodel.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdatetModelClosure3 implements ActionListener {
  private final UpdatetModel owner;

  UpdatetModelClosure3(UpdatetModel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.btnOverviewSave_actionPerformed(e);
  }
}
