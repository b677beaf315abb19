package unnamed;

/** The animator task of the paging screen. */
final class ScrollAnimation implements Runnable {
	private final ScrollPane pane;

	ScrollAnimation(ScrollPane pane) {
		this.pane = pane;
	}

	public final void run() {
		int count = pane.getChildCount();
		// Children are taken in reverse of the focus index, clamped to the range. With 4 children
		// and focus 1, index is 2.
		int index = Math.max(0, Math.min(count - 1, count - 1 - ScrollPane.getFocusIndex(pane)));
		// distance brings that child to x 0. A zero distance stops the scroller.
		int distance = (count > 0) ? -pane.getChild(index).getX() : 0;
		if (distance == 0) {
			ScrollPane.getScroller(pane).setRunning(false);
			return;
		}
		// Half the way plus 10 pixels a step, never past the goal nor leaving a screen at the right edge.
		int step = distance / 2 + ((distance > 0) ? 10 : -10);
		// Distance 100 gives a step of 60. Distance 15 gives 17, which is capped to 15.
		step = (distance > 0) ? Math.min(step, distance)
				: Math.max(Math.min(step, pane.getWidth() - 1 - pane.lastChild().getX()), distance);
		ScrollPane.shiftItems(pane, step, 0);
	}
}
