package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** The tiles of a map at its zoom steps. */
public final class ZoomModel {
	private final String path;
	private final Image startImage;
	private final int tileWidth, tileHeight;
	private final float[] zoomLevels;
	private int mapWidth, mapHeight;

	/** Tiles of the step last drawn, by name. */
	private final Hashtable tiles = new Hashtable();
	/**
	 * -1 matches no step, so the first getTile starts with an empty cache.
	 */
	private int tileStep = -1;

	public ZoomModel(String path, Image startImage, int tileWidth, int tileHeight, float[] zoomLevels) {
		this.path = path;
		this.startImage = startImage;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.zoomLevels = zoomLevels;
	}

	public float[] getZoomLevels() {
		return zoomLevels;
	}

	void setSize(int width, int height) {
		mapWidth = width;
		mapHeight = height;
	}

	/** The centre stays on the map; null (no clamping) at a zoom that is not a step. */
	public Limits getLimits(float zoom) {
		for (int i = 0; i < zoomLevels.length; i++) {
			if (zoomLevels[i] == zoom) {
				// Only an exact float match gets limits. The box is centred on 0: a 400x300 map
				// gives -200,-150 to 200,150.
				return new Limits(-mapWidth / 2.0, -mapHeight / 2.0, mapWidth / 2.0, mapHeight / 2.0);
			}
		}
		return null;
	}

	/** A screen offset in pixels (y down) as map units at the zoom (y up); null without a zoom. */
	public Offset toOffset(Size s, float zoom) {
		if (zoom <= 0) {
			return null;
		}
		// Screen y grows down and map y up, hence the minus: 100x50 pixels at zoom 2 is 50,-25.
		return new Offset(s.getWidth() / zoom, -s.getHeight() / zoom);
	}

	/** Pixel column of map x in the image of the zoom. */
	int toPixelX(double x, float zoom) {
		// Map x -mapWidth/2 is column 0. Floor keeps points left of the map negative, where a cast
		// alone would round them toward 0.
		return (int) Math.floor((x + mapWidth / 2.0) * zoom);
	}

	/** Pixel row of map y in the image of the zoom. */
	int toPixelY(double y, float zoom) {
		return (int) Math.floor((mapHeight / 2.0 - y) * zoom);
	}

	int getTileWidth() {
		return tileWidth;
	}

	int getTileHeight() {
		return tileHeight;
	}

	/** The tile at column and row of the step; null outside the map. */
	Image getTile(int step, int col, int row) {
		float zoom = zoomLevels[step];
		// A tile counts while its first pixel lies inside the scaled map, so a partial last tile
		// still loads.
		if (col < 0 || row < 0 || col * tileWidth >= mapWidth * zoom || row * tileHeight >= mapHeight * zoom) {
			return null;
		}
		// Only one step is cached, and changing step drops the old tiles.
		if (step != tileStep) {
			tiles.clear();
			tileStep = step;
		}
		String name = path + step + "_" + col + "_" + row + ".png";
		Image tile = (Image) tiles.get(name);
		if (tile == null) {
			try {
				tile = Image.createImage(name);
			} catch (IOException e) {
				// A tile that cannot be read shows the start image and is cached, so it is not
				// read again.
				tile = startImage;
			}
			tiles.put(name, tile);
		}
		return tile;
	}
}
