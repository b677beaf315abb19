package org.landarix.parser;

import org.landarix.Midlet;
import org.landarix.Settings;
import org.landarix.TransferScreen;
import org.landarix.ReaderScreen;

import unnamed.FeedEntry;
import unnamed.TextItem;
import unnamed.FeedReader;
import unnamed.ToggleEvent;
import unnamed.PopupListener;
import unnamed.FeedStore;
import unnamed.InfoLabel;
import unnamed.Separator;
import unnamed.Widget;
import unnamed.ActionListener;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shows an RSS feed as a list and refreshes it on demand. parseTree builds a screen with an update
 * entry holding the feed URL, then adds one entry per item stored under the name in params[1].
 * Choosing the update entry clears the store and the list and starts a FeedReader with this as
 * listener. onEntry adds each fetched item to both, onDone saves the store, and onFailed resets
 * the list with an error label. Choosing an item opens its title and description in a reader
 * screen. parseTree sets the fields, so it must run before any callback.
 */
public class RssParser extends BaseParser implements PopupListener, ActionListener {
	
	private TransferScreen feed;
	private TextItem updateItem;
	private FeedStore rss;

	/**
	 * params[0] is the feed URL and params[1] the store name; both are required.
	 */
	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		if (params.length <= 1)
			throw new IllegalArgumentException("Illegal parameters:\n" +
				"\tparam[0]: URL path\n\tparam[1]: RSS name");

		final String path = params[0].toString();
		final String name = params[1].toString();

		feed = new TransferScreen();
		updateItem = feed.addTextItem(Settings.getInstance().getString("update"), "update");
		updateItem.setData(path);
		updateItem.setListener(this);
		feed.getContent().add(updateItem);
		feed.getContent().add(new Separator(2));

		rss = new FeedStore(name);
		rss.load();

		if (rss.getItems() != null) {
			for (int i = 0; i < rss.getItems().length; i++) {
				FeedEntry entry = rss.getItems()[i];
				final TextItem newItem = feed.addTextItem(entry.getTitle(), "rss");
				newItem.setData(entry);
				newItem.setListener(this);
			}
		}

		return feed;
	}

	public final void onCommand(ToggleEvent e) {
		TextItem item = (TextItem) e.getSource();
		Object data = item.getData();
		if (data instanceof String) {
			// The update text doubles as a busy flag: while it shows the please-wait text, another
			// tap starts no new fetch.
			if(Settings.getInstance().getString("update").equals(updateItem.getText())) {
				// connect to URL
				rss.clear();
				// removeAll also drops the separator, so it is added again after the update item.
				feed.getContent().removeAll();
				updateItem.setText(Settings.getInstance().getString("pleasewait") + "...");
				feed.getContent().add(updateItem);
				updateItem.requestFocus();
				feed.getContent().add(new Separator(2));
				FeedReader loader = new FeedReader();
				loader.setListener(this);
				loader.fetch(data.toString());
			}
		}
		else if (data instanceof FeedEntry) {
			final FeedEntry msg = (FeedEntry) data;
			String text = msg.getTitle() + "\n";
			text += msg.getDescription();

			Midlet.instance.getPaging().addChild(new ReaderScreen(text));
		}
	}

	/**
	 * Called once per fetched entry; the entry is shown and added to the store, which onDone
	 * saves.
	 */
	public final void onEntry(FeedEntry rssItem) {
		final TextItem newItem = feed.addTextItem(rssItem.getTitle(), "rss");
		newItem.setData(rssItem);
		newItem.setListener(this);
		System.out.println(rssItem.getTitle());
		rss.addItem(rssItem);
	}

	/**
	 * Shown when the fetch fails: the list is reset to the update item, which reads update
	 * again, plus an error label.
	 */
	public final void onFailed() {
		updateItem.setText(Settings.getInstance().getString("update"));
		feed.getContent().removeAll();
		feed.getContent().add(updateItem);
		updateItem.requestFocus();
		feed.getContent().add(new Separator(2));
		feed.getContent().add(new InfoLabel(Settings.getInstance().getString("rss.error")));
	}

	/**
	 * The text is reset first so another update can be started; nothing is saved while getItems
	 * returns null.
	 */
	public final void onDone() {
		updateItem.setText(Settings.getInstance().getString("update"));
		if (rss.getItems() != null)
			rss.save();
	}
}
