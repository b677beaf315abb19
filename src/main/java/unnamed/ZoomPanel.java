/*
 * Shows a tiled, zoomable map supplied by a ZoomModel, with Layer children stacked over it. The
 * view is a centre position in model units plus a zoom that must equal one of the model's levels
 * for tiles to be painted. Keys, drags and the scroller all move the view through setPosition,
 * which may clamp to the model's limits and then pushes position and zoom to every layer. A press
 * goes first to layers that accept it; otherwise the panel grabs the pointer, pans on drag and
 * counts clicks on release.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ZoomPanel extends Widget {
	private double posX, posY;
	/**
	 * Starts at -1. Tiles are painted only while this equals one of the model's levels exactly.
	 */
	private float zoom;
	private boolean clamp;

	/**
	 * Layers in the order added, walked by updateView and event 8; the child list holds them
	 * sorted by z-order.
	 */
	private Vector layers;
	private ZoomModel zoomModel;
	private KineticScroller scroller;

	/**
	 * When non-null, routeKey sends keys here instead of to handleKey.
	 */
	private Layer activeLayer;

	private int pressX;
	private int pressY;
	private long lastClickTime;
	private int clickCount;
	/**
	 * Last drag point applied. It moves only when a move exceeds DRAG_THRESHOLD, so smaller moves
	 * add up until they pass it.
	 */
	private int lastX, lastY;



	public ZoomPanel() {
		super();

		this.zoom = -1;
		this.layers = new Vector();
		setFocusable(true);
	}



	public final void addLayer(Layer layer) {
		// Scans down from the last child for the first Layer whose z-order is not above the new
		// one, and inserts after it, so equal z-orders keep their insertion order. Example:
		// children with z 1 and 3 and a new z of 2 give index 1; with no match the layer goes to
		// 0.
		int pos = 0;
		if (getChildCount() > 0) {
			for (int i = getChildCount() - 1; i >= 0; --i) {
				Widget wid;
				if ((wid = getChild(i)) instanceof Layer) {
					Layer l = (Layer) wid;
					if (layer.getZOrder() >= l.getZOrder()) {
						pos = i + 1;
						break;
					}
				}
			}
		}

		layer.setPanel(this);
		this.layers.addElement(layer);
		insertChild(layer, pos);
		invalidateLayout();
	}
	public final void handleEvent(int type, Object data) {
		switch (type) {

		// Event 8 lays out the layers. Without a zoom model, they keep their old bounds and
		// view.
		case 8: {
			// lay every layer out over the panel's bounds
			Rect bounds = getBounds();
			int x = bounds.getX();
			int y = bounds.getY();
			int width = bounds.getWidth();
			int height = bounds.getHeight();

			if (this.zoomModel == null) {
				return;
			}

			Enumeration e = this.layers.elements();
			while (e.hasMoreElements()) {
				Layer layer = ((Layer) e.nextElement());
				layer.setBounds(x, y, width, height);
				layer.setView(this.posX, this.posY, this.zoom);
			}
			break;
		}
		}
	}
	public final void setPosition(double x, double y) {
		// Clamping needs both the flag and a model, and a null limits object leaves the values as
		// given. Example: x limits 0 to 100 turn 120 into 100. updateView runs even when nothing
		// changed.
		if (this.clamp && this.zoomModel != null) {
			Limits limits = this.zoomModel.getLimits(this.zoom);
			if (limits != null) {
				x = Math.min(Math.max(x, limits.getMinX()), limits.getMaxX());
				y = Math.max(Math.min(y, limits.getMaxY()), limits.getMinY());
			}
		}

		this.posX = x;
		this.posY = y;
		updateView();
	}
	public final double getPosX() {
		return posX;
	}
	public final double getPosY() {
		return posY;
	}
	public final float getZoom() {
		return zoom;
	}
	public final void setZoom(float zoom) {
		if (this.zoom != zoom) {
			this.zoom = zoom;
			updateView();
		}
	}
	public final void setClamp(boolean clamp) {
		this.clamp = clamp;
	}
	public final ZoomModel getContent() {
		return zoomModel;
	}
	public final float[] getZoomSteps() {
		if (zoomModel == null) {
			return null;
		} else {
			return zoomModel.getZoomLevels();
		}
	}
	public final int getZoomCount() {
		if (getZoomSteps() == null) {
			return 0;
		}
		return getZoomSteps().length;
	}
	public final int getZoomStepIndex() {
		float[] lev;
		// Matching uses exact float equality; zoomModel must already be set.
		if ((lev = zoomModel.getZoomLevels()) != null) {
			for (int i = 0; i < lev.length; ++i) {
				if (lev[i] == zoom) {
					return i;
				}
			}
		}

		return -1;
	}
	public final void setZoomModel(ZoomModel zoomModel) {
		this.zoomModel = zoomModel;
	}
	/** The map's size in map units (the model's extent). */
	public final void setDimensions(int width, int height) {
		zoomModel.setSize(width, height);
	}
	public final void setScroller(KineticScroller scroller) {
		this.scroller = scroller;
		scroller.setPanel(this);
	}
	public final void setPicker(Layer picker) {
		addLayer(picker);
	}
	public final void setScrollThumb(Layer thumb) {
		addLayer(thumb);
	}
	public final void setOverlay(Layer overlay) {
		addLayer(overlay);
	}
	/** Draws the visible tiles of the current zoom step with the position at the centre. */
	protected final void paint(Graphics g) {
		int step = (zoomModel == null) ? -1 : getZoomStepIndex();
		if (step < 0) {
			return;
		}
		int tw = zoomModel.getTileWidth(), th = zoomModel.getTileHeight();
		// left and top are the screen position of the map's pixel origin, chosen so that posX,
		// posY lands at the panel centre. Example: width 240 and a pixel x of 500 give left -380.
		int left = (getWidth() >> 1) - zoomModel.toPixelX(posX, zoom);
		int top = (getHeight() >> 1) - zoomModel.toPixelY(posY, zoom);
		// clipped to the map, as the start image in place of a missing tile may be larger
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		Limits map = zoomModel.getLimits(zoom);
		g.clipRect(left, top, zoomModel.toPixelX(map.getMaxX(), zoom), zoomModel.toPixelY(map.getMinY(), zoom));
		// Tiles wholly above or left of the panel are skipped: with left -380 and tiles 256 wide,
		// the first column is 1, drawn at -124. Drawing goes on while a tile's top or left edge is
		// inside the panel.
		for (int row = Math.max(0, -top / th); top + row * th < getHeight(); row++) {
			for (int col = Math.max(0, -left / tw); left + col * tw < getWidth(); col++) {
				Image tile = zoomModel.getTile(step, col, row);
				if (tile != null) {
					g.drawImage(tile, left + col * tw, top + row * th, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		// Restores the saved clip so later drawing on this Graphics is not limited to the map.
		g.setClip(cx, cy, cw, ch);
	}
	private void updateView() {
		beginUpdate();

		Enumeration e = this.layers.elements();
		while (e.hasMoreElements()) {
			((Layer) e.nextElement()).setView(this.posX, this.posY, this.zoom);
		}
		endUpdate();
	}
	public final void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		int dx = 0, dy = 0;

		switch (type) {

		case 1:
			switch (keyCode) {

			case Canvas.KEY_POUND:
				// The search stops before the last level, so the last level or an unknown zoom
				// goes to the first: levels 1, 2, 4 with zoom 4 give 1. The model needs at least
				// one level.
				if (zoomModel != null) {
					float levels[] = zoomModel.getZoomLevels();
					int index = 0;
					for (int i = 0; i < levels.length - 1; i++) {
						if (levels[i] == zoom) {
							index = i + 1;
							break;
						}
					}
					setZoom(levels[index]);
				}
				break;

			case Canvas.KEY_STAR:
				// Mirrors #: the first level or an unknown zoom goes to the last, so levels 1, 2,
				// 4 with zoom 1 give 4.
				if (zoomModel != null) {
					float levels[] = zoomModel.getZoomLevels();
					int index = levels.length - 1;
					for (int i = levels.length - 1; i > 0; i--) {
						if (levels[i] == zoom) {
							index = i - 1;
							break;
						}
					}
					setZoom(levels[index]);
				}
				break;
			}
			// NOTE: No break for fall through

		case 3:
			switch (gameAction) {

			// Because of the fall-through, type 1 key events pan as well as type 3 ones.
			case Canvas.UP:
				dy = -15;
				break;

			case Canvas.DOWN:
				dy = 15;
				break;

			case Canvas.LEFT:
				dx = -15;
				break;

			case Canvas.RIGHT:
				dx = 15;
				break;
			}
			break;
		}

		// Keys that only zoom, and unknown types, leave dx and dy at 0 and return here.
		if ((dx | dy) == 0 || this.zoomModel == null) {
			return;
		}

		// The 15-pixel key step is converted to model units at the current zoom.
		Offset pos = this.zoomModel.toOffset(new Size(dx, dy), this.zoom);
		setPosition(this.posX + pos.getDx(), this.posY + pos.getDy());
	}
	public final void handleDrag(int type, int x, int y, int n) {
		switch (type) {

		case 4:
			this.lastX = x;
			this.lastY = y;
			if (scroller != null) scroller.stop();
			return;

		case 5:
			if (scroller != null) scroller.fling();
			return;

		case 7: {
			// The delta is last point minus new point: dragging from x 100 to 110 passes -10, and
			// the scroller tracks the same pixel delta.
			if (Math.abs(this.lastX - x) > DRAG_THRESHOLD || Math.abs(this.lastY - y) > DRAG_THRESHOLD) {
				Offset pos = (this.zoomModel == null) ? null : this.zoomModel.toOffset(new Size(this.lastX - x, this.lastY - y), this.zoom);
				if (pos != null) {
					if (scroller != null) scroller.track(this.lastX - x, this.lastY - y);
					setPosition(this.posX + pos.getDx(), this.posY + pos.getDy());
				}
				this.lastX = x;
				this.lastY = y;
			}
			break;
		}
		}
	}
	public final void handlePointer(int type, int x, int y, long time, PointerHandler handler) {
		if (type == 4) {
			this.pressX = x;
			this.pressY = y;

			boolean layerConsumed = false;
			// Layers are tried from the last child, the top of the z-order, downward. The loop
			// does not stop at the first taker, so every visible layer under the point that
			// accepts it gets the press in its own coordinates.
			for (int i = getChildCount() - 1; i >= 0; --i) {
				Widget w = getChild(i);
				if (w instanceof Layer) // make sure only layers receive the
										// pointer
				{
					Layer layer = (Layer) w;
					// In a mirrored panel, the child's x is reflected across the panel width.
					int offsetX = isMirrored() ? (getWidth() - w.getWidth() - w.getX()) : w.getX();
					int layerX = x - offsetX;
					int layerY = y - w.getY();

					if (w.isVisible() && w.getArea().contains(x, y)) {
						if (layer.acceptsPointer(layerX, layerY)) {
							layerConsumed = true;
							w.handlePointer(type, x - offsetX, y - w
									.getY(), time, handler);
						}
					}
				}
			}

			// With no taker, every child gets the press, the panel grabs the pointer, and the
			// press starts a drag.
			if (!layerConsumed) {
				for (int i = 0; i < getChildCount(); i++) {
					Widget w = getChild(i);
					int offsetX = isMirrored() ? (getWidth() - w.getWidth() - w.getX()) : w.getX();
					w.handlePointer(type, x - offsetX, y - w.getY(), time, handler);
				}
				handler.grab(this, x, y);
				handleDrag(type, x, y, 0);
			}
			return;
		}

		handleDrag(type, x, y, 0);
		// A release within 7 pixels of the press counts as a click. Releases within 500 ms of the
		// previous click raise the count, and it is passed to handleDrag type 6 as the n
		// argument.
		if (type == 5 && getArea().isInside(x, y) && Math.abs(this.pressX - x) < 7 && Math.abs(this.pressY - y) < 7) {
			// Example: clicks at 0 and 400 ms give a count of 2; another at 1000 ms resets it to
			// 1.
			if (time - (this.lastClickTime) <= DBLCLK_INTERVAL) {
				++this.clickCount;
			} else {
				this.clickCount = 1;
			}

			this.lastClickTime = time;
			handleDrag(6, x, y, this.clickCount);
		}
	}
	public final void routeKey(int type, int keyCode, int gameAction, boolean flag) {
		// A type 1 key clears the active layer, so that key goes to handleKey.
		if (1 == type) {
			this.activeLayer = null;

			for (Enumeration e = this.layers.elements(); e.hasMoreElements();) {
				e.nextElement();
			}
		}
		if (this.activeLayer != null) {
			this.activeLayer.routeKey(type, keyCode, gameAction, flag);
		} else {
			handleKey(type, keyCode, gameAction, flag);
		}
	}



	/**
	 * Pixels per axis that a move must exceed; DBLCLK_INTERVAL is the maximum gap, in the same
	 * time units as handlePointer's time, between counted clicks.
	 */
	private static final int DRAG_THRESHOLD = 5;
	private static final int DBLCLK_INTERVAL = 500;

}
