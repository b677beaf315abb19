package unnamed;

import javax.microedition.lcdui.Graphics;

/** Horizontal rule of the given thickness across the width, with two pixels of space on each side. */
public final class Separator extends Widget {
	private final int thickness;

	public Separator(int thickness) {
		this.thickness = thickness;
	}

	public Size computePreferredSize() {
		return new Size(0, thickness + 4);
	}

	protected void paint(Graphics g) {
		g.setColor(0x808080);
		// Centred vertically. The 4 extra pixels of preferred height leave 2 above and 2 below.
		g.fillRect(0, (getHeight() - thickness) / 2, getWidth(), thickness);
	}
}
