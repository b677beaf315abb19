package unnamed;

/** Base of an on-screen keyboard. */
public abstract class BasePanel extends Widget {
	private final BaseCanvas canvas;
	private String label;

	public BasePanel(BaseCanvas canvas) {
		this.canvas = canvas;
	}

	public final BaseCanvas getCanvas() {
		return canvas;
	}

	public final String getLabel() {
		return label;
	}

	final void setLabel(String label) {
		this.label = label;
	}

	public abstract String getLayoutName();

	/** The screen that the panel is attached to, or null. */
	public final Widget getTarget() {
		return getParent();
	}

	/** Shows the panel docked at the bottom of its screen, or hides it. */
	public final void enableAtBottom(boolean enable) {
		// Visibility alone decides whether getLayout gives the screen.
		setVisible(enable);
	}

	/** The screen that lays the panel out: its screen while shown, else null. */
	public final Widget getLayout() {
		return isVisible() ? getParent() : null;
	}
}
