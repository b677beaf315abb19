/*
 * Keeps an on state that a press flips, or inside a ToggleGroup only turns on, after which the
 * group turns its other keys off. Mode 2 draws a check box, or a radio circle inside a group, in
 * room kept before the label. A mode 2 key that is on does not paint as pressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Button that stays on or off. */
public class ToggleKey extends SoftButton {
	boolean on;
	private final ToggleGroup group;
	private final int mode;

	/** A key of the on-screen keyboard (Shift, Caps). */
	public ToggleKey(String label, boolean on) {
		this(label, on, null);
	}

	/** A key of a bar, such as the keyboard switches. */
	public ToggleKey(String label, boolean on, ToggleGroup group) {
		this(label, on, group, 0);
		setFocusable(false);
	}

	public ToggleKey(String label, boolean on, ToggleGroup group, int mode) {
		super(label);
		this.group = group;
		this.mode = mode;
		if (mode == 2) {
			setAlign(4);
		}
		if (group != null) {
			group.add(this);
		}
		// on starts false, so an initial true goes through setOn and fires an event during
		// construction.
		setOn(on);
	}

	public final boolean isOn() {
		return on;
	}

	public final void setOn(boolean on) {
		if (this.on != on) {
			this.on = on;
			if (on && group != null) {
				group.select(this);
			}
			updateLook();
			fireEvent(new ToggleEvent(this, on ? Boolean.TRUE : Boolean.FALSE));
		}
	}

	public final void setIcon(TiledImage icon) {
		setIcon(icon, 0);
	}

	public void press() {
		if (group == null || !on) {
			setOn(!on);
		}
	}

	boolean isPressed() {
		// Outside mode 2, a key that is on paints as held down.
		return down || (on && mode != 2);
	}

	int leading() {
		return (mode == 2) ? getFont().getHeight() + 2 : super.leading();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		if (mode == 2) {
			Rect r = getContentBounds();
			int s = r.getHeight() - 2;
			// The mark is two pixels shorter than the line and sits in the room that leading()
			// keeps before the content bounds.
			int x = isRightToLeft() ? r.getX() + r.getWidth() + 2 : r.getX() - s - 2;
			g.setColor(getForeground());
			if (group != null) {
				g.drawArc(x, r.getY() + 1, s, s, 0, 360);
				if (on) {
					g.fillArc(x + 3, r.getY() + 4, s - 5, s - 5, 0, 360);
				}
			} else {
				g.drawRect(x, r.getY() + 1, s, s);
				if (on) {
					g.fillRect(x + 3, r.getY() + 4, s - 5, s - 5);
				}
			}
		}
	}
}
