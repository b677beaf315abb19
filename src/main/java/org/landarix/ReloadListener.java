/*
 * Listener that has its TransferScreen show the transfer details on any command.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;

final class ReloadListener implements ActionListener {

  private final TransferScreen screen;

  ReloadListener(TransferScreen screen) {
    this.screen = screen;
  }

  public void onCommand(ToggleEvent e) {
    screen.showTransferDetails();
  }
  
}
