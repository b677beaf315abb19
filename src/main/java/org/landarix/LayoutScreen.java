package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.Layout;
import unnamed.LayoutPanel;
import unnamed.Widget;

/**
 * Screen listing the application's layouts, with the keyboard shown and placed at the bottom.
 */
public final class LayoutScreen extends BaseScreen {

    public LayoutScreen(String clearBack) {
        super(new LayoutPanel(clearBack), true, true, false, true);

        LayoutPanel screen = (LayoutPanel) getContent();
        Layout[] layouts = Midlet.instance.getLayouts();
        for (int i=0; i<layouts.length; i++) {
            screen.getLayoutList().addLayout(layouts[i]);
        }
    }

    /**
     * Disabled so the base class leaves the arrow keys alone; this class handles back itself
     * below.
     */
    public final boolean isBackKeyEnabled() {
        return false;
    }

    public final void handleKey(int code, int gameCode, int action, boolean ctrl) {
        super.handleKey(code, gameCode, action, ctrl);

        Widget focus = getFocusedChild();
        // Only key code 1 with a negative game code counts, and only when the focused child does
        // not take it.
        if ((code == 1) && (gameCode < 0) && ((focus == null) || !focus.consumesKey(gameCode, action))) {
            // Back follows the side of the arrow: right in right-side mode, left otherwise.
            if (isRightSide() && (action == Canvas.RIGHT)) {
                Midlet.instance.doCommand("back", null);
            } else if (!isRightSide() && (action == Canvas.LEFT)) {
                Midlet.instance.doCommand("back", null);
            }
        }
    }

}
