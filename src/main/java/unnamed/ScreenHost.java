/*
 * Lazily created shared host whose full-screen BlankCanvas is used to report the screen size and
 * whether pointer events are available. isSupported answers true for any argument, and getPlatform
 * returns the microedition.platform system property, which may be null.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class ScreenHost {
	private static ScreenHost instance;
	private Canvas canvas;

	public static ScreenHost getInstance() {
		if (instance == null)
			instance = new ScreenHost();
		return instance;
	}

	public static String getPlatform() {
		return System.getProperty("microedition.platform");
	}

	public ScreenHost() {
		this.canvas = new BlankCanvas(this);
		this.canvas.setFullScreenMode(true);
	}

	public final Size getScreenSize() {
		return new Size(this.canvas.getWidth(), this.canvas.getHeight());
	}

	public boolean isSupported(String unused) {
		return true;
	}

	public final boolean isTouch() {
		return this.canvas.hasPointerEvents();
	}
}
