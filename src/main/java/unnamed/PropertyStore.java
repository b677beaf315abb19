package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Settings: key=value defaults with the values of the record store named by setName laid over them. */
public abstract class PropertyStore extends SettingsStore {
	private String name;

	public final void setName(String name) {
		this.name = name;
	}

	/** Reads the defaults from in, then the stored values. */
	public final void load(InputStream in) {
		try {
			// Missing or unreadable defaults are skipped, and the record store is still read.
			if (in != null)
				super.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stored values are read after the defaults so they are laid over them.
		loadFromStore(name);
	}

	/** Adds the key=value lines of a resource, such as a language resource. */
	public final void loadResource(String path) throws IOException {
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null)
			throw new IOException("Path not found: " + path);
		super.load(in);
		in.close();
	}

	public final String get(String key) {
		return getValue(key);
	}

	/** Sets a value; a null value leaves the key as it is. */
	public final void put(String key, String value) {
		// A null value cannot erase a key.
		if (value != null)
			putValue(key, value);
	}

	/** The translation of key for the current language, else the key itself. */
	public abstract String localize(String key);

	/** The translation of key, else its value; null when neither exists. */
	public final String getString(String key) {
		// The key prefixed with the language comes first. Language "de" and key "title" read
		// "de.title".
		String text = get(get("language") + "." + key);
		return (text == null) ? get(key) : text;
	}
}
