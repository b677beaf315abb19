/*
 * Drives the search screens over the sample pages archive, which class setup registers with
 * addResource. A search query opens a layout screen whose child 1 lists index entries, and typed
 * keys filter that list. Pressing an entry lists files, and a file lists its matching paragraphs
 * or, when only one paragraph matches, opens its reader at once. Other test classes reuse the
 * static start and labels helpers.
 */
package org.landarix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.BaseScreen;
import org.landarix.LayoutScreen;
import org.landarix.Midlet;
import org.landarix.ReaderScreen;

import unnamed.LayoutPanel;
import unnamed.PageContent;
import unnamed.SoftButton;
import unnamed.TextLabel;
import unnamed.Widget;

public class SearchTest {
	static Midlet m;

	@BeforeClass
	public static void start() {
		m = AppHarness.start();
		m.addResource("simple:pages:false");
	}

	/**
	 * Appends the text of each TextLabel child with a '|' after it and skips every other widget,
	 * so "river|" means exactly one label and an empty list gives "".
	 */
	public static String labels(Widget list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChild(i) instanceof TextLabel)
				sb.append(((TextLabel) list.getChild(i)).getText()).append('|');
		return sb.toString();
	}

	static Widget top() {
		// After a press, this reaches the content of the screen that the press brought into focus.
		return ((BaseScreen) m.getPaging().getFocusedChild()).getContent();
	}

	static void type(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Each character is sent as a key code equal to its char value, pressed and then
			// released.
			m.getCanvas().keyPressed(text.charAt(i));
			m.getCanvas().keyReleased(text.charAt(i));
		}
	}

	static LayoutPanel open(String query) {
		LayoutScreen screen = (LayoutScreen) m.prepareWidget(query);
		m.getPaging().addChild(screen);
		return (LayoutPanel) screen.getContent();
	}

	@Test
	public void typingListsEntriesThenFilesThenParagraphs() throws Exception {
		LayoutPanel panel = open("search:INDEX:/search/");
		Widget entries = panel.getChild(1);
		assertEquals("river|rain|sun|", labels(entries));
		type("ri");
		assertEquals("ri", panel.getField().getText());
		assertEquals("river|", labels(entries));
		type("x");
		assertEquals("", labels(entries));
		m.getCanvas().keyPressed(-8); // Bksp
		assertEquals("river|", labels(entries));

		((SoftButton) entries.getChild(0)).press();
		// titles from the archive's info, else the name without .xml/.txt
		assertEquals("Water|notes|", labels(top()));

		// "river" is in two paragraphs (one as "River"): a chooser; each opens the text there, the
		// whole paragraph, ':' and ';' in it, as one query
		((SoftButton) top().getChild(0)).press();
		// The number in each label is the same one the text query carries, such as 52 below.
		assertEquals("6 - Water|52 - Water|", labels(top()));
		((SoftButton) top().getChild(1)).press();
		// In the requested query, the paragraph's ':' appears as '\:' while ';' stays as is, so
		// the whole paragraph travels as one query.
		String query = AppHarness.request("widget:");
		assertEquals("widget:text:water.txt:Water:52:A River\\: of stone; grey.", query);
		// Removing the widget: prefix gives a query that prepareWidget opens; the reader shows the
		// paragraph with the escape removed.
		ReaderScreen reader = (ReaderScreen) m.prepareWidget(query.substring("widget:".length()));
		assertTrue(((PageContent) reader.getContent()).getContent().indexOf("A River: of stone; grey.") >= 0);

	}

	@Test
	public void oneParagraphOpensTheReaderThereAtOnce() throws Exception {
		LayoutPanel panel = open("search:INDEX:/search/");
		// The field is set directly in upper case and still finds rain, so matching here ignores
		// case.
		panel.getField().setText("RAIN");
		((SoftButton) panel.getChild(1).getChild(0)).press();
		((SoftButton) top().getChild(0)).press();
		assertEquals("widget:text:water.txt:Water:33:Clouds bring rain.", AppHarness.request("widget:"));
	}

	@Test
	public void messageParserOpensTitleAndUnescapedDescription() {
		LayoutScreen screen = (LayoutScreen) new MessageParser().load("INDEX", new Object[] { "/search" }, false);
		m.getPaging().addChild(screen);
		((SoftButton) screen.getContent().getChild(1).getChild(0)).press();
		ReaderScreen reader = (ReaderScreen) m.getPaging().getFocusedChild();
		// The expected text is the entry name followed by the description on two further lines.
		assertEquals("river\nRivers\nflow to the sea", ((PageContent) reader.getContent()).getContent());
	}

	@Test
	public void aMissingPathGivesNoScreenAndAMissingIndexAnEmptyList() {
		// A query without a path part gives null, while a path that has no index still gives a
		// screen with an empty list.
		assertEquals(null, m.prepareWidget("search:INDEX"));
		LayoutScreen screen = (LayoutScreen) m.prepareWidget("search:INDEX:/nowhere/");
		assertEquals(0, screen.getContent().getChild(1).getChildCount());
	}
}
