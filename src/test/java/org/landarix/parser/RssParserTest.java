/*
 * Tests the feed screen against a local HTTP server that serves one fixed two-item RSS document at
 * /feed.xml. Class setup starts the app harness and then the server. Each test builds a feed list
 * through prepareWidget with a store name, presses the Update button at child 0, and polls before
 * it checks the labels. The store names newsA and newsB keep each test's stored items apart.
 */
package org.landarix.parser;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.AppHarness;
import org.landarix.Midlet;
import org.landarix.ReaderScreen;
import org.landarix.TransferScreen;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.PageContent;
import unnamed.SoftButton;
import unnamed.TextLabel;
import unnamed.Widget;

public class RssParserTest {
	static Midlet m;
	static HttpServer server;
	static final String FEED = "<?xml version=\"1.0\"?><rss><channel><title>News</title>"
			+ "<item><title>One</title><description>First story</description><link>http://a/1</link></item>"
			+ "<item><title>Two</title><description>Second story</description><link>http://a/2</link></item>"
			+ "</channel></rss>";

	@BeforeClass
	public static void start() throws Exception {
		m = AppHarness.start();
		// Port 0 lets the system pick a free port, so each feed URL is built later from
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed.xml", new HttpHandler() {
			public void handle(HttpExchange x) throws java.io.IOException {
				byte[] body = FEED.getBytes("UTF-8");
				// The length sent is the byte count of the UTF-8 body, which here equals the
				// character count because FEED is plain ASCII.
				x.sendResponseHeaders(200, body.length);
				OutputStream out = x.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static Widget list(String url, String store) {
		// Each call builds a new screen, so a second call with the same store name shows what the
		// first update stored, as the first test checks.
		return ((TransferScreen) m.prepareWidget("rss:feed:" + m.encodeString(url) + ":" + store)).getContent();
	}

	/** Presses update and waits until it reads "Update" again. */
	static void update(Widget list) throws InterruptedException {
		TextLabel update = (TextLabel) list.getChild(0);
		((SoftButton) update).press();
		// Polls up to 250 times at 20 ms, about 5 seconds, and stops as soon as the label reads
		// Update again; the final 50 ms sleep comes after that change.
		for (int i = 0; i < 250 && !"Update".equals(update.getText()); i++)
			Thread.sleep(20);
		Thread.sleep(50);
	}

	@Test
	public void fetchesListsStoresAndOpensItems() throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
		Widget list = list(url, "newsA");
		assertEquals("Update|", SearchTest.labels(list));
		update(list);
		assertEquals("Update|One|Two|", SearchTest.labels(list));

		// opened again (as after a restart), the stored items are listed
		list = list(url, "newsA");
		assertEquals("Update|One|Two|", SearchTest.labels(list));
		((SoftButton) list.getChild(3)).press();
		// Pressing an item focuses a reader on the paging screen, and its content is the item's
		// title, a newline, then its description.
		ReaderScreen reader = (ReaderScreen) m.getPaging().getFocusedChild();
		assertEquals("Two\nSecond story", ((PageContent) reader.getContent()).getContent());
	}

	@Test
	public void anUnreachableFeedShowsTheErrorLabel() throws Exception {
		Widget list = list("http://127.0.0.1:1/none.xml", "newsB");
		((SoftButton) list.getChild(0)).press();
		// Waits up to about 5 seconds for a third child, the error label; the test expects nothing
		// to answer on port 1 of the loopback address.
		for (int i = 0; i < 250 && list.getChildCount() < 3; i++)
			Thread.sleep(20);
		assertEquals("Update|The feed could not be read.|", SearchTest.labels(list));
	}
}
