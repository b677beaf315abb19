/*
 * Holds one feed item's title, description and link as package fields, which FeedStore reads and
 * writes directly; there is no getter for the link.
 */
package unnamed;

/** An item of a feed: title, description and link. */
public final class FeedEntry {
	String title;
	String description;
	String link;

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setLink(String link) {
		this.link = link;
	}
}
