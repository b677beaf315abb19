package org.landarix;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import unnamed.Widget;

/**
 * Starts MicroEmulator headless (default device, record stores in memory) with the Midlet, once
 * per JVM, and gives the started Midlet once the splash is gone (the paging screen stays frozen
 * until then). startApp runs inside Headless.main. The jad supplies MIDlet-Name and MIDlet-Version.
 * What the app hands to platformRequest is recorded, then passed on to the emulator.
 */
public final class AppHarness {
	private static Midlet midlet;
	private static final Vector requests = new Vector();

	/**
	 * Synchronized so the emulator starts once. Later calls return the same Midlet without waiting
	 * again.
	 */
	public static synchronized Midlet start() {
		if (midlet == null) {
			try {
				String jad = new File(AppHarness.class.getResource("/landarix.jad").toURI()).getPath();
				Headless.main(new String[] { "--usesystemclassloader", Midlet.class.getName(), "--propertiesjad", jad });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Headless.main returns after startApp, so no paging screen here means the start
			// failed.
			if (Midlet.instance == null || Midlet.instance.getPaging() == null)
				throw new IllegalStateException("startApp did not complete");
			midlet = Midlet.instance;
			final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
			// Every call goes on to the real emulator; platformRequest arguments are recorded
			// first.
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
					new Class[] { MicroEmulator.class }, new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							if ("platformRequest".equals(method.getName()))
								requests.addElement(args[0]);
							try {
								return method.invoke(emulator, args);
							} catch (InvocationTargetException e) {
								// Throws the emulator's own exception, not the reflection wrapper.
								throw e.getCause();
							}
						}
					}));
			// the splash shares the canvas with the stage until it is removed
			for (int i = 0; i < 200 && Midlet.getRootWidget(midlet).getParent().getChildCount() > 1; i++)
				sleep(100);
		}
		return midlet;
	}

	/** Waits for a platformRequest that starts with the prefix and takes it. */
	public static String request(String prefix) {
		// Up to 100 rounds of 20 ms. A match is removed, so the same request is never taken twice.
		for (int i = 0; i < 100; i++) {
			for (int j = 0; j < requests.size(); j++) {
				String r = (String) requests.elementAt(j);
				if (r.startsWith(prefix)) {
					requests.removeElementAt(j);
					return r;
				}
			}
			sleep(20);
		}
		throw new AssertionError("no request " + prefix);
	}

	/** Taps the middle of the widget on the started app's canvas. */
	public static void click(Widget w) {
		// Each ancestor's offset is added to the widget's centre to give canvas coordinates.
		int x = w.getWidth() / 2, y = w.getHeight() / 2;
		for (Widget p = w; p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		midlet.getCanvas().pointerPressed(x, y);
		midlet.getCanvas().pointerReleased(x, y);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
