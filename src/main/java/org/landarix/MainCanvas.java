/*
 * The midlet's canvas. On a size change while it is shown, it resizes the root widget to the new
 * width and height and gives the layer the root's bounds. The base canvas handles the change
 * afterwards.
 */
package org.landarix;

import unnamed.BaseCanvas;
import unnamed.Rect;

final class MainCanvas extends BaseCanvas {

    private final Midlet owner;

    MainCanvas(Midlet owner) {
        this.owner = owner;
    }

    public final void sizeChanged(int width, int height) {
        if (isShown()) {
            if (Midlet.getRootWidget(owner) != null) {
                Midlet.getRootWidget(owner).setBounds(0, 0, width, height);
            }
            if (Midlet.getLayer(owner) != null) {
                // The layer's bounds are read from the root widget, so a layer is expected only
                // alongside a root widget.
                Rect rect = Midlet.getRootWidget(owner).getBounds();
                Midlet.getLayer(owner).setBounds(rect);
            }
        }

        super.sizeChanged(width, height);
    }
}
