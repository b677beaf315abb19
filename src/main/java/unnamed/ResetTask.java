package unnamed;

/** The reset task */
final class ResetTask implements Runnable {

	private final TextLabel owner;

	ResetTask(TextLabel label) {
		this.owner = label;
	}

	/** Resets the label's scroll state and stops its animator */
	public final void run() {
		TextLabel.setScrollOffset(owner, 0);
		TextLabel.setScrollPhase(owner, 0);
		// Offset and phase are cleared first, then the animator is stopped.
		TextLabel.getAnimator(owner).setRunning(false);
	}
}
