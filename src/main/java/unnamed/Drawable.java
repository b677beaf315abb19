package unnamed;

import javax.microedition.lcdui.Graphics;

/** A frame painted into a rectangle around a widget's content. */
public interface Drawable {
	void paint(Graphics g, int x, int y, int width, int height);

	/**
	 * Edge widths that the frame takes from the widget's rectangle.
	 */
	Insets getBorders();

	/** The content rectangle inside the frame, relative to the frame's origin. */
	Rect getInnerBounds(Rect frame);
}
