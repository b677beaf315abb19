/*
 * Base class for popups that start hidden and focusable. placeChild turns a point relative to an
 * anchor widget into root coordinates, re-adds this popup to the root, fits it inside the root's
 * size and shows it. When a type-10 event arrives while it is hidden, it removes itself from its
 * parent and gives focus back to the widget remembered in returnFocus.
 */
package unnamed;

public abstract class PopupContainer extends Widget {
	private Widget returnFocus;

	public PopupContainer() {
		setVisible(false);
		setFocusable(true);
	}

	public final void loadStyle(ResourceLoader loader) {
		Drawable background = loader.getDrawable("POPUP");
		if (background == null) {
			background = RootPanel.EMPTY;
		}

		applyStyle(background);
		super.loadStyle(loader);
	}

	public void placeChild(Widget widget, int x, int y) {
		widget.invalidateLayout();

		if (usesFocus()) {
			setReturnFocus(widget);
		}

		// Convert the position to root coordinates
		Widget p = widget;
		int dx = x;
		int dy = y;
		// Walks up to the root, adding each widget's offset; under a right-to-left parent the
		// offset is measured from that parent's right edge.
		while (p.getParent() != null) {
			if (p.getParent().isRightToLeft()) {
				dx += (p.getParent().getWidth() - p.getX() - p.getWidth());
			}
			else {
				dx += p.getX();
			}

			dy += p.getY();
			p = p.getParent();
		}

		// It is removed first so that it is not added to the root twice.
		p.remove(this);
		p.add(this);

		int sw = p.getWidth();
		int sh = p.getHeight();
		Size ps = computePreferredSize();
		int pw = ps.getWidth();
		int ph = ps.getHeight();

		// A popup that is too wide is shrunk to the root's width at x 0; otherwise it is shifted
		// left just enough to fit, so sw 240, dx 200 and pw 100 give dx 140.
		if (dx + pw > sw) {
			if (pw > sw) {
				pw = sw;
				dx = 0;
			}
			else {
				dx = Math.max(0, dx - (dx + pw - sw));
			}
		}

		if (p.isRightToLeft()) {
			dx = sw - pw - dx;
		}

		// If it does not fit below, it is moved up by its own height and clamped at 0, so sh 320,
		// dy 300 and ph 100 give dy 200.
		if (dy + ph > sh) {
			if (ph > sh) {
				ph = sh;
				dy = 0;
			}
			else {
				dy = Math.max(0, dy - ph);
			}
		}

		setDepth(widget.getDepth());
		setBounds(dx, dy, pw, ph);
		setVisible(true);

		if (usesFocus()) {
			requestFocus();
		}
	}

	public final Widget getReturnFocus() {
		return returnFocus;
	}

	public final void setReturnFocus(Widget widget) {
		returnFocus = widget;
	}

	public void handleEvent(int type, Object data) {
		if (type == 10 && !isVisible() && getParent() != null) {
			repaint();
			getParent().remove(this);
			if (usesFocus() && getReturnFocus() != null) {
				getReturnFocus().requestFocus();
			}
		}
	}
}
