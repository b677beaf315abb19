package unnamed;

/**
 * Callbacks from a feed reader.
 */
public interface PopupListener {

	void onItemSelected(FeedEntry item);

	void onOpen();

	void onClose();
}
