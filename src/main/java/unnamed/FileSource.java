package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Opens streams for "file:/" sources through a FileConnection.
 */
public final class FileSource implements Resolver {

	/**
	 * Matching is case-sensitive on the prefix.
	 */
	public final boolean accepts(String source) {
		return source.startsWith("file:/");
	}

	public final InputStream openStream(String source) throws IOException {
		// The connection is closed at once; a stream opened from it stays open until it is closed.
		FileConnection c = (FileConnection) Connector.open(source);
		try {
			InputStream is = c.openInputStream();
			return is;
		} finally {
			c.close();
		}
	}
}
