package unnamed;

import javax.microedition.lcdui.Graphics;

/** Row of a list. */
public class TextItem extends Button {
	public TextItem() {
		this("", Graphics.LEFT, Graphics.TOP);
	}

	public TextItem(String label, int align, int valign) {
		super(label, align, valign);
	}

	/** The tile of the icon to show; -1 shows none. */
	public final void setIndex(int index) {
		tile = index;
		// Lays out again, since the shown tile changes what the row draws.
		invalidateLayout();
	}

	/** InputModel, the only caller, gives no hint: a row shows none. */
	public final void setHint(String hint) {
	}
}
