package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class PageContentTest {

	/** Every character 10 wide, lines 10 high. */
	@Before
	public void monospace() {
		Widget.mode = 0;
		Widget.theme = new Theme() {
			public void drawString(Graphics g, String text, int x, int y, boolean rtl) {
			}

			public int stringWidth(String text) {
				return 10 * text.length();
			}

			public int getHeight() {
				return 10;
			}

			public int getLineHeight() {
				return 10;
			}
		};
	}

	static PageContent page(String text) {
		PageContent c = new PageContent(text);
		c.setBounds(0, 0, 70, 25); // 7 characters a line, 2 lines a page
		return c;
	}

	@Test
	public void wrapsAtSpacesAndNewlinesIntoPages() {
		PageContent c = page("Title\naa bb cc dd");
		// Mode 0 here means the text needs more than one page; a single page gives mode 1, as the
		// last test shows.
		assertEquals(0, c.getMode());
		assertEquals("Title\naa bb ", c.getContent());
		assertEquals("Title", c.getTitle());
		// setPage takes a character offset into the body and moves to the page that holds it, page
		// 1 for dd.
		c.setPage(c.getBody().indexOf("dd"));
		assertEquals(1, c.getValue());
		assertEquals("cc dd", c.getContent());
		// On the last page, remaining gives 0 and the value stays at 1.
		assertEquals(0, c.remaining(c.getValue())); // the last page stays
		assertEquals(1, c.getValue());
	}

	@Test
	public void keysAndDragsTurnPagesMirroredInRtl() {
		PageContent c = page("aa bb cc dd ee ff gg hh ii");
		c.handleKey(1, 0, Canvas.RIGHT, false);
		assertEquals(1, c.getValue());
		// A drag is a press of type 4 and a release of type 5; 50 pixels to the left turns a page,
		// and 10 pixels does not.
		c.handleDrag(4, 60, 5, 0);
		c.handleDrag(5, 10, 5, 0); // to the left: next
		assertEquals(2, c.getValue());
		c.handleDrag(4, 60, 5, 0);
		c.handleDrag(5, 50, 5, 0); // too short
		assertEquals(2, c.getValue());
		Widget.mode = 1;
		c.handleKey(1, 0, Canvas.RIGHT, false);
		assertEquals(1, c.getValue());
	}

	@Test
	public void countsMatchesOnTheCurrentPageAndKeepsItOnRelayout() {
		PageContent c = page("ab ab\nab\nx ab");
		assertEquals(3, c.countMatches("ab"));
		c.setPage(c.getBody().indexOf("x"));
		assertEquals(1, c.countMatches("ab"));
		// At 35 high the three 10-pixel lines fit on one page, which gives mode 1 and value 0.
		c.setBounds(0, 0, 70, 35); // one page now holds every line
		assertEquals(1, c.getMode());
		assertEquals(0, c.getValue());
		assertEquals(1, page("").getMode());
	}
}
