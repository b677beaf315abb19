/*
 * Handles the reader's transfer menu: back returns, while any other tag builds a ViewText in mode
 * 1 for view, 2 for page or 3 for anything else and opens the share menu.
 */
package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;
import unnamed.Widget;

final class ViewSelectListener implements ActionListener {

  private final ReaderScreen screen;

  ViewSelectListener(ReaderScreen screen) {
    this.screen = screen;
  }

  public void onCommand(ToggleEvent e) {
    Widget button = (Widget) e.getSource();
    Object tag = button.getData();
    if ("back".equals(tag)) {
      Midlet.instance.doCommand("back");
    } else {
      ViewText viewText = new ViewText(screen);
      viewText.mode = "view".equals(tag) ? 1 : "page".equals(tag) ? 2 : 3;
      ReaderScreen.openTextPage(screen, viewText);
    }
  }
  
}
