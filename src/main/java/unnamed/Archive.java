package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Resources under the folder /name/, read through the decoder when one is given. */
public abstract class Archive {
	private final String name;
	private final String base;
	private final DecodingInputStream decoder;
	private final SettingsStore info = new SettingsStore();

	protected Archive(String name, DecodingInputStream decoder) throws IOException {
		this.name = name;
		// e.g. "books" and "/books" both give "/books/", and resource paths are appended to it.
		this.base = (name.startsWith("/") ? name : "/" + name) + "/";
		this.decoder = decoder;

		// The optional "info" file maps keys, and file names to titles; it is read through the
		// decoder too.
		InputStream in = resource("info");
		if (in != null) {
			info.load(in);
			in.close();
		}
	}

	/** Opens a resource of the archive's folder, or null when it is missing. */
	final InputStream resource(String path) {
		InputStream in = getClass().getResourceAsStream(base + path);
		// Only a stream that was found is wrapped; a missing resource stays null.
		return (in == null || decoder == null) ? in : decoder.attach(in);
	}

	public final String getName() {
		return name;
	}

	public final String get(String key) {
		return info.getValue(key);
	}

	public final String getTitle(String file) {
		return info.getValue(file);
	}

	/** Opens a file of the archive, or gives null when the archive does not hold it. */
	public abstract InputStream openStream(String path);
}
