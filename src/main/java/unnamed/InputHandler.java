package unnamed;

import javax.microedition.lcdui.Graphics;

/** The root of a canvas' widget tree. */
final class InputHandler extends Widget {
	final BaseCanvas canvas;

	InputHandler(BaseCanvas canvas) {
		this.canvas = canvas;
	}

	/** Keys go to the focused widget, else to the topmost one. */
	public Widget getFocusedChild() {
		Widget f = super.getFocusedChild();
		// The topmost child is the last visible one; null when none is visible.
		for (int i = getChildCount() - 1; f == null && i >= 0; i--) {
			f = getChild(i).isVisible() ? getChild(i) : null;
		}
		return f;
	}

	/** The screen is cleared white before the tree is painted. */
	protected void paintBackground(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	void setTheme(Theme theme) {
		// Theme and mode are static and shared by every widget, so the whole tree is laid out
		// again.
		Widget.theme = theme;
		loadStyle(ResourceLoader.getInstance());
		relayout(this);
	}

	void setMode(int mode) {
		Widget.mode = mode;
		relayout(this);
	}

	/** Lays out the whole tree again. */
	private static void relayout(Widget w) {
		// Visits every descendant, not only the direct children.
		w.invalidateLayout();
		for (int i = 0; i < w.getChildCount(); i++) {
			relayout(w.getChild(i));
		}
	}

	boolean isTouchEnabled() {
		return canvas.hasPointerEvents();
	}
}
