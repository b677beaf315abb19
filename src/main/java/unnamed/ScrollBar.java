package unnamed;

import javax.microedition.lcdui.Graphics;

/** The map in small in a corner of its ScrollThumb, with the part in view outlined. */
public final class ScrollBar extends Widget {
	private final ScrollThumb thumb;

	public ScrollBar(ScrollThumb thumb) {
		this.thumb = thumb;
	}

	protected final void paint(Graphics g) {
		ZoomPanel panel = thumb.getZoomPanel();
		Limits l = (panel.getContent() == null) ? null : panel.getContent().getLimits(thumb.viewZoom);
		if (l == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		// Scale from map units to bar pixels on each axis. Limits with no extent give infinite
		// scales.
		double sx = w / (l.getMaxX() - l.getMinX()), sy = h / (l.getMaxY() - l.getMinY());
		// the view's extent in map units, around its position
		double vw = panel.getWidth() / thumb.viewZoom, vh = panel.getHeight() / thumb.viewZoom;
		int x = (int) ((thumb.viewX - vw / 2 - l.getMinX()) * sx);
		// Map y grows upward and screen y downward, so y is measured from maxY.
		int y = (int) ((l.getMaxY() - thumb.viewY - vh / 2) * sy);
		// The outline is clipped to the bar and kept at least 2 pixels on each side. With a 100 px
		// bar over 0 to 1000 and a 200-unit view at 500, it spans x 40 to 60.
		int x0 = Math.max(0, x), y0 = Math.max(0, y);
		int x1 = Math.min(w, x + (int) (vw * sx)), y1 = Math.min(h, y + (int) (vh * sy));
		g.setColor(0xC0C0C0);
		g.fillRect(0, 0, w, h);
		g.setColor(getForeground());
		g.drawRect(x0, y0, Math.max(2, x1 - x0 - 1), Math.max(2, y1 - y0 - 1));
	}
}
