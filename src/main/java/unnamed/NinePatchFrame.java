/*
 * Draws a frame around a rectangle passed to paint, built from the images at indexes 0 to 11, any
 * of which may be null. The constructor validates the array and setImages derives the insets from
 * the edge images, so borders stays fixed for the object's life and is shared by paint, getBorders
 * and getInnerBounds. paint fills an optional background inside the insets, repeats the edge
 * images between the corners, draws the corners, then centres the decorations on each side where
 * there is room.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * Class for drawing resizable frame around any graphical object. This class does
 * not check for overlaps between frame and drawable area so user has to manage that.
 * 
 */
public final class NinePatchFrame implements Drawable {
	
	/**
	 * array of 13 Image objects, referenced by the constants below. Every object may be null
	 */
	private Image[] images;
	
	/**
	 * color of the frame background; the background is filled only when its alpha byte is non-zero
	 */
	private int backgroundColor;
	
	/**
	 * inner inset of frame
	 */
	private Insets borders;
	
	/**
	 * 
	 * NinePatchFrame constructor.
	 * 
	 * @param images array of input images. Length of array is checked, may not be null and proper
	 * length is 13.
	 * @param backgroundColor in integer format with alpha, for example 0xff905060
	 * @throws an IllegalArgumentException if array is null or its length is not 13
	 */
	public NinePatchFrame(final Image[] images, final int backgroundColor) {
		
		// Only the array length is checked, so paint can index every constant without bounds
		// errors; each slot may still be null, and every use tests for that.
		if((images == null) || (images.length != 13)) {
			throw new IllegalArgumentException();
		}
		setImages(images);
		
		this.backgroundColor = backgroundColor;
	}
	
	private void setImages(Image[] images) {
		if(images == null) {
			throw new IllegalArgumentException("null");
		}
		this.images = images;
		// Each inset is the thickness of one edge image: the height of the top and bottom images
		// and the width of the left and right ones, or 0 where that image is null. Corner sizes
		// play no part in the insets.
		borders = new Insets(images[0] == null ? 0 : images[0].getHeight(), 
				images[3] == null ? 0 : images[3].getWidth(), 
						images[2] == null ? 0 : images[2].getHeight(), 
						images[1] == null ? 0 : images[1].getWidth());
	}
	
	public final void paint(Graphics graphics, int x, int y, int width, int height) {
		
		int inLeft = borders.left;
		int inTop = borders.top;
		int inRight = borders.right;
		int inBottom = borders.bottom;
				
		// An alpha byte of 0 skips the fill, so 0xff905060 fills and 0x00905060 does not. The
		// filled area is the frame minus the insets, so it does not extend under the edge images.
		if((backgroundColor & 0xff000000) != 0) {
			graphics.setColor(backgroundColor);
			graphics.fillRect(x + inLeft, y + inTop, width - inLeft - inRight, height - inTop - inBottom);
		}		

		if(images[TOP] != null) {	
			int startX = x + (images[TOP_LEFT] == null ? 0 : images[TOP_LEFT].getWidth());
			int endX = x + width - (images[TOP_RIGHT] == null ? 0 : images[TOP_RIGHT].getWidth());
			int imgW = images[TOP].getWidth();
			// Tiles start after the left corner and repeat while their left edge is before the
			// right corner, so the last one can overhang. Example: width 100, corners 8 wide and a
			// tile 10 wide give tiles at 8, 18 … 88, the last covering 88 to 98, which the right
			// corner drawn later at 92 to 100 covers.
			for(int i = startX; i < endX; i+= imgW) {
				graphics.drawImage(images[TOP], i, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		if(images[BOTTOM] != null) {	
			int startX = x + (images[BOTTOM_LEFT] == null ? 0 : images[BOTTOM_LEFT].getWidth());
			int endX = x + width - (images[BOTTOM_RIGHT] == null ? 0 : images[BOTTOM_RIGHT].getWidth());
			int imgW = images[BOTTOM].getWidth();
			for(int i = startX; i < endX; i+= imgW) {
				// Anchored at BOTTOM, so each tile's lower edge lies on y + height, the same line
				// the bottom corners use.
				graphics.drawImage(images[BOTTOM], i, y + height, Graphics.BOTTOM | Graphics.LEFT);
			}
		}
		if(images[LEFT] != null) {			
			int startY = y + (images[TOP_LEFT] == null ? 0 : images[TOP_LEFT].getHeight());
			int endY = y + height - (images[BOTTOM_LEFT] == null ? 0 : images[BOTTOM_LEFT].getHeight());
			int imgH = images[LEFT].getHeight();
			
			for(int i = startY; i < endY; i+= imgH) {
				graphics.drawImage(images[LEFT], x, i, Graphics.TOP | Graphics.LEFT);
			}
		}
		if(images[RIGHT] != null) {			
			int startY = y + (images[TOP_RIGHT] == null ? 0 : images[TOP_RIGHT].getHeight());
			int endY = y + height - (images[BOTTOM_RIGHT] == null ? 0 : images[BOTTOM_RIGHT].getHeight());
			int imgH = images[RIGHT].getHeight();
			for(int i = startY; i < endY; i+= imgH) {
				// Anchored at RIGHT so each tile ends at x + width, whereas the left edge starts
				// at x.
				graphics.drawImage(images[RIGHT], x + width, i, Graphics.TOP | Graphics.RIGHT);
			}
		}
		
		// Corners are drawn after the edges so they cover any edge tile that overhangs into the
		// corner area.
		if (images[TOP_LEFT] != null) {

			graphics.drawImage(images[TOP_LEFT], x, y, Graphics.LEFT | Graphics.TOP);
		}
		if (images[TOP_RIGHT] != null) {
			graphics.drawImage(images[TOP_RIGHT], x + width, y, Graphics.RIGHT | Graphics.TOP);
		}

		if (images[BOTTOM_RIGHT] != null) {
			graphics.drawImage(images[BOTTOM_RIGHT], x + width, y + height, Graphics.RIGHT | Graphics.BOTTOM);
		}

		if (images[BOTTOM_LEFT] != null) {	
			graphics.drawImage(images[BOTTOM_LEFT], x, y + height, Graphics.LEFT | Graphics.BOTTOM);
		}

		if (images[TOP_DECORATION] != null) {
			// A decoration appears only when the side is longer than the decoration plus both
			// adjoining corners, and it is then centred: width 100 and a decoration 20 wide put it
			// at x + 40. MIDP treats anchor 0 as TOP | LEFT.
			if(width > images[TOP_DECORATION].getWidth() + (images[TOP_LEFT] == null ? 0 : images[TOP_LEFT].getWidth()) + (images[TOP_RIGHT] == null ? 0 : images[TOP_RIGHT].getWidth())) {
				graphics.drawImage(images[TOP_DECORATION], x + (width - images[TOP_DECORATION].getWidth()) / 2, y, 0);
			}
		}

		if (images[RIGHT_DECORATION] != null) {
			if(height > images[RIGHT_DECORATION].getHeight() + (images[TOP_RIGHT] == null ? 0 : images[TOP_RIGHT].getHeight()) + (images[BOTTOM_RIGHT] == null ? 0 : images[BOTTOM_RIGHT].getHeight())) {
				// Anchor 0 places the image by its top-left corner, so its own width is subtracted
				// to keep it flush with the right edge.
				graphics.drawImage(images[RIGHT_DECORATION], x + width - images[RIGHT_DECORATION].getWidth(), y + (height - images[RIGHT_DECORATION].getHeight()) / 2, 0);
			}
		}

		if (images[BOTTOM_DECORATION] != null) {
			if(width > images[BOTTOM_DECORATION].getWidth() + (images[BOTTOM_LEFT] == null ? 0 : images[BOTTOM_LEFT].getWidth()) + (images[BOTTOM_RIGHT] == null ? 0 : images[BOTTOM_RIGHT].getWidth())) {
				graphics.drawImage(images[BOTTOM_DECORATION], x + (width - images[BOTTOM_DECORATION].getWidth()) / 2, y + height - images[BOTTOM_DECORATION].getHeight(), 0);
			}
		}

		if (images[LEFT_DECORATION] != null) {
			if(height > images[LEFT_DECORATION].getHeight() + (images[BOTTOM_LEFT] == null ? 0 : images[BOTTOM_LEFT].getHeight()) + (images[TOP_LEFT] == null ? 0 : images[TOP_LEFT].getHeight())) {
				graphics.drawImage(images[LEFT_DECORATION], x, y + (height - images[LEFT_DECORATION].getHeight()) / 2, 0);
			}
		}
	}
	
	public final int getBackgroundColor() {
		return backgroundColor;
	}
	
	public final Insets getBorders() {
		return borders;
	}
	
	/**
	 * Only the size of frameBnds is used; the origin comes from the left and top insets. Example:
	 * a 100 by 60 frame with insets of 4 all round gives 4, 4, 92, 52.
	 */
	public final Rect getInnerBounds(Rect frameBnds) {
		return new Rect(borders.left, borders.top, frameBnds.getWidth() - borders.right - borders.left, frameBnds.getHeight() - borders.top - borders.bottom);
	}
	
	/**
	 * Indexes into images: 0 to 3 are the edges that setImages measures for the insets, 4 to 7 the
	 * corners clockwise from top left, and 8 to 11 the decorations.
	 */
	public static final int TOP = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	public static final int TOP_LEFT = 4;
	public static final int TOP_RIGHT = 5;
	public static final int BOTTOM_RIGHT = 6;
	public static final int BOTTOM_LEFT = 7;
	public static final int TOP_DECORATION = 8;
	public static final int RIGHT_DECORATION = 9;
	public static final int BOTTOM_DECORATION = 10;
	public static final int LEFT_DECORATION = 11;
}
