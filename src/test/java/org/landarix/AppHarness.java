package org.landarix;

import java.io.File;

import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless (default device, record stores in memory) with the Midlet, once
 * per JVM, and gives the started Midlet. startApp runs inside Headless.main, so it has run when
 * that returns. The jad supplies MIDlet-Name and MIDlet-Version.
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
		}
		return midlet;
	}
}
