/*
 * Checks TransferScreen lists: styled text items, scrolling that follows the focus, running an
 * item's listener and the count-badge menu. It also checks three ways back: the back key, a
 * command from a row and a rightward drag. Each test pushes fresh screens onto the shared paging
 * screen. The going-back tests push two, so one remains, then poll until the paging count drops by
 * one.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ActionListener;
import unnamed.TextItem;
import unnamed.ToggleEvent;
import unnamed.Widget;

public class TransferScreenTest {
	static Midlet m;

	@BeforeClass
	public static void start() {
		m = AppHarness.start();
	}

	/**
	 * Even rows get the "sms" style and odd rows the "rtl" style; each row's listener records the
	 * event source in chosen.
	 */
	static TransferScreen list(int n, final Vector chosen) {
		TransferScreen screen = new TransferScreen();
		for (int i = 0; i < n; i++) {
			screen.addTextItem("Item " + i, (i % 2 == 0) ? "sms" : "rtl").setListener(new ActionListener() {
				public void onCommand(ToggleEvent e) {
					chosen.addElement(e.getSource());
				}
			});
		}
		m.getPaging().addChild(screen);
		return screen;
	}

	@Test
	public void styledItemsScrollToTheFocusAndRunTheirListener() {
		Vector chosen = new Vector();
		TransferScreen screen = list(20, chosen);
		Widget panel = screen.getContent();
		TextItem first = (TextItem) panel.getChild(0);
		// An even row carries the background of the "sms" style, and an odd row reads right to
		// left.
		assertEquals(0xfffbf3dc, first.getBackground()); // the "sms" style
		assertTrue(((TextItem) panel.getChild(1)).isRightToLeft()); // the "rtl" style
		assertTrue(first.isFocused());
		// Fifteen DOWN presses from row 0 reach row 15. The panel scrolls so that row lies wholly
		// inside it, which pushes row 0 above the top.
		for (int i = 0; i < 15; i++) {
			ReaderScreenTest.arrow(Canvas.DOWN);
		}
		Widget focused = panel.getFocusedChild();
		assertSame(panel.getChild(15), focused);
		assertTrue(focused.getY() >= 0 && focused.getY() + focused.getHeight() <= panel.getHeight());
		assertTrue(first.getY() < 0); // scrolled out
		// FIRE runs the focused row's listener once.
		ReaderScreenTest.arrow(Canvas.FIRE);
		assertEquals(1, chosen.size());
		assertSame(focused, chosen.elementAt(0));
	}

	@Test
	public void countBadgeOpensDetailsAndShareMenuForTheListText() {
		TransferScreen screen = list(3, new Vector());
		// KEY_NUM3 opens four rows, without the reader's "page" row; "total" then "sms" share each
		// item's text, each followed by a newline.
		ReaderScreenTest.key(Canvas.KEY_NUM3);
		TransferScreen details = (TransferScreen) m.getPaging().getFocusedChild();
		assertEquals(4, details.getContent().getChildCount()); // label, view, total, back
		ReaderScreenTest.choose("total");
		ReaderScreenTest.choose("sms");
		String text = ((SmsScreen) ((BaseScreen) m.getPaging().getFocusedChild()).getContent()).getMessage();
		assertEquals("Item 0\nItem 1\nItem 2\n", text);
		assertNotNull(screen);
	}

	@Test
	public void backKeyReturnsToTheScreenBefore() throws Exception {
		list(1, new Vector());
		TransferScreen top = list(1, new Vector());
		int count = m.getPaging().getCount();
		// Back is RIGHT on a touch canvas and LEFT otherwise.
		ReaderScreenTest.arrow(m.getCanvas().isTouch() ? Canvas.RIGHT : Canvas.LEFT);
		for (int i = 0; i < 100 && m.getPaging().getCount() == count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count - 1, m.getPaging().getCount());
		assertTrue(m.getPaging().indexOf(top) < 0);
	}

	/** A command from another source than the timer toggle goes back. */
	@Test
	public void commandFromARowGoesBack() throws Exception {
		list(1, new Vector());
		TransferScreen top = list(1, new Vector());
		int count = m.getPaging().getCount();
		// The source is a row, not the timer toggle, so the screen goes back.
		top.onCommand(new ToggleEvent(top.getContent().getChild(0), null));
		for (int i = 0; i < 100 && m.getPaging().getCount() == count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count - 1, m.getPaging().getCount());
	}

	/** A drag to the right that starts on a row goes back and chooses no row. */
	@Test
	public void backDragChoosesNoRow() throws Exception {
		list(1, new Vector());
		Vector chosen = new Vector();
		TransferScreen top = list(2, chosen);
		for (int i = 0; i < 100 && top.getX() != 0; i++) {
			Thread.sleep(50); // the screen slides in
		}
		Widget row = top.getContent().getChild(0);
		int count = m.getPaging().getCount();
		// Presses 10 px in from the row's left edge at mid-height, turned into canvas coordinates,
		// and drags 60 px right; no row listener may run.
		int x = 10, y = row.getHeight() / 2;
		for (Widget p = row; p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		m.getCanvas().pointerPressed(x, y);
		m.getCanvas().pointerDragged(x + 60, y);
		m.getCanvas().pointerReleased(x + 60, y);
		for (int i = 0; i < 100 && m.getPaging().getCount() == count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count - 1, m.getPaging().getCount());
		assertEquals(0, chosen.size());
	}
}
