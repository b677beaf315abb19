/*
 * Holds the rows of a ChoiceList's open list and lays them out as a column that scrolls to keep
 * the focused row in view. Its preferred size is the owner's width by the summed row heights plus
 * insets. When it gets event 10 while hidden but still attached to a parent, it tells its
 * ChoiceList to drop it.
 */
package unnamed;

/** The open list of a ChoiceList. */
final class ChoicePopup extends PopupContainer {
	private final ChoiceList owner;
	private int top;

	ChoicePopup(ChoiceList owner) {
		this.owner = owner;
		loadStyle(getResourceLoader());
	}

	final void addItem(InputModel item) {
		add(item.field);
	}

	final void addListener(ActionListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			getChild(i).setListener(listener);
		}
	}

	final TextItem getItem(int index) {
		return (TextItem) getChild(index);
	}

	/** Lines the popup up under the label, no higher than its preferred size. */
	final void setAnchor(TextLabel label) {
		setBounds(getX(), getY(), label.getWidth(), Math.min(getHeight(), getPreferredSize().getHeight()));
	}

	/** As wide as the list, as high as its rows. */
	public Size computePreferredSize() {
		Insets f = getInsets();
		int h = f.top + f.bottom;
		for (int i = 0; i < getChildCount(); i++) {
			h += getChild(i).getPreferredHeight(owner.getWidth() - f.left - f.right);
		}
		return new Size(owner.getWidth(), h);
	}

	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		super.handleKey(type, keyCode, gameAction, flag);
		invalidateLayout();
	}

	public void handleEvent(int type, Object data) {
		if (type == 10 && !isVisible() && getParent() != null) {
			ChoiceList.clearPopup(owner, this);
		}
		super.handleEvent(type, data);
		if (type == 8) {
			Rect r = getContentBounds();
			Widget focus = getFocusedChild();
			int y = 0;
			for (int i = 0; i < getChildCount(); i++) {
				int h = getChild(i).getPreferredHeight(r.getWidth());
				if (getChild(i) == focus) {
					// top is the scroll offset, clamped so the focused row's span from y to y + h
					// fits in the visible height; e.g. visible height 40, focused row at y = 60
					// with h = 20 and top 0 gives top = max(min(0, 60), 60 + 20 - 40) = 40.
					top = Math.max(Math.min(top, y), y + h - r.getHeight());
				}
				y += h;
			}
			y = r.getY() - top;
			for (int i = 0; i < getChildCount(); i++) {
				int h = getChild(i).getPreferredHeight(r.getWidth());
				getChild(i).setBounds(r.getX(), y, r.getWidth(), h);
				y += h;
			}
		}
	}
}
