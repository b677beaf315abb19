/*
 * Checks what the start of the Midlet leaves behind, and the behaviour of doCommand, encodeString
 * and processAction. Every test reuses the one Midlet that AppHarness starts per JVM, so state set
 * here stays visible to later tests. For that reason the commands test sets direction, language
 * and theme back after checking them.
 */
package org.landarix;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.BaseCanvas;
import unnamed.TextLabel;
import unnamed.Widget;

public class MidletTest {

	/** What the start built. */
	@Test
	public void startBuildsStageScreenParsersAndCountsTheUse() {
		Midlet m = AppHarness.start();
		Widget stage = Midlet.getRootWidget(m);
		assertEquals(m.getCanvas().getWidth(), stage.getWidth());
		assertSame(stage, m.getPaging().getParent());
		// Only the stage remains on the canvas; AppHarness waited for the splash to go.
		assertEquals(1, stage.getParent().getChildCount()); // the splash is gone
		// Record stores start empty in memory, so this is the first use in the JVM.
		assertEquals("1", Settings.getInstance().get("numberofuse"));
		assertEquals("Landarix", m.getAppProperty("MIDlet-Name"));
		assertEquals(2, m.getKeyboards().length);
		m.addResource("simple:pages:false");
		assertNotNull(m.prepareWidget("slide:slides.xml")); // registered by the module list
		assertNull(m.prepareWidget("nosuchparser:x"));
	}

	/** Each command of doCommand. */
	@Test
	public void commands() {
		Midlet m = AppHarness.start();
		BaseCanvas canvas = m.getCanvas();
		assertEquals("rtl", m.doCommand("direction", new String[] { "rtl" }));
		assertTrue(m.getPaging().isRightToLeft());
		m.doCommand("direction", new String[] { "ltr" });
		assertFalse(m.getPaging().isRightToLeft());

		assertEquals("fa", m.doCommand("language", new String[] { "fa" }));
		// Setting the language also sets the layout of the first keyboard; "layout" can then
		// change the layout alone.
		assertEquals("fa", m.getKeyboards()[0].getLayoutName());
		assertEquals("en", m.doCommand("layout", new String[] { "en" }));
		assertEquals("en", m.getKeyboards()[0].getLayoutName());
		m.doCommand("language", new String[] { "en" });

		assertEquals("0", m.doCommand("theme"));
		assertEquals("2", m.doCommand("theme", new String[] { "2" }));
		m.doCommand("theme", new String[] { "0" });
		// Two arguments store the property and one reads it back, so k stays set to v for later
		// tests.
		assertEquals("v", m.doCommand("property", new String[] { "k", "v" }));
		assertEquals("v", m.doCommand("property", new String[] { "k" }));
		int size = canvas.getWidth() + canvas.getHeight();
		// Width plus height of at most 386 gives small and above 560 gives large; for example 240
		// + 320 = 560 gives medium.
		assertEquals(size <= 386 ? "small" : size > 560 ? "large" : "medium", m.doCommand("size"));
		assertNull(m.doCommand("nosuchcommand")); // no plugin answers
		try {
			m.doCommand(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/** Queries go to the platform, with {...} parts run first; lists and ranges build list screens. */
	@Test
	public void actions() {
		Midlet m = AppHarness.start();
		// Each of : ; { } is escaped with a backslash.
		assertEquals("a\\:b\\;\\{c\\}", m.encodeString("a:b;{c}"));
		// The unescaped ';' splits two queries, while "\\;" stays a literal semicolon. The {y7}
		// part is sent as its own request first and its text replaces the braces, giving "xy7z".
		Object[] results = m.processAction("x{y7}z;w\\;v");
		assertEquals("xy7z", results[0]);
		assertEquals("w;v", results[1]);
		assertEquals("y7", AppHarness.request("y7"));
		assertEquals("xy7z", AppHarness.request("xy7z"));

		int count = m.getPaging().getCount();
		// A range of 10-13 gives the rows 10, 11 and 12, so the upper bound is left out; pressing
		// row "12" with key 8 sends "x:12".
		m.processAction("x:10-13");
		assertEquals(count + 1, m.getPaging().getCount());
		TransferScreen range = (TransferScreen) m.getPaging().getFocusedChild();
		assertEquals(3, range.getContent().getChildCount());
		assertEquals("12", ((TextLabel) range.getContent().getChild(2)).getText());
		range.getContent().getChild(2).handleKey(1, 0, 8, false);
		assertEquals("x:12", AppHarness.request("x:1"));

		// A comma list gives one row per entry; the second row sends "5552".
		m.processAction("5551,5552");
		TransferScreen list = (TransferScreen) m.getPaging().getFocusedChild();
		assertEquals(2, list.getContent().getChildCount());
		list.getContent().getChild(1).handleKey(1, 0, 8, false);
		assertEquals("5552", AppHarness.request("555"));
		try {
			m.processAction(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
