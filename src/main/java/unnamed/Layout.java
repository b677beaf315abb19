package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/** An input layout of the keypad, read from /layouts: UTF-8 lines "keycode=characters". */
public final class Layout {
	private Hashtable keys = new Hashtable();

	public Layout(InputStream in) throws IOException {
		if (in == null)
			throw new IOException("no layout");
		try {
			InputReader reader = new InputReader(in);
			for (String line; (line = reader.readLine()) != null;) {
				int i = line.indexOf('=');
				// Lines without '=' and lines with an empty key are skipped.
				if (i <= 0)
					continue;
				String key = line.substring(0, i);
				// The name line is the layout's title, not a key. Every other key must be an
				// integer, or parseInt throws NumberFormatException. For a repeated key code the
				// last line wins.
				if (!"name".equals(key))
					keys.put(new Integer(Integer.parseInt(key)), line.substring(i + 1));
			}
		} finally {
			// The stream is closed whether reading succeeds or fails.
			in.close();
		}
	}

	/** The characters of a key code, or null when the layout does not map it. */
	public String getChars(int keyCode) {
		return (String) keys.get(new Integer(keyCode));
	}
}
