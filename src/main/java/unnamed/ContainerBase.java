/*
 * Supplies fixed insets as a frame; the inner rectangle sits at (left, top) and is the frame size
 * less both inset pairs, e.g. width 100 with insets 2 and 3 gives 95.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A frame of insets only: it paints nothing. */
public class ContainerBase implements Drawable {
	private final Insets insets;

	public ContainerBase(Insets insets) {
		this.insets = insets;
	}

	public void paint(Graphics g, int x, int y, int width, int height) {
	}

	public final Insets getBorders() {
		return insets;
	}

	public final Rect getInnerBounds(Rect frame) {
		return new Rect(insets.left, insets.top, frame.getWidth() - insets.left - insets.right,
				frame.getHeight() - insets.top - insets.bottom);
	}
}
