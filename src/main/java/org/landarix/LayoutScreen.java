/*
 * A BaseScreen around a LayoutPanel loaded from a path, with the back arrow requested, the bar at
 * the bottom and the keyboard row built. Every layout the midlet holds is added to the panel's
 * field. isBackKeyEnabled is false, so BaseScreen's arrow-key back is off, and handleKey here
 * sends back instead.
 */
package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.Layout;
import unnamed.LayoutPanel;
import unnamed.Widget;

public final class LayoutScreen extends BaseScreen {

    public LayoutScreen(String path) {
        super(new LayoutPanel(path), true, true, false, true);

        LayoutPanel panel = (LayoutPanel) getContent();
        Layout[] layouts = Midlet.instance.getLayouts();
        for (int i=0; i<layouts.length; i++) {
            panel.getField().addLayout(layouts[i]);
        }
    }

    public final boolean isBackKeyEnabled() {
        return false;
    }

    public final void handleKey(int type, int keyCode, int gameAction, boolean flag) {
        super.handleKey(type, keyCode, gameAction, flag);

        Widget focus = getFocusedChild();
        // Only a press (type 1) with a negative key code counts, and only when the focused child does
        // not take it.
        if ((type == 1) && (keyCode < 0) && ((focus == null) || !focus.consumesKey(keyCode, gameAction))) {
            // The back direction follows isRightSide(): RIGHT when true, LEFT otherwise.
            if (isRightSide() && (gameAction == Canvas.RIGHT)) {
                Midlet.instance.doCommand("back", null);
            } else if (!isRightSide() && (gameAction == Canvas.LEFT)) {
                Midlet.instance.doCommand("back", null);
            }
        }
    }

}
