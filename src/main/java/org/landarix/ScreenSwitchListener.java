/*
 * Brings up the base screen's active keyboard when a command arrives: a keyboard without a target
 * is enabled at the bottom and attached, otherwise it is shown. Children whose data is a BasePanel
 * are then enabled and the screen refreshed; with no active keyboard nothing happens.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.BasePanel;
import unnamed.ToggleEvent;

final class ScreenSwitchListener implements ActionListener {

  private final BaseScreen screen;

  ScreenSwitchListener(BaseScreen screen) {
    this.screen = screen;
  }

  public void onCommand(ToggleEvent e) {
    if (BaseScreen.getActiveKeyboard(screen) != null) {
      if (BaseScreen.getActiveKeyboard(screen).getTarget() == null) {
        BaseScreen.getActiveKeyboard(screen).enableAtBottom(true);
        screen.attachKeyboard(BaseScreen.getActiveKeyboard(screen));
      } else {
        screen.showKeyboard(BaseScreen.getActiveKeyboard(screen));
      }
      // The keyboard switches on the bar, disabled until now, work while a keyboard is shown.
      for (int i = 0; i < screen.getChildCount(); i++) {
        if (screen.getChild(i).getData() instanceof BasePanel) {
          screen.getChild(i).setEnabled(true);
        }
      }
      screen.refresh();
    }
  }

}
