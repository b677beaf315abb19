package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A component which presents a view of several pages. Page navigation
 * controls are provided as part of this component.
 * 
 */
public final class PagedViewer extends Widget {
	// scroll direction states
	private static final int MODE_IDLE = 0;
	private static final int MODE_FORWARDS = 1;
	private static final int MODE_BACKWARDS = -1;

	private PageSource source;
	private Animator scroller;
	private int mode;
	private SoftButton leftButton;
	private SoftButton rightButton;
	private TextLabel pageLabel;
	private Widget pageContent;

	/**
	 * Constructs a new PagedViewer with the specified page source.
	 */
	public PagedViewer(PageSource source) {
		super();

		this.source = source;

		scroller = new Animator(new ScrollTask(this), 100);
		pageContent = new Widget();
		addChild(pageContent);

		leftButton = new SoftButton();
		leftButton.setListener(new UnfreezeListener(this));
		addChild(leftButton);
		rightButton = new SoftButton();
		rightButton.setListener(new FreezeListener(this));
		addChild(rightButton);

		pageLabel = new TextLabel();
		addChild(pageLabel);
	}

	/**
	 * Manages key events.
	 * 
	 * @param type
	 *            the type key event
	 * @param keyCode
	 *            the key code
	 * @param gameAction
	 *            the key action code
	 * @param flag
	 *            true for a key of the on-screen keyboard
	 */
	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		switch (type) {
		case 1:
			switch (gameAction) {
			case Canvas.LEFT:
				if (isMirrored()) {
					showNext();
				} else {
					showPrevious();
				}
				break;
			case Canvas.RIGHT:
				if (isMirrored()) {
					showPrevious();
				} else {
					showNext();
				}
				break;
			}
			break;
		}
	}

	/**
	 * Shows the next page if available.
	 */
	public void showNext() {
		// A pending backward scroll is turned forward again before a new page is requested.
		if (mode == MODE_BACKWARDS) {
			mode = MODE_FORWARDS;
		}

		Widget page = source.getNextPage();

		if (page != null) {
			// The new page is placed one page width to the right of the current last page, so a
			// last page at x = -40 on a 240 wide view puts it at x = 200.
			page.setBounds(pageContent.getWidth()
					+ ((pageContent.getChildCount() > 0) ? (pageContent
							.lastChild().getX()) : ( 0)), 0, pageContent
					.getWidth(), pageContent.getHeight());

			pageContent.addChild(page);

			mode = MODE_FORWARDS;
			scroller.setRunning(true);
		}

		// The label shows "index/count" only when both values are zero or more; otherwise it is
		// cleared.
		if (source.getPageCount() >= 0 && source.getCurrentIndex() >= 0) {
			pageLabel.setText(source.getCurrentIndex() + "/"
					+ source.getPageCount());
		} else {
			pageLabel.setText("");
		}
	}

	/**
	 * Shows the previous page if available.
	 */
	public void showPrevious() {
		// While a forward scroll is running, the first press only reverses the direction and
		// requests no page.
		if (mode == MODE_FORWARDS) {
			mode = MODE_BACKWARDS;
			
			return;
		}
		
		Widget page = source.getPreviousPage();

		if (page != null) {
			// The new page is placed one page width left of the current first page and inserted at
			// index 0, so children stay ordered left to right.
			page.setBounds(-pageContent.getWidth()
					+ ((pageContent.getChildCount() > 0) ? (pageContent
							.firstChild().getX()) : ( 0)), 0, pageContent
					.getWidth(), pageContent.getHeight());

			pageContent.insertChild(page, 0);

			mode = MODE_BACKWARDS;
			scroller.setRunning(true);
		}

		if (source.getPageCount() >= 0 && source.getCurrentIndex() >= 0) {
			pageLabel.setText(source.getCurrentIndex() + "/"
					+ source.getPageCount());
		} else {
			pageLabel.setText("");
		}
	}

	public void handleEvent(int type, Object param) {
		switch (type) {
		case 8:
			final int height = getFont().getHeight();

			pageContent.setBounds(getBounds());

			if (pageContent.getChildCount() > 0) {
				// Pages are laid out side by side from the first page's x, one content width
				// apart, keeping any scroll offset already in progress.
				int offset = pageContent.getChild(0).getX();
				boolean pageMoved = false;

				// A non-zero offset means a scroll was interrupted, so the scroller is restarted
				// after relayout.
				if (offset != 0) {
					pageMoved = true;
				}

				for (int i = 0; i < pageContent.getChildCount(); i++) {
					pageContent.getChild(i).setBounds(offset, 0,
							pageContent.getWidth(), pageContent.getHeight());
					offset += pageContent.getWidth();
				}

				if (pageMoved) {
					scroller.setRunning(true);
				}

				// Button labels swap when mirrored, as the listeners swap what the buttons do: ">"
				// always shows the next page.
				leftButton.setLabel(isMirrored() ? (">") : ("<"));
				leftButton.setBounds(0,
						(pageContent.getHeight() - height) >> 1, height,
						height);

				rightButton.setLabel(isMirrored() ? ("<") : (">"));
				rightButton.setBounds(pageContent.getWidth() - height,
						(pageContent.getHeight() - height) >> 1, height,
						height);

				// The label width is sized from a fixed pattern, not from the current text.
				final int labelWidth = getFont().stringWidth("   /   ");
				pageLabel.setBounds(
						(pageContent.getWidth() - labelWidth) >> 1,
						pageContent.getY() + pageContent.getHeight() - height,
						labelWidth, height);
			}
			break;
		}
	}

	/**
	 * Scrolls the page content by the specified value.
	 * 
	 * @param value
	 *            the scroll value
	 * @return true if the page was updated
	 */
	public boolean scrollBy(int value) {
		// The step is clamped so the first page never moves right of x = 0 and the last page never
		// moves left of x = 0.
		int right = pageContent.lastChild().getX();
		value = Math.min(value, -pageContent.firstChild().getX());
		value = Math.max(value, -right);

		if (value != 0) {
			beginUpdate();

			// Iterating from the end lets pages be removed without skipping the next index.
			for (int i = pageContent.getChildCount() - 1; i >= 0; i--) {
				Widget page = pageContent.getChild(i);
				page.setPosition(page.getX() + value, 0);

				if (page.getX() >= pageContent.getWidth()) {
					pageContent.removeChild(page);
				} else if (page.getX() + page.getWidth() <= 0) {
					pageContent.removeChild(page);
				}
			}

			endUpdate();
			return true;
		}

		return false;
	}

	static int getMode(PagedViewer viewer) {
		return viewer.mode;
	}

	static Widget getPageContent(PagedViewer viewer) {
		return viewer.pageContent;
	}

	// always resets to the idle state
	static int resetMode(PagedViewer viewer, int value) {
		// the scroll has ended: the source and the label follow the page it stopped at
		Widget shown = (viewer.mode == MODE_FORWARDS) ? viewer.pageContent.lastChild() : viewer.pageContent.firstChild();
		viewer.mode = MODE_IDLE;
		viewer.source.setCurrentPage(shown);
		viewer.pageLabel.setText(viewer.source.getCurrentIndex() + "/" + viewer.source.getPageCount());
		return MODE_IDLE;
	}

	static Animator getScroller(PagedViewer viewer) {
		return viewer.scroller;
	}

}
