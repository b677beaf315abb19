package unnamed;

import javax.microedition.lcdui.Canvas;

public class ScreenHost {
	private Canvas canvas;

	/**
	 * Creates its own full-screen blank canvas for measuring size and pointer support.
	 */
	public ScreenHost() {
		this.canvas = new BlankCanvas(this);
		this.canvas.setFullScreenMode(true);
	}

	public final Size getSize() {
		return new Size(this.canvas.getWidth(), this.canvas.getHeight());
	}

	/**
	 * Reports every feature as supported, whatever the argument.
	 */
	public boolean isSupported(String unused) {
		return true;
	}

	public final boolean hasPointerEvents() {
		return this.canvas.hasPointerEvents();
	}
}
