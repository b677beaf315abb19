package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;

/**
 * Shows the active keyboard, attaching it at the bottom first when it has no target.
 */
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
      screen.refresh();
    }
  }

}
