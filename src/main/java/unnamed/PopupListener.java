/*
 * Callbacks for a feed reader's listener: each entry, a failure, and completion.
 */
package unnamed;

public interface PopupListener {

	void onEntry(FeedEntry entry);

	void onFailed();

	void onDone();
}
