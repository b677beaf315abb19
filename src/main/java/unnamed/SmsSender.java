/*
 * Sends one SMS to the set number on a new thread for each send call, then calls exactly one
 * listener method: onSent on success, onFailed on an IOException, onError on any other exception.
 * The number, message and listener must be set before send.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Sends a text message through WMA on its own thread and reports the outcome to its listener. */
public final class SmsSender implements Runnable {
	private String number;
	private String message;
	private SendListener listener;

	public final void setNumber(String number) {
		this.number = number;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setListener(SendListener listener) {
		this.listener = listener;
	}

	public final void send() {
		new Thread(this).start();
	}

	public final void run() {
		// The result is 0 on success, 1 on an I/O failure and 2 on any other failure.
		int result = 0;
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage text = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			text.setPayloadText(message);
			connection.send(text);
		} catch (IOException e) {
			e.printStackTrace();
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result = 2;
		} finally {
			// A failure to close is ignored and does not change the result.
			try {
				if (connection != null)
					connection.close();
			} catch (IOException e) { // ignore
			}
		}

		// The listener runs on the sender thread, after the connection has been closed.
		if (result == 0)
			listener.onSent();
		else if (result == 1)
			listener.onFailed();
		else
			listener.onError();
	}
}
