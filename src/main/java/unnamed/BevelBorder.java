package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Two-line bevel border, raised or lowered.
 */
public final class BevelBorder extends Border {

	/** Default insets */
	private static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

	/** Style for border (0 = raised, otherwise lowered) */
	private int style;

	/** The outer top color */
	private int outerTopColor;

	/** The inner top color */
	private int innerTopColor;

	/** The inner bottom color */
	private int innerBottomColor;

	/** The outer bottom color */
	private int outerBottomColor;

	/**
	 * Creates a new border.
	 * 
	 * @param style lowered or raised style.
	 * @param outerTopColor outer top-left color.
	 * @param innerTopColor inner top-left color.
	 * @param outerBottomColor outer bottom-right color.
	 * @param innerBottomColor inner bottom-right color.
	 */
	public BevelBorder(int style, int outerTopColor, int innerTopColor, int outerBottomColor,
			int innerBottomColor) {
		super(DEFAULT_INSETS);
		this.style = style;
		this.outerTopColor = outerTopColor;
		this.innerTopColor = innerTopColor;
		this.outerBottomColor = outerBottomColor;
		this.innerBottomColor = innerBottomColor;
	}

	/**
	 * Paints the border.
	 * 
	 * @param g graphics.
	 * @param x x position.
	 * @param y y position.
	 * @param w width.
	 * @param h height.
	 */
	public final void paint(Graphics g, int x, int y, int w, int h) {
		if ((getBackgroundColor() & 0xff000000) != 0) {
			g.setColor(getBackgroundColor());
			// Background fill stays inside the 2 px frame.
			g.fillRect(x + 2, y + 2, w - 4, h - 4);
		}

		g.setStrokeStyle(Graphics.SOLID);

		// Raised puts the top colours on the top-left edges; lowered swaps the pairs.
		if (style == 0) {
			// Paint top and left side: top-left
			g.translate(x, y);
			g.setColor(outerTopColor);
			// The outer top-left lines stop at h-2 and w-2 so the bottom-right colours own those
			// corners.
			g.drawLine(0, 0, 0, h - 2);
			g.drawLine(1, 0, w - 2, 0);
			g.setColor(innerTopColor);
			g.drawLine(1, 1, 1, h - 3);
			g.drawLine(2, 1, w - 3, 1);

			// Paint bottom and right side: bottom-right
			g.setColor(outerBottomColor);
			g.drawLine(0, h - 1, w - 1, h - 1);
			g.drawLine(w - 1, 0, w - 1, h - 2);
			g.setColor(innerBottomColor);
			g.drawLine(1, h - 2, w - 2, h - 2);
			g.drawLine(w - 2, 1, w - 2, h - 3);
		}
		else {
			// Paint top and left side: Bottom-left, lowered
			g.translate(x, y);
			g.setColor(outerBottomColor);
			// Lowered: bottom colours own the top-left corners, with lines running to h-1 and w-1.
			g.drawLine(0, 0, 0, h - 1);
			g.drawLine(1, 0, w - 1, 0);
			g.setColor(innerBottomColor);
			g.drawLine(1, 1, 1, h - 2);
			g.drawLine(2, 1, w - 2, 1);

			// Paint bottom and right side: top-right, lowered
			g.setColor(outerTopColor);
			// Starts one pixel in so the left line keeps the bottom-left corner.
			g.drawLine(1, h - 1, w - 1, h - 1);
			g.drawLine(w - 1, 1, w - 1, h - 2);
			g.setColor(innerTopColor);
			g.drawLine(2, h - 2, w - 2, h - 2);
			g.drawLine(w - 2, 2, w - 2, h - 3);
		}

		// Restores the translation set in either branch.
		g.translate(-x, -y);
	}
}
