package unnamed;

import javax.microedition.lcdui.Graphics;

/** Layer drawn over the map: a cross at the centre of the view, where the position is. */
public final class MapOverlay extends Layer {

	public MapOverlay(int zOrder) {
		super(zOrder);
	}

	protected final void paint(Graphics g) {
		// This is the centre of the widget. Each arm reaches 5 pixels out, so the cross is 11
		// pixels across.
		int x = getWidth() >> 1, y = getHeight() >> 1;
		g.setColor(getForeground());
		g.drawLine(x - 5, y, x + 5, y);
		g.drawLine(x, y - 5, x, y + 5);
	}
}
