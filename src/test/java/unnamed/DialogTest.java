/*
 * Exercises RegisterDialog and plain DialogBox instances on a fresh app harness for each test.
 * Dialog state is read through getFlags: bit 1 marks a busy dialog, a failed send leaves 4 and a
 * success leaves 2. The show helper records every answer its listener gets, so tests compare the
 * whole answer list as one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.Midlet;
import org.landarix.RegisterDialog;
import org.landarix.Settings;
import org.microemu.cldc.sms.Connection;

public class DialogTest {
	Midlet midlet;
	BaseCanvas canvas;
	/**
	 * Answers are added in arrival order: the event's value when the dialog is the source,
	 * otherwise the event itself.
	 */
	final Vector answers = new Vector();

	@Before
	public void setUp() {
		midlet = AppHarness.start();
		canvas = midlet.getCanvas();
	}


	static void waitWhileBusy(DialogBox dialog) throws InterruptedException {
		// Polls while bit 1 is set, up to 100 times at 50 ms, so a send that never ends fails the
		// next assertion instead of hanging the test.
		for (int i = 0; i < 100 && (dialog.getFlags() & 1) != 0; i++) {
			Thread.sleep(50);
		}
	}

	DialogBox show(DialogBox dialog) {
		final DialogBox d = dialog;
		d.setListener(new ActionListener() {
			public void onCommand(ToggleEvent event) {
				answers.addElement(event.getSource() == d ? event.getValue() : event);
			}
		});
		d.showWithListener(canvas, midlet.getPaging());
		return d;
	}

	@Test
	public void registrationSendsTheDetailsRetriesAfterAFailureAndCancelCloses() throws Exception {
		Settings settings = Settings.getInstance();
		settings.put("registernumber", "none"); // not a number: the send fails
		RegisterDialog dialog = new RegisterDialog();
		dialog.showWithListener(canvas, midlet.getPaging());
		assertTrue(dialog.isVisible() && dialog.getParent() != null);
		// Each sent message is a String array of number and text, and counting from the size
		// before the test ignores messages that earlier tests sent.
		List sent = Connection.SENT;
		int before = sent.size();

		canvas.dispatchKey(1, -10, true); // FIRE presses the focused OK
		waitWhileBusy(dialog);
		assertEquals(4, dialog.getFlags()); // the fail message, with a retry
		assertEquals(before, sent.size());

		// With a valid number, the same OK press now sends exactly one message and stores
		// registered as "true".
		settings.put("registernumber", "+15550100");
		canvas.dispatchKey(1, -10, true);
		waitWhileBusy(dialog);
		assertEquals(2, dialog.getFlags());
		assertEquals(before + 1, sent.size());
		String[] sms = (String[]) sent.get(before);
		assertEquals("+15550100", sms[0]);
		// The message text must contain the version, screen, touch and zone fields, and it is
		// shown as the failure message if it does not.
		assertTrue(sms[1], sms[1].indexOf("version=") >= 0 && sms[1].indexOf("screen=[") >= 0
				&& sms[1].indexOf("touch=") >= 0 && sms[1].indexOf("zone=") >= 0);
		assertEquals("true", settings.get("registered"));

		// Cancel both hides the dialog and detaches it from its parent.
		AppHarness.click(DialogContent.getCancelButton(DialogBox.getContent(dialog)));
		assertFalse(dialog.isVisible());
		assertNull(dialog.getParent());
	}

	@Test
	public void busyDialogHasNoButtonsAndKeepsTheKeys() {
		// Flags of 1 alone make a busy dialog, with its OK button hidden and FIRE and LEFT
		// reaching no screen.
		DialogBox dialog = show(new DialogBox("", "wait", 1));
		DialogContent content = DialogBox.getContent(dialog);
		assertFalse(DialogContent.getOkButton(content).isVisible());
		int screens = midlet.getPaging().getCount();
		canvas.dispatchKey(1, -10, true);
		canvas.dispatchKey(1, -3, true); // LEFT: no screen goes back behind the dialog
		assertTrue(answers.isEmpty() && dialog.isVisible());
		assertEquals(screens, midlet.getPaging().getCount());

		// Switches the same content to flags 2 with "ok" and "no" labels, which focuses OK; FIRE
		// then answers true and the cancel click answers false.
		dialog.setContent("", "done", 2, null, "ok", "no");
		assertTrue(DialogContent.getOkButton(content).isFocused());
		canvas.dispatchKey(1, -10, true);
		AppHarness.click(DialogContent.getCancelButton(content));
		assertEquals("[true, false]", answers.toString());
		assertTrue(dialog.isVisible()); // without flag 32 the listener closes it
		dialog.setVisible(false);
		assertNull(dialog.getParent());
	}

	@Test
	public void flag32ClosesOnTheChoiceAndAnEmptyCancelIsNotShown() {
		// 34 is 32 plus 2, and the empty cancel label leaves the cancel button hidden.
		DialogBox dialog = show(new DialogBox("", "incomplete", 34, null, "ok", ""));
		DialogContent content = DialogBox.getContent(dialog);
		assertFalse(DialogContent.getCancelButton(content).isVisible());
		AppHarness.click(DialogContent.getOkButton(content));
		assertEquals("[true]", answers.toString());
		assertFalse(dialog.isVisible());
	}
}
