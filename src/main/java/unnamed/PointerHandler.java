package unnamed;

/** The pointer gesture of a canvas. */
public final class PointerHandler {
	public Widget target;
	public int x, y, startX, startY;

	/**
	 * The canvas is not kept.
	 */
	PointerHandler(BaseCanvas canvas) {
	}

	/** The widget takes the pointer at the press point x, y of its own coordinates. */
	public void grab(Widget widget, int x, int y) {
		target = widget;
		this.x = x;
		this.y = y;
		startX = x;
		startY = y;
	}

	/** The widget takes over the gesture. */
	public void startDrag(Widget widget, int x, int y) {
		// Unlike grab, x and y keep their values; only the start point moves.
		target = widget;
		startX = x;
		startY = y;
	}
}
