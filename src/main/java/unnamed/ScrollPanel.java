package unnamed;

/** The vertical, scrolling list that a TransferScreen shows. */
public class ScrollPanel extends WidgetGroup {
	private final FocusHandler focusHandler = new FocusHandler(this);
	// index of the first item in view, and the pixels the column is moved up
	private int offset;

	/** How many items before the focused one fit in view together with it. */
	public int getSpan() {
		int i = indexOf(getFocusedChild());
		int n = 0;
		// Walks back from the focused item while the items still fit the content height; no focus
		// gives 0. With 20 px items and a 50 px view the span is 1.
		for (int h = (i < 0) ? 0 : getChild(i).getHeight(); i - n > 0
				&& h + getChild(i - n - 1).getHeight() <= getContentBounds().getHeight(); n++) {
			h += getChild(i - n - 1).getHeight();
		}
		return n;
	}

	/** The top of the first item in view, in the column. */
	public int getValue() {
		int y = 0;
		for (int i = 0; i < offset && i < getChildCount(); i++) {
			// Hidden items take no height.
			y += getChild(i).isVisible() ? getChild(i).getHeight() : 0;
		}
		return y;
	}

	/** Scrolls the column to y, as far as the items reach. */
	void setTarget(int y) {
		Rect r = getContentBounds();
		// Clamped between 0 and the column's height minus the view; when the items fit, the result
		// is 0.
		scrollY = Math.max(0, Math.min(y, getPreferredHeight(getWidth()) - getInsets().top - getInsets().bottom - r.getHeight()));
		invalidateLayout();
	}

	/** Up and down move the focus (Container); a move scrolls the focused item into view. */
	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		Widget before = getFocusedChild();
		super.handleKey(type, keyCode, gameAction, flag);
		// Scrolls only when the focus actually moved.
		if (getFocusedChild() != before) {
			focusHandler.onCommand(null);
		}
	}

	/** first is the offset that puts the focused item (first + span) at the bottom of the view. */
	static void setOffset(ScrollPanel panel, int first) {
		int focused = first + panel.getSpan();
		// offset stays unless it falls outside first to focused. With first 3 and span 2, offset 1
		// becomes 3 and offset 7 becomes 5.
		panel.offset = Math.max(0, Math.min(focused, Math.max(first, panel.offset)));
	}
}
