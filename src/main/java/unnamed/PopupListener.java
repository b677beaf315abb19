package unnamed;

/**
 * Callbacks from a feed reader.
 */
public interface PopupListener {

	void onItemSelected(FeedItem item);

	void onOpen();

	void onClose();
}
