/*
 * Loads page.xml through MarkupParser and checks which widgets it builds and which actions they
 * run. Children are named by simple class name, with any WrapperPanel unwrapped, so the expected
 * string fixes both their order and their kind. Actions push a list screen onto paging, and
 * actionList waits for the focused screen to change before reading its labels. Class setup reuses
 * SearchTest.start, then takes the app from Midlet.instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.BaseScreen;
import org.landarix.Midlet;
import org.landarix.TransferScreen;
import org.landarix.WrapperPanel;
import org.landarix.parser.MarkupParser;
import org.landarix.parser.SearchTest;

public class MarkupPageTest {
	static Midlet m;

	@BeforeClass
	public static void start() {
		SearchTest.start();
		m = Midlet.instance;
	}

	static String kinds(Widget list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.getChildCount(); i++) {
			Widget w = list.getChild(i);
			// Inputs arrive inside a WrapperPanel, so the wrapped content is named instead to show
			// the real input type.
			if (w instanceof WrapperPanel)
				w = ((WrapperPanel) w).getContent();
			String name = w.getClass().getName();
			// For a class without a package, lastIndexOf gives -1, and the +1 then keeps the whole
			// name.
			sb.append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
		}
		return sb.toString();
	}

	/** Waits for the list screen that an action puts on the paging screen and gives its labels. */
	static String actionList(Widget before) throws InterruptedException {
		// Polls up to 100 times at 20 ms while the old screen keeps focus, then reads whatever is
		// focused, so an action that never runs shows up as a label mismatch.
		for (int i = 0; i < 100 && m.getPaging().getFocusedChild() == before; i++)
			Thread.sleep(20);
		return SearchTest.labels(((BaseScreen) m.getPaging().getFocusedChild()).getContent());
	}

	@Test
	public void pageShowsEachElementInOrderAndRunsItsActions() throws Exception {
		TransferScreen screen = (TransferScreen) new MarkupParser().load("page.xml", null, false);
		m.getPaging().addChild(screen);
		Widget list = screen.getContent();
		// unknown element skipped; a missing image is an empty one; the rss list's items are merged;
		// a text input without a value is empty
		assertEquals("ParagraphItem AnimatedImage Separator TextItem TextField ToggleKey ToggleKey ToggleKey ChoiceList "
				+ "AnimatedImage TextItem Separator TextField ParagraphItem ", kinds(list));
		assertEquals("abc", ((TextField) ((WrapperPanel) list.getChild(4)).getContent()).getText());

		((SoftButton) list.getChild(3)).press();
		// The press on child 3 runs its action, which opens a list of l1 and l2.
		assertEquals("l1|l2|", actionList(screen));

		ToggleKey check = (ToggleKey) ((WrapperPanel) list.getChild(5)).getContent();
		Widget top = m.getPaging().getFocusedChild();
		check.press();
		// The check box's action list shows its new state, true, then c.
		assertEquals("true|c|", actionList(top));

		ToggleKey one = (ToggleKey) ((WrapperPanel) list.getChild(6)).getContent();
		ToggleKey two = (ToggleKey) ((WrapperPanel) list.getChild(7)).getContent();
		// Children 6 and 7 form one group, so turning two on turns one off.
		assertTrue(one.isOn());
		two.press();
		assertTrue(two.isOn());
		assertFalse(one.isOn());

		ChoiceList select = (ChoiceList) list.getChild(8);
		assertEquals("Two", select.getSelectedItem().toString());
		// Game action 8 is Canvas.FIRE, which opens the popup; item 0 of the popup is One.
		select.handleKey(1, 0, 8, false);
		top = m.getPaging().getFocusedChild();
		ChoiceList.getPopup(select).getItem(0).press();
		assertEquals("One", select.getSelectedItem().toString());
		assertEquals("1|s|", actionList(top));
	}

	/** LEFT and RIGHT in a text input move its cursor; the page stays. */
	@Test
	public void arrowsInATextInputMoveTheCursor() {
		TransferScreen screen = (TransferScreen) new MarkupParser().load("page.xml", null, false);
		m.getPaging().addChild(screen);
		TextField field = (TextField) ((WrapperPanel) screen.getContent().getChild(4)).getContent();
		field.requestFocus();
		int count = m.getPaging().getCount();
		// Both arrows are sent as the device's key codes for those game actions; the cursor goes
		// back and forward again, so x is appended at the end.
		m.getCanvas().keyPressed(m.getCanvas().getKeyCode(Canvas.LEFT));
		m.getCanvas().keyPressed(m.getCanvas().getKeyCode(Canvas.RIGHT));
		m.getCanvas().keyPressed('x');
		assertEquals("abcx", field.getText());
		// The number of paging screens is unchanged, so neither arrow left the page.
		assertEquals(count, m.getPaging().getCount());
	}
}
