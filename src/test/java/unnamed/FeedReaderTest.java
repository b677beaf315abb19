package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

public class FeedReaderTest {

	@Test
	public void itemsAreReportedThenTheEnd() throws Exception {
		final Vector items = new Vector();
		final boolean[] closed = new boolean[1];
		FeedReader reader = new FeedReader();
		reader.setListener(new PopupListener() {
			public void onItemSelected(FeedEntry item) {
				items.addElement(item);
			}

			public void onOpen() {
				fail("no error expected");
			}

			public void onClose() {
				closed[0] = true;
			}
		});
		String rss = "<?xml version=\"1.0\"?><rss><channel><title>Feed</title>"
			+ "<item><title>One</title><description>First \u00e9</description><link>http://a/1</link></item>"
			+ "<item><title>Two</title></item></channel></rss>";
		reader.parse(new ByteArrayInputStream(rss.getBytes("UTF-8")), "UTF-8");

		assertTrue(closed[0]);
		assertEquals(2, items.size());
		FeedEntry first = (FeedEntry) items.elementAt(0);
		assertEquals("One", first.getTitle());
		assertEquals("First \u00e9", first.getDescription());
		assertEquals("http://a/1", first.link);
		assertNull(((FeedEntry) items.elementAt(1)).getDescription());
	}
}
