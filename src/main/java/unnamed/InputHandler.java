package unnamed;

import javax.microedition.lcdui.Graphics;

/** The root of a canvas' widget tree. */
final class InputHandler extends Widget {
	final BaseCanvas canvas;

	InputHandler(BaseCanvas canvas) {
		this.canvas = canvas;
	}

	void addWidget(Widget widget) {
		add(widget);
	}

	void insertWidget(Widget widget, int index) {
		insertChild(widget, index);
	}

	void removeWidget(Widget widget) {
		removeChild(widget);
	}

	void forwardKey(int type, int keyCode, int gameAction, boolean flag) {
		routeKey(type, keyCode, gameAction, flag);
	}

	void dispatchPointer(int type, int x, int y, long time, PointerHandler handler) {
		handlePointer(type, x, y, time, handler);
	}

	/** Keys go to the focused widget, else to the topmost one. */
	public Widget getFocusedChild() {
		Widget f = super.getFocusedChild();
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
		w.invalidateLayout();
		for (int i = 0; i < w.getChildCount(); i++) {
			relayout(w.getChild(i));
		}
	}

	boolean isTouchEnabled() {
		return canvas.hasPointerEvents();
	}
}
