package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.landarix.AppHarness;

public class SmsSenderTest {

	static String send(String number, String text) throws InterruptedException {
		final String[] outcome = new String[1];
		SmsSender sender = new SmsSender();
		sender.setNumber(number);
		sender.setMessage(text);
		sender.setListener(new SendListener() {
			public void onSent() {
				done("sent");
			}

			public void onFailed() {
				done("failed");
			}

			public void onError() {
				done("error");
			}

			void done(String result) {
				synchronized (outcome) {
					outcome[0] = result;
					outcome.notifyAll();
				}
			}
		});
		synchronized (outcome) {
			sender.send();
			outcome.wait(10000);
		}
		return outcome[0];
	}

	@Test
	public void messageReachesTheStandInAndBadNumberIsAnError() throws Exception {
		AppHarness.start();
		assertEquals("sent", send("+4912345", "hello there"));
		String[] last = org.microemu.cldc.sms.Connection.SENT.get(org.microemu.cldc.sms.Connection.SENT.size() - 1);
		assertEquals(Arrays.asList("+4912345", "hello there"), Arrays.asList(last));
		assertEquals("error", send(null, "x"));
	}
}
