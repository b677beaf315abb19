/*
 * Drop-down choice widget: a text label shows the selected item's string and an arrow button
 * beside it. openPopup builds a ChoicePopup from the items vector, with one entry per item, when
 * FIRE is pressed or when triggerOpenPopup is called. The popup field stays set until clearPopup
 * resets it, so another open is ignored while it exists. The static accessors let helper classes
 * read and change this widget's private state.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class ChoiceList extends Widget {

	/**
	 * A value of -1 means nothing is selected, and getSelectedItem then returns null.
	 */
	private int selectedIndex = -1;
	private Vector items = new Vector();
	private TextLabel label  = new TextLabel();
	private SoftButton arrow = new SoftButton();
	private ChoicePopup popup = null;

	public ChoiceList() {
		setFocusable(true);
		label.setAutoScroll(false);

		try {
			TiledImage i = new TiledImage("/res/down.png");
			arrow.setIcon(i, 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		arrow.setListener(new ArrowAction(this));
		arrow.setFocusable(false);
		add(label);
		add(arrow);
	}

	/**
	 * The label and arrow sit side by side at the taller one's height, so a label of 80x14 and an
	 * arrow of 16x16 give 96x16.
	 */
	public final Size computePreferredSize() {
		Size l = label.computePreferredSize();
		Size a = arrow.computePreferredSize();
		return new Size(l.getWidth() + a.getWidth(), Math.max(l.getHeight(), a.getHeight()));
	}

	public final void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		// Only a press of FIRE opens the popup.
		if (type == 1 && gameAction == Canvas.FIRE) {
			openPopup();
		}
	}

	public final void handleEvent(int type, Object data) {
		// On layout (type 8) the arrow becomes a square as tall as the content area at the right
		// end, and the label takes the rest; for example, content of 120x20 at (2,2) gives a label
		// of 100x20 at (2,2) and an arrow of 20x20 at (102,2).
		if (type == 8) {
			Rect p = getContentBounds();
			label.setBounds(p.getX(), p.getY(), p.getWidth() - p.getHeight(), p.getHeight());
			arrow.setBounds(label.getX() + label.getWidth(), label.getY(), p.getHeight(), p.getHeight());
		}
	}

	// Public accessors

	/** The direction of the label: 1 right to left, 0 left to right. */
	public final void setMode(int mode) {
		label.setMode(mode);
	}

	public final int getItemCount() {
		return items.size();
	}

	public final void addItem(Object item) {
		items.addElement(item);
	}

	public final void selectItem(int index) {
		// An out-of-range index throws rather than being clamped.
		if (index < 0 || index >= items.size()) {
			throw new IllegalArgumentException("Index is out of range: " + items.size() + " < " + index);
		}

		this.selectedIndex = index;
		label.setText(items.elementAt(index).toString());
		repaint();
	}

	public final Object getSelectedItem() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}

		return items.elementAt(selectedIndex);
	}

	// Private methods

	private void openPopup() {
		// Each item is wrapped in an InputModel that carries its string form and the item itself.
		if (popup == null && items.size() > 0) {
			popup = new ChoicePopup(this);
			for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
				Object item = e.nextElement();
				popup.addItem(new InputModel(-1, item.toString(), null, item));
			}

			popup.addListener(new ChoiceSelectionListener(this));
			// The popup opens just below this widget, as wide as it is and with a preferred height
			// of 100.
			popup.placeChild(this, 0, getHeight());
			popup.setPreferredSize(getWidth(), 100);
			popup.setAnchor(label);

			// Select the entry matching the label's current text
			if (label.getText() != null) {
				// Items are matched by string form, so the first item whose toString equals the
				// label text gets focus; if none matches, no entry is focused here.
				for (int i = 0; i < items.size(); i++) {
					if (items.elementAt(i).toString().equals(label.getText())) {
						popup.getItem(i).requestFocus();
						break;
					}
				}
			}
		}
	}

	// Static accessors

	static ChoicePopup getPopup(ChoiceList choiceList) {
		return choiceList.popup;
	}

	static ChoicePopup clearPopup(ChoiceList choiceList, ChoicePopup popup) {
		choiceList.popup = null;
		return null;
	}

	static TextLabel getLabel(ChoiceList choiceList) {
		return choiceList.label;
	}

	static int setSelected(ChoiceList choiceList, int selected) {
		choiceList.selectedIndex = selected;
		return selected;
	}

	static Vector getItems(ChoiceList choiceList) {
		return choiceList.items;
	}

	static void triggerOpenPopup(ChoiceList choiceList) {
		choiceList.openPopup();
	}
}
