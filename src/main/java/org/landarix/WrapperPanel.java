package org.landarix;

import unnamed.Point;
import unnamed.Widget;

/**
 * Container that sizes to its single child; the title argument is not stored.
 */
public final class WrapperPanel extends Widget {

    private Widget child;

    public WrapperPanel(Widget child, String title) {
        this.child = child;
        add(child);
    }

    public final Widget getContent() {
        return child;
    }

    public final int getPreferredHeight(int width) {
        return child.getPreferredHeight(width);
    }

    public final void handleEvent(int event, Object data) {
        if (event == 8) {
            // On layout the child is placed at the origin with this panel's size.
            child.place(new Point(0, 0), getSize());
        }
    }

}
