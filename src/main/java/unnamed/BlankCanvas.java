/*
 * Canvas that paints nothing; the constructor ignores its screen host and keeps no state.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Empty canvas.
 */
final class BlankCanvas extends Canvas {

	BlankCanvas(ScreenHost screenHost) {
	}

	/** Paints nothing */
	protected final void paint(Graphics g) {}
}
