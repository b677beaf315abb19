/*
 * Drives the SMS text input screen end to end. It starts the app through AppHarness, pushes a
 * TextInputScreen onto the paging screen and waits for it to slide in. It then picks out the
 * keyboard icon, the switch to the second keyboard and the counter label among the screen's
 * children. Finally it types with on-screen keys and keypad keys, checking the message text, the
 * counter and which keyboard is active.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.BaseCanvas;
import unnamed.BasePanel;
import unnamed.SoftButton;
import unnamed.TextField;
import unnamed.TextLabel;
import unnamed.ToggleKey;
import unnamed.Widget;

public class KeyboardJobTest {
	BaseCanvas canvas;

	/**
	 * Taps the centre of the widget; AppHarness adds the offsets of every parent to get canvas
	 * coordinates.
	 */
	static void click(Widget w) {
		AppHarness.click(w);
	}

	@Test
	public void typingOnTheSmsScreenThroughKeyboardAndKeypad() throws Exception {
		Midlet midlet = AppHarness.start();
		canvas = midlet.getCanvas();
		TextInputScreen screen = new TextInputScreen(null, null);
		midlet.getPaging().addChild(screen);
		// Waits at most 100 × 50 ms for the screen's x to reach 0.
		for (int i = 0; i < 100 && screen.getX() != 0; i++) {
			Thread.sleep(50); // the screen slides in
		}
		SmsScreen sms = (SmsScreen) screen.getContent();
		TextField number = (TextField) sms.getChild(0), message = (TextField) sms.getChild(1);
		Widget icon = null, counter = null, switchFa = null;
		// The data test comes first, so the switch button is not taken for the icon; only an exact
		// TextLabel, not a subclass, counts as the counter.
		for (int i = 0; i < screen.getChildCount(); i++) {
			Widget w = screen.getChild(i);
			if (w.getData() == midlet.getKeyboards()[1]) {
				switchFa = w;
			} else if (w instanceof SoftButton && !(w instanceof ToggleKey)) {
				icon = w;
			} else if (w.getClass() == TextLabel.class) {
				counter = w;
			}
		}

		click(icon);
		BasePanel keyboard = BaseScreen.getActiveKeyboard(screen);
		assertSame(screen, keyboard.getParent());
		assertTrue(keyboard.getHeight() > 0 && keyboard.getHeight() <= screen.getHeight() / 2);
		// The keyboard's top sits where the shrunken content ends.
		assertEquals(keyboard.getY(), sms.getHeight()); // the content ends above the keyboard

		click(message); // the hint goes
		click(keyboard.getChild(15));
		// Shift lasts for one key, so key 15, shifted key 15 and key 15 again give "qQq", and
		// keypad 2 adds "a"; four characters fit one message, hence "4/1".
		click(keyboard.getChild(41)); // shift, for one key
		click(keyboard.getChild(15));
		click(keyboard.getChild(15));
		canvas.keyPressed(Canvas.KEY_NUM2);
		assertEquals("qQqa", message.getText());
		assertEquals("4/1", ((TextLabel) counter).getText());

		click(switchFa);
		assertSame(midlet.getKeyboards()[1], BaseScreen.getActiveKeyboard(screen));
		click(BaseScreen.getActiveKeyboard(screen).getChild(15));
		assertEquals("qQqa\u0636", message.getText());

		click(number);
		String hint = number.getText();
		canvas.keyPressed(Canvas.KEY_NUM2);
		// The field keeps whatever it held after the tap, plus the keypad digit.
		click(BaseScreen.getActiveKeyboard(screen).getChild(15)); // not a digit: dropped
		assertEquals(hint + "2", number.getText());
	}
}
