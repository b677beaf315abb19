/*
 * Loads key=value lines from a class resource and reads values back by key.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** A resource of key=value lines (SettingsStore's format). */
public final class PropertyFile extends SettingsStore {

	public final void load(String path) throws IOException {
		InputStream in = getClass().getResourceAsStream(path);
		// An absent resource throws IOException before anything is read.
		if (in == null)
			throw new IOException("Path not found: " + path);
		load(in);
		in.close();
	}

	public final String get(String key) {
		return getValue(key);
	}
}
