/*
 * Tests TextField editing with a stub theme of 6-pixel characters and 10-pixel lines, plus a
 * keypad layout read from properties text. Keypad presses pass false as the last handleKey
 * argument. Keyboard presses pass true and use the character itself as the key code. Each test
 * gets a new 66 by 40 field whose listener collects every event name it sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class TextFieldTest {

	/** Every character 6 wide, lines 10 high. */
	static final Theme FONT = new Theme() {
		public void drawString(Graphics g, String text, int x, int y, boolean rtl) {
		}

		public int stringWidth(String text) {
			return 6 * text.length();
		}

		public int getHeight() {
			return 10;
		}

		public int getLineHeight() {
			return 10;
		}
	};

	final Vector events = new Vector();
	TextField field;

	@Before
	public void setUp() throws Exception {
		Widget.theme = FONT;
		field = new TextField();
		// Each layout line maps a key code to the characters it cycles through; 50 and 49 are the
		// keypad codes for '2' and '1'.
		field.addLayout(new Layout(new ByteArrayInputStream("name=abc\n50=abc2\n49=.,1+\n".getBytes("UTF-8"))));
		field.setListener(new ItemListener() {
			public void onItemEvent(Object source, String event) {
				events.addElement(event);
			}
		});
		field.setBounds(0, 0, 66, 40);
	}

	private void press(int keyCode, int gameAction, boolean flag) {
		field.handleKey(1, keyCode, gameAction, flag);
	}

	@Test
	public void keypadCyclesLayoutCharactersOnQuickRepeat() {
		// A quick second press of the same key replaces a with b instead of adding a character.
		press(50, Canvas.UP, false);
		press(50, Canvas.UP, false);
		assertEquals("b", field.getText());
		press(49, 0, false); // another key starts a new character
		assertEquals("b.", field.getText());
		// At least three events arrive, and the last one is named Text.
		assertTrue(events.size() >= 3 && "Text".equals(events.lastElement()));
	}

	@Test
	public void numberFilterKeepsDigitsAndPlusOnly() {
		field.setFilter(new NumberFilter());
		press(50, Canvas.UP, false); // "abc2" filtered to "2"
		press(50, Canvas.UP, false); // a single choice types again
		press(49, 0, false);
		press(49, 0, false); // ".,1+" filtered to "1+": cycles
		press('x', 0, true); // keyboard letter dropped
		assertEquals("22+", field.getText());
	}

	@Test
	public void keyboardKeysEditAtTheCursor() {
		field.setText("ac");
		// LEFT from a keyboard key moves the cursor back one place, between a and c.
		press(-3, Canvas.LEFT, true);
		press('b', 0, true);
		assertEquals("abc", field.getText());
		// -8 deletes the character before the cursor, which is b.
		press(-8, 0, true);
		press(' ', 0, true);
		assertEquals("a c", field.getText());
		assertFalse(field.consumesKey(-10, Canvas.FIRE)); // Enter does nothing on one line
	}

	@Test
	public void multilineEnterAndUpDownMoveBetweenLines() {
		field.setMultiline(true);
		field.setText("abcdefgh ijk"); // 60 px of content: "abcdefgh " and "ijk"
		// wrap gives each line's start offset at 60 pixels, ten characters, so the second line
		// starts at 9.
		assertEquals("[0, 9]", ParagraphItem.wrap(FONT, field.getText(), 60).toString());
		// After setText the cursor is at the end, on the last line, so UP is consumed and DOWN is
		// not.
		assertTrue(field.consumesKey(-1, Canvas.UP));
		assertFalse(field.consumesKey(-2, Canvas.DOWN)); // last line: focus may move on
		press(-1, Canvas.UP, true); // column 3 of the line above
		press('X', 0, true);
		// FIRE in a multiline field inserts a newline after X, which moves the second line's start
		// to 5.
		press(-10, Canvas.FIRE, true);
		assertEquals("abcX\ndefgh ijk", field.getText());
		assertEquals("[0, 5]", ParagraphItem.wrap(FONT, field.getText(), 60).toString());
	}
}
