/*
 * Caches a Drawable-painted background as an offscreen image and draws it behind the widget. An
 * event of type 8 rebuilds the image at the current size, paintBackground blits it, and loadStyle
 * swaps in the "BG" drawable for later rebuilds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A component which has a background Drawable.
 * 
 */
public final class BackgroundPanel extends Widget {
	private Drawable background;
	private Image backgroundImage;

	/**
	 * Constructs a new BackgroundPanel.
	 */
	public BackgroundPanel(Drawable drawable) {
		super();

		background = drawable;
	}

	public void loadStyle(ResourceLoader resources) {
		background = resources.getDrawable("BG");

		super.loadStyle(resources);
	}

	protected void paintBackground(Graphics g) {
		// Nothing is drawn until a type 8 event with a positive size has built the image.
		if (backgroundImage != null) {
			Rect bounds = getBounds();
			g.drawImage(backgroundImage, bounds.getX(), bounds.getY(), 0);
		}
	}

	public void handleEvent(int type, Object param) {
		switch (type) {
		case 8:
			if (getWidth() > 0 && getHeight() > 0) {
				Rect bounds = getBounds();

				backgroundImage = Image.createImage(bounds.getWidth(), bounds
						.getHeight());

				Graphics g = backgroundImage.getGraphics();

				// The fill runs only when bits above the low 24 are set: 0xFF336699 fills,
				// 0x336699 does not.
				if ((getBackground() & (~0xFFFFFF)) != 0) {
					g.setColor(getBackground());
					g.fillRect(0, 0, getWidth(), getHeight());
				}

				background.paint(g, bounds.getX(), bounds.getY(), bounds
						.getWidth(), bounds.getHeight());
			}
			break;
		}
	}

	public Rect getContentBounds() {
		Rect bounds = background.getInnerBounds(getBounds());

		// The inner box is flipped horizontally: with width 100, x 10 and inner width 70, the
		// mirrored x is 100 - 70 - 10 = 20.
		if (isMirrored()) {
			bounds = new Rect(getWidth() - bounds.getWidth()
					- bounds.getX(), bounds.getY(), bounds.getWidth(),
					bounds.getHeight());
		}

		return bounds;
	}

}
