package unnamed;

/** Rectangle of a position and a size. */
public final class Rect {
	private final int x, y, width, height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Whether the point lies in the rectangle, in the rectangle's own coordinates. */
	public boolean contains(int px, int py) {
		// The right and bottom edges are exclusive. With x 10 and width 5, the rectangle holds 10
		// to 14.
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	/** Whether the point lies in the rectangle, measured from its corner (as local coordinates). */
	public boolean isInside(int px, int py) {
		// Same test as contains, with the corner at 0, 0.
		return px >= 0 && py >= 0 && px < width && py < height;
	}
}
