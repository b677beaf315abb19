/*
 * Moves a label's text left by step pixels every period milliseconds while the label is scrolling.
 */
package unnamed;

/** The thread of a TextLabel whose text is wider than the label. */
final class ScrollRunnable implements Runnable {
	private final TextLabel label;
	private final int step;
	private final int period;

	ScrollRunnable(TextLabel label, int step, int period) {
		this.label = label;
		this.step = step;
		this.period = period;
	}

	public final void run() {
		while (TextLabel.isScrolling(label)) {
			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
				// An interrupt ends the thread.
				return;
			}
			// With a text width of 80, once the offset falls below -80 the text restarts from half
			// the label's width.
			if (TextLabel.addScrollOffset(label, -step) < -TextLabel.getTextWidth(label)) {
				TextLabel.setScrollOffset(label, label.getWidth() / 2);
			}
			label.repaint();
		}
	}
}
