/*
 * Opens text files through the reader resource, which is registered once in @BeforeClass. The
 * tests check page turning, match highlighting, auto-play and the share menu of ReaderScreen and
 * its PageContent. Keys reach the canvas as a press followed by a release. Arrows are mapped
 * through getKeyCode, so the tests follow the emulated device's key layout.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.PageContent;
import unnamed.SoftButton;
import unnamed.Widget;

public class ReaderScreenTest {
	static Midlet m;

	@BeforeClass
	public static void start() {
		m = AppHarness.start();
		m.addResource("simple:reader:false");
	}

	static ReaderScreen open(String query) {
		// prepareWidget builds the screen for the query, and adding it to paging puts it on top.
		ReaderScreen r = (ReaderScreen) m.prepareWidget(query);
		m.getPaging().addChild(r);
		return r;
	}

	static void key(int keyCode) {
		Midlet.instance.getCanvas().keyPressed(keyCode);
		Midlet.instance.getCanvas().keyReleased(keyCode);
	}

	static void arrow(int gameAction) {
		key(Midlet.instance.getCanvas().getKeyCode(gameAction));
	}

	/** Presses the item with the tag in the list on top of the paging screen. */
	static void choose(Object tag) {
		// Searches the content of the focused screen for a row whose data equals the tag and
		// presses it; if no row matches, the test fails.
		Widget list = ((BaseScreen) Midlet.instance.getPaging().getFocusedChild()).getContent();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (tag.equals(list.getChild(i).getData())) {
				((SoftButton) list.getChild(i)).press();
				return;
			}
		}
		throw new AssertionError("no item " + tag);
	}

	@Test
	public void opensAtTheMatchHighlightedAndTurnsPages() {
		// With "lantern" in the query, the reader is expected to open past page 0 on the page
		// holding the word, with one match, and to take the title from the text's first line.
		ReaderScreen r = open("text:story.txt:River::lantern");
		PageContent c = (PageContent) r.getContent();
		assertTrue(c.getBody().startsWith("The Long River"));
		assertEquals("The Long River", c.getTitle());
		int page = c.getValue();
		assertTrue(page > 0);
		assertTrue(c.getContent().indexOf("lantern") >= 0);
		assertEquals(1, c.countMatches("lantern"));
		assertEquals(0, c.getMode());
		// A text of many pages starts in mode 0 with the back key off; the empty file in the last
		// test gets mode 1 with it on.
		assertFalse(r.isBackKeyEnabled());
		arrow(Canvas.LEFT);
		assertEquals(page - 1, c.getValue());
		arrow(Canvas.RIGHT);
		assertEquals(page, c.getValue());
	}

	@Test
	public void autoPlayRunsToTheEndAndStops() {
		ReaderScreen r = open("text:story.txt");
		PageContent c = (PageContent) r.getContent();
		assertEquals(0, c.getValue());
		// KEY_NUM1 starts play, and the toggle reads off while playing.
		key(Canvas.KEY_NUM1);
		assertFalse(ReaderScreen.getPlayToggle(r).isOn()); // playing
		// Running the TickTask by hand makes each page turn happen at a point the test chooses.
		TickTask tick = new TickTask(r);
		// KEY_POUND adds one tick to the page wait, so the first tick stays on page 0 and the
		// second turns to page 1.
		key(Canvas.KEY_POUND); // waits one tick longer
		tick.run();
		assertEquals(0, c.getValue());
		tick.run();
		assertEquals(1, c.getValue());
		// At most 20 ticks; play stops itself on the last page, whose text ends the body.
		for (int i = 0; i < 20 && !ReaderScreen.getPlayToggle(r).isOn(); i++) {
			tick.run();
		}
		assertTrue(ReaderScreen.getPlayToggle(r).isOn()); // stopped by itself
		assertTrue(c.getBody().trim().endsWith(c.getContent().trim()));
	}

	@Test
	public void transferMenuSharesTheCurrentPage() {
		ReaderScreen r = open("text:story.txt");
		PageContent c = (PageContent) r.getContent();
		arrow(Canvas.RIGHT);
		// KEY_NUM3 opens the transfer menu for page 1; choosing "page" and then "sms" puts that
		// page's text into the message.
		key(Canvas.KEY_NUM3);
		TransferScreen menu = (TransferScreen) m.getPaging().getFocusedChild();
		assertEquals(5, menu.getContent().getChildCount()); // label, view, page, total, back
		choose("page");
		choose("sms");
		SmsScreen sms = (SmsScreen) ((BaseScreen) m.getPaging().getFocusedChild()).getContent();
		assertEquals(c.getContent(), sms.getMessage());
	}

	@Test
	public void emptyFileOpensOnOnePage() {
		ReaderScreen r = open("text:empty.txt");
		assertNotNull(r);
		assertEquals("", ((PageContent) r.getContent()).getBody());
		assertEquals(1, ((PageContent) r.getContent()).getMode());
		assertTrue(r.isBackKeyEnabled());
		key(Canvas.KEY_NUM1); // plays a page that lasts under a second
		assertFalse(ReaderScreen.getPlayToggle(r).isOn());
		// A second KEY_NUM1 stops play again.
		key(Canvas.KEY_NUM1);
	}
}
