/*
 * Holds a fixed box of allowed positions on two axes; the constructor takes both minima before
 * both maxima, and nothing checks that each minimum lies below its maximum.
 */
package unnamed;

/** Smallest and largest position allowed on each axis. */
public final class Limits {
	private final double minX, minY, maxX, maxY;

	public Limits(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}
}
