package unnamed;

/** The toggle timer */
final class ToggleTask implements Runnable {

	private final TextLabel owner;

	ToggleTask(TextLabel label) {
		this.owner = label;
	}

	/** Flips the label's toggle state and refreshes it */
	public final void run() {
		// Non-short-circuit |; the state flips when the label is active or already toggled, so an
		// inactive label still toggles back off.
		if (TextLabel.isActive(owner) | TextLabel.isToggled(owner)) {
			TextLabel.setToggled(owner, !TextLabel.isToggled(owner));
			TextLabel.refresh(owner);
		}
	}
}
