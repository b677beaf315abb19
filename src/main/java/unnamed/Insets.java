package unnamed;

/** Widths of the four edges of a frame. */
public final class Insets {
	public final int top, left, bottom, right;

	/**
	 * Order is top, left, bottom, right.
	 */
	public Insets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
