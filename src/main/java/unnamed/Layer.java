package unnamed;

/** A layer of a ZoomPanel. */
public class Layer extends Widget {
	private final int zOrder;
	private ZoomPanel panel;
	private int pointerMode;
	/** The view of the panel: position in map units and zoom. */
	protected double viewX, viewY;
	protected float viewZoom;

	public Layer() {
		this(0);
	}

	public Layer(int zOrder) {
		this.zOrder = zOrder;
	}

	public final int getZOrder() {
		return zOrder;
	}

	public final void setPanel(ZoomPanel panel) {
		this.panel = panel;
	}

	public final ZoomPanel getZoomPanel() {
		return panel;
	}

	public final void setPointerMode(int mode) {
		pointerMode = mode;
	}

	/** Whether a press at x, y (layer coordinates) is the layer's; by default when a pointer mode is set. */
	public boolean acceptsPointer(int x, int y) {
		// Subclasses override this to claim only parts of the layer. Here x and y are ignored.
		return pointerMode != 0;
	}

	/**
	 * Subclasses draw from viewX, viewY and viewZoom, so they are stored before the repaint.
	 */
	public void setView(double x, double y, float zoom) {
		viewX = x;
		viewY = y;
		viewZoom = zoom;
		repaint();
	}
}
