/*
 * Horizontal pager whose children are full-size screens in a row: the last child is the one in
 * view and earlier ones lie a pane width further left each. Adding a screen (event type 13) places
 * it and starts the scroll animator unless the pane is frozen. shiftItems moves every child by dx,
 * hides those wholly outside the pane and removes those pushed past its right edge. freeze only
 * blocks restarting the animator; it does not stop one that is already running.
 */
package unnamed;

import java.util.Enumeration;

public final class ScrollPane extends Widget {

	private Animator scroller;
	private int focusIndex;
	private boolean frozen  = false;

	public ScrollPane() {
		scroller = new Animator(new ScrollAnimation(this), 100);
	}

	private void resumeScroll() {
		if (!frozen) {
			scroller.setRunning(true);
		}
	}

	public final void freeze() {
		frozen = true;
	}

	public final void unfreeze() {
		frozen = false;
		resumeScroll();
	}

	public final void applyStyle(Drawable background) {
		super.applyStyle(RootPanel.EMPTY);
	}

	public final void handleEvent(int type, Object data) {
		switch(type) {
		case 8:
			// Lay the children out side by side, right to left
			Widget prev = null;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				Widget w = getChild(i);
				// Each earlier child sits one pane width left of the child after it, while the
				// last child keeps its own x.
				int x = (prev == null) ? w.getX() : prev.getX() - getWidth();
				w.setBounds(x, w.getY(), getWidth(), getHeight());
				prev = w;
			}
			break;

		case 14:
			// Type 14 snaps the children back into place, with the last at x 0 and each earlier
			// one a width further left, then refocuses the last child.
			focusIndex--;
			int x = 0;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				Widget w = getChild(i);
				w.setPosition(x, 0);
				x -= getWidth();
			}

			Widget current = getFocusedChild();
			if (current != null && current.usesFocus()) {
				current.requestFocus();
			}
			break;

		case 13:
			Widget incoming = (Widget) data;
			int ix = indexOf(incoming);

			lockLayout();

			// A child added at the end goes one width right of the previous last child,
			// off-screen, so that it can scroll in; with width 240 and that child at 0, it is
			// placed at 240. A child inserted elsewhere goes one width left of its right
			// neighbour, and every child before it moves a width left.
			if (ix == getChildCount() - 1) {
				int ox = (getChildCount() > 1) ? getChild(getChildCount() - 2).getX() : 0;
				incoming.place(new Point(ox + getWidth(), 0), getSize());
				if (incoming.usesFocus()) {
					incoming.requestFocus();
				}
			}
			else {
				incoming.place(new Point(getChild(ix + 1).getX() - getWidth(), 0), getSize());
				for (int i = 0; i < ix; i++) {
					Widget w = getChild(i);
					w.setPosition(w.getX() - getWidth(), w.getY());
				}
			}

			unlockLayout();

			resumeScroll();
			break;
		}
	}

	/** The number of screens. */
	public final int getCount() {
		return getChildCount();
	}

	/** The top (last) screen. */
	public final Widget getFocusedChild() {
		return (getChildCount() > 0) ? lastChild() : null;
	}

	public final void advanceFocus(int delta) {
		focusIndex++;
		// focusIndex is capped at the index of the last child.
		focusIndex = Math.min(focusIndex, getChildCount() - 1);
		resumeScroll();
	}

	// Static accessors

	static int getFocusIndex(ScrollPane scrollPane) {
		return scrollPane.focusIndex;
	}

	static void shiftItems(ScrollPane scrollPane, int dx, int dy) {
		scrollPane.lockLayout();

		for (Enumeration e = scrollPane.children(); e.hasMoreElements(); ) {
			Widget w = (Widget) e.nextElement();
			w.setPosition(w.getX() + dx, w.getY());

			// Visible while some part of it lies inside the pane.
			boolean visible = w.getX() < scrollPane.getWidth() && w.getX() > -w.getWidth();
			w.setVisible(visible);
			// A child whose left edge has reached the pane's width is removed; with width 240,
			// that happens at x 240.
			if (w.getX() >= scrollPane.getWidth()) {
				scrollPane.remove(w);
			}
		}

		scrollPane.unlockLayout();
	}

	static Animator getScroller(ScrollPane scrollPane) {
		return scrollPane.scroller;
	}
}
