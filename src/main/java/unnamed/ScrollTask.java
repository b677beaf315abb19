package unnamed;

final class ScrollTask implements Runnable {
	private final PagedViewer viewer;

	public final void run() {
		int pageHeight;
		// Mode 1 scrolls toward the next page and mode -1 toward the previous one. When scrollBy
		// returns false, the mode drops to 0 and the scroller stops.
		if (PagedViewer.getMode(viewer) == 1) {
			pageHeight = PagedViewer.getPageContent(viewer).getNextPage().getHeight();
			if (!viewer.scrollBy(-(pageHeight / 2 + 10))) {
				PagedViewer.resetMode(viewer, 0);
			}
		} else {
			if (PagedViewer.getMode(viewer) == -1) {
				pageHeight = PagedViewer.getPageContent(viewer).getPrevPage().getHeight();
				// Here the step is half the page minus 10 rather than plus 10, so the two
				// directions use different steps.
				if (!viewer.scrollBy(-(pageHeight / 2 - 10))) {
					PagedViewer.resetMode(viewer, 0);
				}
			}
		}
		if (PagedViewer.getMode(viewer) == 0) {
			PagedViewer.getScroller(viewer).setActive(false);
		}
	}

	private ScrollTask(PagedViewer s, byte b1) {

		this.viewer = s;
	}

	ScrollTask(PagedViewer s) {
		this(s, (byte) 0);
	}
}
