package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Flat single-colour border.
 */
public final class FlatBorder extends Border {

	/** Default insets */
	private static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

	/** Border line color */
	private int lineColor;

	/**
	 * Creates a new border.
	 * 
	 * @param lineColor border foreground color.
	 */
	public FlatBorder(int lineColor) {
		super(DEFAULT_INSETS);
		this.lineColor = lineColor;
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
		g.translate(x, y);

		// Fill background, if enabled
		if ((getBackgroundColor() & 0xff000000) != 0) {
			g.setColor(getBackgroundColor());
			g.fillRect(0, 0, w, h);
		}

		// The same alpha rule applies to the border line.
		if ((lineColor & 0xff000000) != 0) {
			// Paint left side
			g.setColor(lineColor);
			g.drawLine(0, 0, 0, h - 1);

			// Paint top side
			g.drawLine(1, 0, w - 1, 0);

			// Paint bottom side
			g.drawLine(0, h - 1, w - 1, h - 1);

			// Paint right side
			g.drawLine(w - 1, 0, w - 1, h - 1);
		}

		g.translate(-x, -y);
	}
}
