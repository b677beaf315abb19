package org.landarix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a module list named in the "modules" setting, from the application's resources, else
 * from the files and archives. Each line is "type TAB name TAB class", type "parser" or "plugin".
 */
final class ModuleReader {
	private final String name;

	ModuleReader(String name) {
		this.name = name;
	}

	final InputStream open() throws IOException {
		// Class resources are resolved against this package unless the path is absolute, so a bare
		// name gets a leading slash and is read from the root.
		InputStream in = getClass().getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (in == null)
			in = new ResourceLoader(name).open();
		if (in == null)
			throw new IOException("Module list not found: " + name);
		return in;
	}
}
