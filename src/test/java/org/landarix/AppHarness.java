package org.landarix;

import java.io.File;

import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless (default device, record stores in memory) with the Midlet, once
 * per JVM, and gives the started Midlet once the splash is gone (the paging screen stays frozen
 * until then). startApp runs inside Headless.main. The jad supplies MIDlet-Name and MIDlet-Version.
 */
public final class AppHarness {
	private static Midlet midlet;

	public static synchronized Midlet start() {
		if (midlet == null) {
			try {
				String jad = new File(AppHarness.class.getResource("/landarix.jad").toURI()).getPath();
				Headless.main(new String[] { "--usesystemclassloader", Midlet.class.getName(), "--propertiesjad", jad });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			if (Midlet.instance == null || Midlet.instance.getPaging() == null)
				throw new IllegalStateException("startApp did not complete");
			midlet = Midlet.instance;
			// the splash shares the canvas with the stage until it is removed
			for (int i = 0; i < 200 && Midlet.getRootWidget(midlet).getParent().getChildCount() > 1; i++)
				sleep(100);
		}
		return midlet;
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
