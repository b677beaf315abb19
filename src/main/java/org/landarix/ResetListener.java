package org.landarix;

import unnamed.ActionListener;
import unnamed.ToggleEvent;

/**
 * Listener that opens the transfer menu of the reader screen.
 */
final class ResetListener implements ActionListener {
	private final ReaderScreen screen;

	ResetListener(ReaderScreen screen) {
		this.screen = screen;
	}

	public final void onCommand(ToggleEvent e) {
		screen.openTransferMenu();
	}
}
