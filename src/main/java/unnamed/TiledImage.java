/*
 * Cuts one image into a grid of equal tiles and draws a single tile at a given position and
 * anchor. Both constructors load the image by resource name and pass it to setImage, which
 * requires the tile size to divide the image exactly and computes the grid. paintTile then maps a
 * tile index to its source rectangle.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image divided into tiles of equal size. Tiles are numbered from 0 left to
 * right, row by row from top to bottom.
 */
public class TiledImage {
	private int tileWidth, tileHeight;
	private Image image;
	private int rows, columns;

	public TiledImage(String name, int width, int height) {
		if ((width <= 0) || (height <= 0))
			throw new IllegalArgumentException("illegal icon size: " + width + "," + height);
		tileWidth = width;
		tileHeight = height;
		// If loading fails, only a message is printed; image stays null and rows and columns stay
		// 0, so paintTile draws nothing.
		try {
			setImage(Image.createImage(name));
		} catch (IOException e) {
			System.out.println("Image not found: " + name);
			e.printStackTrace();
		}

	}

	public TiledImage(String name) {
		if (name == null) {
			throw new IllegalArgumentException("null image name");
		}
		// With no tile size given, the whole image becomes a single tile, so only index 0 draws.
		try {
			image = Image.createImage(name);
			tileWidth = image.getWidth();
			tileHeight = image.getHeight();
			setImage(image);
		} catch (IOException e) {
			System.out.println("Image not found: " + name);
			e.printStackTrace();
		}
	}

	public void setImage(Image i) {
		image = i;
		if (image.getWidth() % tileWidth != 0) {
			throw new IllegalArgumentException("Illegal size of image with this tile size");
		}
		if (image.getHeight() % tileHeight != 0) {
			throw new IllegalArgumentException("Illegal size of image with this tile size");
		}
		columns = image.getWidth() / tileWidth;
		rows = image.getHeight() / tileHeight;
	}

	public void paintTile(Graphics g, int tileIndex, int x, int y) {
		paintTile(g, tileIndex, x, y, 0);
	}

	public void paintTile(Graphics g, int tileIndex, int x, int y, int anchor) {
		if (tileIndex < 0 || tileIndex >= columns * rows) {
			return;
		}

		// Example: with 3 columns, index 7 is column 1, row 2, read from the source at tileWidth,
		// 2 * tileHeight.
		int col = tileIndex % columns;
		int row = tileIndex / columns;

		// bit 1 centres the tile horizontally, bit 2 vertically
		if ((anchor & 1) > 0) {
			x -= tileWidth >> 1;
		} else if ((anchor & Graphics.RIGHT) > 0) {
			x -= tileWidth;
		}
		if ((anchor & 2) > 0) {
			y -= tileHeight >> 1;
		} else if ((anchor & Graphics.BOTTOM) > 0) {
			y -= tileHeight;
		}

		// drawRegion gets no transform and anchor 0, top-left, because x and y were already
		// adjusted for the anchor above.
		g.drawRegion(image, col * tileWidth, row * tileHeight, tileWidth, tileHeight, 0, x, y, 0);
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}
}
