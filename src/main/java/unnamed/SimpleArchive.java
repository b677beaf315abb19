package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** An archive whose files are resources of its folder, each under its own path. */
public final class SimpleArchive extends Archive {

	public SimpleArchive(String name, DecodingInputStream decoder) throws IOException {
		super(name, decoder);
	}

	public final InputStream openStream(String path) {
		return resource(path);
	}
}
