package unnamed;

/** A move in map units. */
public final class Offset {
	/**
	 * Immutable. KineticScroller adds it to the panel position.
	 */
	private final double dx, dy;

	public Offset(double dx, double dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public double getDx() {
		return dx;
	}

	public double getDy() {
		return dy;
	}
}
