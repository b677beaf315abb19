package org.landarix;

import java.util.TimerTask;

import unnamed.Countdown;

/**
 * The <code>TickTask</code> class is a timer task of
 * {@link ReaderScreen}. It counts the page index down
 * to zero and then flips the play toggle once the
 * content's remaining time has run out.
 */

final class TickTask extends TimerTask {
	private final ReaderScreen screen;

	TickTask(ReaderScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (ReaderScreen.getPageIndex(screen) > 0)
			ReaderScreen.decrementPageIndex(screen);
		else if (ReaderScreen.getPageIndex(screen) < 0)
			ReaderScreen.resetPageIndex(screen, 0);
		else if (((Countdown) screen.getContent()).remaining(screen.getTimer().getValue()) <= 0)
			ReaderScreen.getPlayToggle(screen).setOn(!ReaderScreen.getPlayToggle(screen).isOn());
	}
}
