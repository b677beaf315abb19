/*
 * Container built from top, left, bottom and right insets; EMPTY is a shared instance with all
 * insets zero.
 */
package unnamed;

public final class RootPanel extends ContainerBase {

   public static final RootPanel EMPTY = new RootPanel(0);

	private RootPanel(int unused) {
		this(0, 0, 0, 0);
	}

	public RootPanel(int top, int left, int bottom, int right) {
		super(new Insets(top, left, bottom, right));
	}
}
