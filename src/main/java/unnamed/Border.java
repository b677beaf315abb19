package unnamed;

/** A line frame with a background that is filled when its alpha byte is set. */
public abstract class Border extends ContainerBase {
	/**
	 * Starts at 0, whose alpha byte is clear, so nothing is filled until a colour is set.
	 */
	private int backgroundColor;

	protected Border(Insets insets) {
		super(insets);
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final void setBackgroundColor(int color) {
		backgroundColor = color;
	}
}
