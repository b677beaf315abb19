package unnamed;

import javax.microedition.lcdui.Graphics;

/** Row of a list. */
public class TextItem extends Button {
	private String hint;

	public TextItem() {
		this("", Graphics.LEFT, Graphics.TOP);
	}

	public TextItem(String label, int align, int valign) {
		super(label, align, valign);
	}

	/** The tile of the icon to show; -1 shows none. */
	public final void setIndex(int index) {
		tile = index;
		invalidateLayout();
	}

	public final void setHint(String hint) {
		this.hint = hint;
		repaint();
	}

	/** Gives the row the focus. */
	public final void select() {
		requestFocus();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		if (hint != null && getText().length() == 0) {
			Rect r = getContentBounds();
			g.setColor(0x808080);
			getFont().drawString(g, hint, isRightToLeft() ? r.getX() + r.getWidth() : r.getX(), r.getY(), isRightToLeft());
		}
	}
}
