/*
 * Stand-in for the phone's SMS service in MicroEmulator. MicroEmulator's Connector finds this
 * class by the protocol name of "sms://<number>[:port]" (org.microemu.cldc.<protocol>.Connection).
 * Nothing is sent anywhere: each text message is recorded, as {number, text}, in SENT and, when
 * the system property "sms.log" names a file, appended to it as the line "number TAB text" (line
 * breaks of the text written as \n). A number that is not digits (with an optional leading '+')
 * is refused with IllegalArgumentException, as WMA does for a bad address.
 */
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

	public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

	public javax.microedition.io.Connection open(String name) throws IOException {
		String address = name.substring(name.indexOf("//") + 2);
		final String number = (address.indexOf(':') >= 0) ? address.substring(0, address.indexOf(':')) : address;
		if (!number.matches("\\+?[0-9]+"))
			throw new IllegalArgumentException("Invalid SMS address: " + name);

		return new MessageConnection() {
			// The type is ignored and a Text always comes back, while WMA's newMessage throws
			// IllegalArgumentException for an unknown type.
			public Message newMessage(String type) {
				return new Text();
			}

			public void send(Message message) throws IOException {
				record(number, ((Text) message).text);
			}

			public void close() {
			}
		};
	}

	static void record(String number, String text) throws IOException {
		SENT.add(new String[] { number, text });
		String log = System.getProperty("sms.log");
		if (log != null) {
			try (Writer out = new FileWriter(log, true)) {
				out.write(number + "\t" + String.valueOf(text).replace("\n", "\\n") + "\n");
			}
		}
	}

	static final class Text implements TextMessage {
		String text;

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
