package unnamed;

/**
 * The pointer gesture of a canvas: the widget that holds the pointer (target), where the press
 * was in its coordinates (x, y), and startX, startY, which the canvas turns into the offset of
 * the target so that later events reach it in its own coordinates.
 */
public final class PointerHandler {
	public Widget target;
	public int x, y, startX, startY;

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

	/**
	 * The widget takes over the gesture; x, y are the press point in the coordinates the
	 * events keep arriving in (those of the former target).
	 */
	public void startDrag(Widget widget, int x, int y) {
		target = widget;
		startX = x;
		startY = y;
	}
}
