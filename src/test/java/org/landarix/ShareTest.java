/*
 * Exercises the share paths end to end: SMS through the emulator's SMS connection, and e-mail
 * through a local HTTP mail service whose URL goes into the "mailservice" setting before any test
 * runs. Screens are pushed onto the app's paging screen and driven by key events, button presses
 * or direct calls. Sending runs on other threads, so tests poll with a bounded number of 50 ms
 * sleeps for a sent record or a stored setting. children and root count visible widgets of a type,
 * such as dialogs, over the whole tree.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.standin.MailService;

import unnamed.DialogBox;
import unnamed.SoftButton;
import unnamed.TextField;
import unnamed.TextLabel;
import unnamed.Widget;

import com.sun.net.httpserver.HttpServer;

public class ShareTest {
	static Midlet m;

	@BeforeClass
	public static void start() throws Exception {
		m = AppHarness.start();
		m.addResource("simple:reader:false");
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer mail = MailService.start(0, null);
		Settings.getInstance().put("mailservice", "http://127.0.0.1:" + mail.getAddress().getPort() + "/mail");
	}

	/**
	 * Walks depth first, a parent before its children, and adds only the visible instances of the
	 * type to found.
	 */
	static Vector children(Widget w, Class type, Vector found) {
		if (type.isInstance(w) && w.isVisible()) {
			found.addElement(w);
		}
		for (int i = 0; i < w.getChildCount(); i++) {
			children(w.getChild(i), type, found);
		}
		return found;
	}

	/**
	 * Climbs to the topmost widget, so that dialogs outside the paging screen are counted too.
	 */
	static Widget root() {
		Widget w = m.getPaging();
		while (w.getParent() != null) {
			w = w.getParent();
		}
		return w;
	}

	@Test
	public void smsTypedOnTheKeypadReachesTheSmsService() throws Exception {
		BaseScreen screen = (BaseScreen) m.prepareWidget("transfer:story.txt");
		m.getPaging().addChild(screen);
		ReaderScreenTest.choose("sms");
		TextInputScreen input = (TextInputScreen) m.getPaging().getFocusedChild();
		SmsScreen sms = (SmsScreen) input.getContent();
		assertTrue(sms.getMessage().startsWith("The Long River"));
		TextField number = (TextField) sms.getChild(0);
		assertEquals("", number.getText()); // the hint is gone while it has the focus
		String digits = "5551234x";
		for (int i = 0; i < digits.length(); i++) {
			// Each character is passed as a key code; the field's filter is expected to drop 'x'.
			m.getCanvas().keyPressed(digits.charAt(i));
		}
		assertEquals("5551234", number.getText()); // the filter lets digits through
		int length = sms.getMessage().length();
		// The counter reads length, then parts as length over 70 rounded up; for example 71
		// characters give (71 + 69) / 70 = 2, so "71/2". It is the last visible TextLabel in
		// depth-first order.
		assertEquals(length + "/" + ((length + 69) / 70), ((TextLabel) children(input, TextLabel.class, new Vector()).lastElement()).getText());

		// The size before the press is the index of the new entry.
		int sent = org.microemu.cldc.sms.Connection.SENT.size();
		((SoftButton) sms.getChild(3)).press();
		for (int i = 0; i < 100 && org.microemu.cldc.sms.Connection.SENT.size() == sent; i++) {
			Thread.sleep(50);
		}
		String[] last = (String[]) org.microemu.cldc.sms.Connection.SENT.get(sent);
		assertEquals("5551234", last[0]);
		assertEquals(sms.getMessage().trim(), last[1]);
		// After the send, the "registered" setting is expected to turn "true", on another thread.
		for (int i = 0; i < 100 && !"true".equals(Settings.getInstance().get("registered")); i++) {
			Thread.sleep(50);
		}
		assertEquals("true", Settings.getInstance().get("registered"));
	}

	/** A number field that shows its hint counts as empty, and nothing is sent. */
	@Test
	public void smsToTheNumberHintSendsNothing() throws Exception {
		m.getPaging().addChild((BaseScreen) m.prepareWidget("transfer:story.txt"));
		ReaderScreenTest.choose("sms");
		SmsScreen sms = (SmsScreen) ((BaseScreen) m.getPaging().getFocusedChild()).getContent();
		// With the number field shown as a hint starting with "(", the press must open no dialog.
		ReaderScreenTest.arrow(Canvas.DOWN); // the message takes the focus, the number its hint
		assertTrue(((TextField) sms.getChild(0)).getText().startsWith("("));
		int dialogs = children(root(), DialogBox.class, new Vector()).size();
		((SoftButton) sms.getChild(3)).press();
		assertEquals(dialogs, children(root(), DialogBox.class, new Vector()).size()); // no "please wait"
	}

	static Vector fields(TextViewScreen view) {
		return children(view.getContent(), TextField.class, new Vector());
	}

	/**
	 * Fields 0 and 1 hold the sender and the password.
	 */
	static void fill(TextViewScreen view, String password) {
		m.getPaging().addChild(view);
		((TextField) fields(view).elementAt(0)).setText("me@example.org");
		((TextField) fields(view).elementAt(1)).setText(password);
	}

	/**
	 * Waits until transfer_email_to matches field 2, which is stored when the send is done. It
	 * then returns the first mail received since the count was taken, or null if none arrived.
	 */
	static Map send(TextViewScreen view, String password) throws Exception {
		fill(view, password);
		int before = MailService.MAILS.size();
		((SoftButton) view.getContent().getChild(0)).press(); // send, on its own thread
		String to = ((TextField) fields(view).elementAt(2)).getText();
		for (int i = 0; i < 100 && !to.equals(Settings.getInstance().getString("transfer_email_to")); i++) {
			Thread.sleep(50); // stored when the send is done
		}
		return (MailService.MAILS.size() == before) ? null : (Map) MailService.MAILS.get(before);
	}

	@Test
	public void emailInTextFormIsPostedAndRemembered() throws Exception {
		// A password holding '=' and '&' must reach the service unchanged. It must not be kept in
		// the settings, though the sender and recipient are.
		Map mail = send(new TextViewScreen("to@example.org", "Hello & welcome"), "p=w&d");
		assertNotNull(mail);
		assertEquals("to@example.org", mail.get("to"));
		assertEquals("Hello & welcome", mail.get("body"));
		assertEquals("p=w&d", mail.get("password"));
		assertEquals("gmail", mail.get("type"));
		assertEquals("me@example.org", Settings.getInstance().getString("transfer_email_username"));
		assertEquals("to@example.org", Settings.getInstance().getString("transfer_email_to"));
		assertNull(Settings.getInstance().getString("transfer_email_password"));
	}

	@Test
	public void emailInHtmlFormSendsTheFixedBody() throws Exception {
		ReaderScreen reader = (ReaderScreen) m.prepareWidget("text:story.txt");
		m.getPaging().addChild(reader);
		ViewText view = new ViewText(reader);
		// Mode 1 is the HTML form: the screen has no body field, and the body sent is
		// view.getHtml().
		view.mode = 1;
		TextViewScreen screen = new TextViewScreen(view, true);
		assertEquals(3, fields(screen).size()); // no body field
		Map mail = send(screen, "secret");
		assertEquals(view.getHtml(), mail.get("body"));
		assertTrue(((String) mail.get("body")).indexOf(">The Long River</body>") > 0);
	}

	@Test
	public void emptyFieldGivesTheNotCompleteDialogAndSendsNothing() throws Exception {
		int dialogs = children(root(), DialogBox.class, new Vector()).size();
		int mails = MailService.MAILS.size();
		TextViewScreen view = new TextViewScreen("to@example.org", "Hi");
		// A password of one space counts as empty, so no mail is sent and one more dialog appears.
		fill(view, " ");
		((EmailScreen) view.getContent()).sendEmail(); // what the send button runs
		assertEquals(mails, MailService.MAILS.size());
		assertEquals(dialogs + 1, children(root(), DialogBox.class, new Vector()).size());
	}
}
