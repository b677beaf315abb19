package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.landarix.AppHarness;

public class KeyboardPanelTest {
	BaseCanvas canvas;
	final StringBuffer typed = new StringBuffer();
	/**
	 * Records only type-1 key events: a positive key code as its character, otherwise the game
	 * action in angle brackets.
	 */
	final Widget recorder = new Widget() {
		public void handleKey(int type, int keyCode, int gameAction, boolean flag) {
			if (type == 1) {
				typed.append(keyCode > 0 ? String.valueOf((char) keyCode) : "<" + gameAction + ">");
			}
		}
	};

	@Before
	public void setUp() {
		canvas = AppHarness.start().getCanvas();
		// The recorder must be shown and focused, or the keys' events would not reach it.
		canvas.showWidget(recorder);
		recorder.setFocusable(true);
		recorder.requestFocus();
	}

	@After
	public void tearDown() {
		canvas.removeWidget(recorder);
	}

	/**
	 * Three drag events at point 1, 1 inside the key, as one tap.
	 */
	static void tap(Widget key) {
		key.handleDrag(4, 1, 1, 0);
		key.handleDrag(5, 1, 1, 0);
		key.handleDrag(6, 1, 1, 1);
	}

	@Test
	public void keyboardsComeFromTheShippedDataAndShiftAppliesToOneKey() {
		BasePanel[] panels = Animator.loadKeyboards(canvas, new String[] { "en", "none", "fa" });
		assertEquals(2, panels.length); // a name without data gets no keyboard
		assertEquals("EN", panels[0].getLabel());
		assertEquals("fa", panels[1].getLayoutName());

		KeyboardPanel en = (KeyboardPanel) panels[0];
		// Children 41 and 52 are the left and right shift keys.
		ToggleKey shift = (ToggleKey) en.getChild(41), rightShift = (ToggleKey) en.getChild(52);
		tap(en.getChild(15));
		tap(shift);
		assertTrue(rightShift.isOn()); // both shift keys follow each other
		assertEquals("Q", ((Key) en.getChild(15)).getText());
		tap(en.getChild(15));
		assertFalse(shift.isOn() || rightShift.isOn());
		tap(en.getChild(15));
		tap(en.getChild(13)); // Bksp
		tap(en.getChild(56)); // Space
		tap(en.getChild(40)); // Enter: FIRE
		tap(en.getChild(57)); // up arrow
		tap(((KeyboardPanel) panels[1]).getChild(15));
		// Backspace has game action 0, so it shows as <0>. In Canvas, FIRE is 8 and UP is 1.
		assertEquals("qQq<0> <8><1>\u0636", typed.toString()); // Bksp -8, Enter and up as game actions
	}

	@Test
	public void keysFillFiveRowsOfFifteenKeyWidths() {
		KeyboardPanel kb = (KeyboardPanel) Animator.loadKeyboards(canvas, new String[] { "en" })[0];
		// 150 px holds 15 key widths of 10 px; five rows of 10 px give a height of 50.
		assertEquals(50, kb.getPreferredHeight(150));
		kb.setBounds(0, 0, 150, 50);
		assertEquals(10, kb.getChild(0).getWidth());
		assertEquals(150, kb.getChild(13).getArea().getX() + kb.getChild(13).getWidth()); // Bksp fills the row
		assertEquals(15, kb.getChild(14).getWidth()); // Tab: one and a half keys
		// 150 − 10 = 140.
		assertEquals(140, kb.getChild(60).getX()); // the last arrow at the right edge
		Widget space = kb.getChild(56);
		assertEquals(space.getX() + space.getWidth(), kb.getChild(57).getX());
		// 3 × 15 = 45.
		assertEquals(45, space.getX()); // after Ctrl, Fn, Alt as wide as Tab
	}
}
