/*
 * Timer task for a TransferScreen: while the screen's elapsed counter is positive each run counts
 * it down by one, a negative counter is reset to zero, and at zero the timer toggle is flipped
 * when the content has no match for the value provider's current value.
 */
package org.landarix;

import java.util.TimerTask;

import unnamed.PageContent;
import unnamed.ToggleKey;

final class PagingTask extends TimerTask {

  private final TransferScreen screen;

  PagingTask(TransferScreen screen) {
    this.screen = screen;
  }
      
  public void run() {
    if (TransferScreen.getElapsed(screen) > 0) {
      TransferScreen.decrementElapsed(screen);
    } else if (TransferScreen.getElapsed(screen) < 0) {
      TransferScreen.resetElapsed(screen, 0);
    } else {
      PageContent content = (PageContent) screen.getContent();
      if (content.countMatches(screen.getValueProvider().getValue()) <= 0) {
        TransferScreen.getTimerToggle(screen).setOn(!TransferScreen.getTimerToggle(screen).isOn());
      }
    }
  }

}
