/*
 * A Runnable that moves a PagedViewer one step toward a neighbouring page on each run while its
 * mode is 1 or -1, and stops the viewer's scroller once the mode is 0.
 */
package unnamed;

final class ScrollTask implements Runnable {
	private final PagedViewer viewer;

	public final void run() {
		int pageX;
		if (PagedViewer.getMode(viewer) == 1) {
			pageX = PagedViewer.getPageContent(viewer).lastChild().getX();
			// Example: a last child at x 200 gives scrollBy(-110). A false result ends the move by
			// resetting the mode to 0.
			if (!viewer.scrollBy(-(pageX / 2 + 10))) {
				PagedViewer.resetMode(viewer, 0);
			}
		} else {
			if (PagedViewer.getMode(viewer) == -1) {
				pageX = PagedViewer.getPageContent(viewer).firstChild().getX();
				// The step is half the distance of the incoming page plus 10, in either direction.
				if (!viewer.scrollBy(-(pageX / 2 - 10))) {
					PagedViewer.resetMode(viewer, 0);
				}
			}
		}
		if (PagedViewer.getMode(viewer) == 0) {
			PagedViewer.getScroller(viewer).setRunning(false);
		}
	}

	ScrollTask(PagedViewer viewer) {
		this.viewer = viewer;
	}
}
