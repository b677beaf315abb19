package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Fetches an RSS feed over HTTP on its own thread and reports it to its listener. */
public final class FeedReader {
	private PopupListener listener;

	public final void setListener(PopupListener listener) {
		this.listener = listener;
	}

	public final void fetch(String url) {
		new HttpFetchThread(this, url).start();
	}

	final void parse(InputStream in, String encoding) throws IOException {
		// RssHandler takes the entries while the parse runs; onDone is sent only after a parse
		// that did not throw.
		new XmlParser(new RssHandler(this)).parse(new InputStreamReader(in, encoding));
		if (listener != null)
			listener.onDone();
	}

	static PopupListener getListener(FeedReader reader) {
		return reader.listener;
	}
}
