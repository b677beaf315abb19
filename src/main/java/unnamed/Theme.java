package unnamed;

import javax.microedition.lcdui.Graphics;

/** The font widgets measure and draw text with (the theme font of BaseCanvas.setTheme). */
public interface Theme {
	/** Draws text with its top at y; x is the left end, or the right end when rtl. */
	void drawString(Graphics g, String text, int x, int y, boolean rtl);

	int stringWidth(String text);

	int getHeight();

	/**
	 * The step between lines; getHeight is the glyph height a cursor spans.
	 */
	int getLineHeight();
}
