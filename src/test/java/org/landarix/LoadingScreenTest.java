/*
 * Shows a LoadingScreen on the started app's canvas with a wait of 1, checks that it is still
 * attached after 700 ms, then polls for up to 10 s until it has removed itself from its parent.
 */
package org.landarix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.BaseCanvas;

public class LoadingScreenTest {

	@Test
	public void splashStaysItsWaitTimeThenSlidesAwayAndIsRemoved() throws Exception {
		BaseCanvas canvas = AppHarness.start().getCanvas();
		LoadingScreen splash = new LoadingScreen(); // the shipped "mode2": two images
		canvas.showWidget(splash);
		splash.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		splash.show();
		splash.start(1);
		Thread.sleep(700);
		assertNotNull(splash.getParent());
		for (int i = 0; i < 100 && splash.getParent() != null; i++) {
			Thread.sleep(100);
		}
		assertNull(splash.getParent());
	}
}
