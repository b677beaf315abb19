package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Button of a label and/or an icon tile (bar buttons, arrows, keys). */
public class SoftButton extends TextLabel {
	TiledImage icon;
	int tile;
	int valign = Graphics.VCENTER;
	boolean down;
	private boolean filled;
	private Drawable normal;
	private Drawable pressed;

	public SoftButton() {
		this("");
	}

	public SoftButton(String label) {
		super(label);
		setFocusable(true);
		setAutoScroll(false);
		// Kept focusable so FIRE and pointer clicks reach it; the label does not scroll on its
		// own.
		setAlign(2);
	}

	public SoftButton(TiledImage icon, int tile) {
		this("");
		setIcon(icon, tile);
	}

	public final void setLabel(String label) {
		setText(label);
	}

	public final void setIcon(TiledImage icon, int tile) {
		this.icon = icon;
		this.tile = tile;
		invalidateLayout();
	}

	/** A filled button paints a background even when not pressed. */
	public final void setFilled(boolean filled) {
		this.filled = filled;
		repaint();
	}

	/** The frame shown while not pressed. */
	public final void setNormalDrawable(Drawable drawable) {
		normal = drawable;
		updateLook();
	}

	public final void setPressedDrawable(Drawable drawable) {
		pressed = drawable;
		updateLook();
	}

	/** Tells the listener that the button was pressed. */
	public void press() {
		// The event carries the button's data as its value, so one listener can tell its buttons
		// apart.
		fireEvent(new ToggleEvent(this, getData()));
	}

	boolean isPressed() {
		return down;
	}

	final void updateLook() {
		// Without a pressed drawable the normal one is kept while held.
		Drawable frame = (isPressed() && pressed != null) ? pressed : normal;
		// Re-applying only on a change matters because applyStyle lays the button out again.
		if (frame != null && frame != getFrame()) {
			applyStyle(frame);
		}
		repaint();
	}

	/** Width kept free at the leading side of the label (the icon). */
	int leading() {
		// An icon with no label, or a negative tile, reserves no space. A tile 16 wide reserves
		// 18: the icon and a gap of 2.
		return (icon == null || tile < 0 || getText().length() == 0) ? 0 : icon.getTileWidth() + 2;
	}

	/** The line of the label: beside the icon, at the top or centred as valign says. */
	public Rect getContentBounds() {
		Rect r = super.getContentBounds();
		int lead = leading();
		int h = getFont().getHeight();
		int y = (valign == Graphics.TOP) ? r.getY() : r.getY() + (r.getHeight() - h) / 2;
		// In right to left the icon sits at the right end, so only the width shrinks and x stays.
		return new Rect(isRightToLeft() ? r.getX() : r.getX() + lead, y, r.getWidth() - lead, h);
	}

	public Size computePreferredSize() {
		Insets f = getInsets();
		int w = leading() + getFont().stringWidth(getText());
		int h = getFont().getHeight();
		if (icon != null) {
			w = Math.max(w, icon.getTileWidth());
			h = Math.max(h, icon.getTileHeight());
		}
		w += f.left + f.right;
		h += f.top + f.bottom;
		// The width is at least the height, so an icon-only button is never narrower than it is
		// tall.
		return new Size(Math.max(w, h), h);
	}

	public int getPreferredHeight(int width) {
		return getPreferredSize().getHeight();
	}

	protected void paint(Graphics g) {
		Rect r = super.getContentBounds();
		// Without a normal drawable, a plain fill is the only mark of the filled, pressed or
		// focused state.
		if (normal == null && (filled || isPressed() || isFocused())) {
			g.setColor((isPressed() || isFocused()) ? 0xb8cde0 : 0xe0e6ec);
			g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		}
		if (icon != null) {
			int x = r.getX() + (r.getWidth() - icon.getTileWidth()) / 2;
			// With a label the icon moves to the leading edge, into the space leading() keeps
			// free.
			if (getText().length() > 0) {
				x = isRightToLeft() ? r.getX() + r.getWidth() - icon.getTileWidth() : r.getX();
			}
			icon.paintTile(g, tile, x, r.getY() + (r.getHeight() - icon.getTileHeight()) / 2);
		}
		// Drawn after the icon, so the label is painted on top.
		super.paint(g);
	}

	public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		// Only a press (type 1) of FIRE acts, so a held key does not press again on release.
		if (type == 1 && gameAction == Canvas.FIRE && isEnabled()) {
			press();
		}
	}

	public boolean consumesKey(int keyCode, int gameAction) {
		return gameAction == Canvas.FIRE;
	}

	/** Held from press (4) to release (5); a click (6) presses it. */
	public void handleDrag(int type, int x, int y, int n) {
		if (type == 4 || type == 5) {
			// The held look follows press and release even while disabled; only the click checks
			// isEnabled.
			down = (type == 4);
			updateLook();
		} else if (type == 6 && isEnabled()) {
			press();
		}
	}
}
