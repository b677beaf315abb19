/*
 * Width and height pair with no setters; the no-argument constructor gives 0 by 0, and toString
 * prints [w,h].
 */
package unnamed;

public final class Size {

	private int width;
	private int height;

	public Size() {}

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getHeight() {
		return height;
	}

	public final int getWidth() {
		return width;
	}

	public final String toString() {
		return "[" + width + "," + height + "]"; 
	}
}
