package unnamed;

/** Empty space of a fixed height between the rows of a form. */
public final class Spacer extends Widget {
	private final int height;

	public Spacer(int height) {
		// The width is zero, so a spacer never widens its form.
		this.height = height;
	}

	public Size computePreferredSize() {
		return new Size(0, height);
	}
}
