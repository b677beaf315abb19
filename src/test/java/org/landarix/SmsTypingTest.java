package org.landarix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.BaseCanvas;
import unnamed.TextField;
import unnamed.TextLabel;
import unnamed.Widget;

public class SmsTypingTest {

	static void tap(Widget key) {
		key.handleDrag(4, 1, 1, 0);
		key.handleDrag(5, 1, 1, 0);
		key.handleDrag(6, 1, 1, 1);
	}

	/** Issue 12: keypad and on-screen keyboard type into the focused field of the SMS screen. */
	@Test
	public void keypadAndKeyboardTypeIntoTheFocusedField() {
		Midlet m = AppHarness.start();
		BaseCanvas canvas = m.getCanvas();
		TextInputScreen screen = new TextInputScreen();
		m.getPaging().show(screen);
		TextField number = (TextField) screen.getContent().getChild(0);
		TextField message = (TextField) screen.getContent().getChild(1);

		number.requestFocus(); // the hint goes
		canvas.dispatchKey(1, '2', false); // "abc2": only the digit passes the number filter
		canvas.dispatchKey(1, 'x', false);
		assertEquals("2", number.getText());

		message.requestFocus();
		canvas.dispatchKey(1, '2', false);
		canvas.dispatchKey(1, '2', false); // a quick repeat: the next character of the key
		Widget keyboard = m.getKeyboards()[0];
		tap(keyboard.getChild(41)); // Shift, for one key
		tap(keyboard.getChild(15));
		tap(keyboard.getChild(15));
		assertEquals("bQq", message.getText());
		assertEquals("3/1", ((TextLabel) screen.lastChild()).getText()); // the counter follows
		m.doCommand("back", null);
	}
}
