/*
 * Tag handler that builds one FeedEntry for each item element from the text of its title,
 * description and link tags. It passes each finished entry to the reader's listener.
 */
package unnamed;

import java.util.Hashtable;

final class RssHandler implements TagHandler {

	private String currentTag;
	private FeedEntry currentItem;
	private final FeedReader owner;

	RssHandler(FeedReader reader) {
		this.owner = reader;
		this.currentTag = null;
		this.currentItem = null;
	}

	public final void startElement(String name, Hashtable attributes) {
		if ("item".equals(name)) {
			currentItem = new FeedEntry();
		}

		currentTag = name;
	}

	public final void characters(String value) {
		// Text outside an item, or after a closing tag has cleared currentTag, is dropped.
		if (currentItem == null || currentTag == null) return;
		System.out.println("Name: " + currentTag + " Text: " + value);

		if ("title".equals(currentTag)) {
			currentItem.setTitle(value);
		}
		else if ("description".equals(currentTag)) {
			currentItem.setDescription(value);
		}
		else if ("link".equals(currentTag)) {
			currentItem.setLink(value);
		}
	}

	public final void endElement(String name) {
		// Each completed item is reported through onEntry.
		if ("item".equals(name)) {
			if (currentItem != null && FeedReader.getListener(owner) != null) {
				FeedReader.getListener(owner).onEntry(currentItem);
			}
			currentItem = null;
		}

		// The tag is cleared so that text between tags is not stored under the tag that just
		// closed.
		currentTag = null;
	}
}
