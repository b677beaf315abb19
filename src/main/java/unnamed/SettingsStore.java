package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A settings store.
 * 
 */
public class SettingsStore {
	private Hashtable values;

	/**
	 * Constructs a new SettingsStore.
	 */
	public SettingsStore() {
		super();

		values = new Hashtable();
	}

	/**
	 * Puts a value with the specified key name.
	 * 
	 * @param key
	 *            the key to use
	 * @param value
	 *            the value to store
	 * @return this store
	 */
	public final SettingsStore putValue(String key, String value) {
		if (key == null) {
			throw new IllegalArgumentException("null key");
		}
		if (value == null) {
			throw new IllegalArgumentException("null value");
		}

		values.put(key, value);

		return this;
	}

	/**
	 * Gets the value for the specified key.
	 * 
	 * @param key
	 *            the key
	 * @return the value as a string
	 */
	public final String getValue(String key) {
		Object value = values.get(key);

		if (value == null) {
			return null;
		}

		return value.toString();
	}

	/**
	 * Checks if the key should be excluded.
	 * 
	 * @param key
	 *            the key to check
	 * @return true if the key should be excluded
	 */
	protected boolean isExcluded(String key) {
		return false;
	}

	/**
	 * Gets the keys for the store.
	 * 
	 * @return the enumeration of keys
	 */
	public final Enumeration keys() {
		return values.keys();
	}

	/**
	 * Gets the settings as a string.
	 * 
	 * @return the settings as text
	 */
	public final String toText() {
		final StringBuffer sb = new StringBuffer();

		for (Enumeration e = values.keys(); e.hasMoreElements();) {
			final String key = e.nextElement().toString();
			final String value = values.get(key).toString();

			sb.append(key).append("=").append(value).append('\n');
		}

		return sb.toString();
	}

	/**
	 * Loads this store from the specified stream.
	 * 
	 * @param input
	 *            the stream to load
	 */
	public void load(InputStream input) throws IOException {
		InputReader in = new InputReader(input);
		final StringBuffer sb = new StringBuffer();
		String key = null;
		boolean equals = false;
		boolean escapes = false;

		int ch = in.read();

		if (ch == -1) { // EOF so exit
			return;
		}

		// A leading U+FEFF byte order mark is dropped rather than kept in the first key.
		if (ch != '\uFEFF') { // drop BoM
			sb.append((char) ch);
		}

		while ((ch = in.read()) != -1) {
			if (escapes) {
				// Only \n and \\ are recognised; any other escaped character is dropped.
				if (ch == 'n') {
					sb.append('\n');
				} else if (ch == '\\') {
					sb.append('\\');
				}

				escapes = false;
				continue;
			}

			switch (ch) {
			case '=':
				// Only the first '=' splits a line; later ones stay in the value.
				if (equals) {
					sb.append((char) ch);
					break;
				}

				equals = true;

				key = sb.toString();
				sb.delete(0, sb.length());
				break;
			case '\n':
				// The last line is stored only if it ends with '\n'.
				if (key != null && key.length() > 0 && key.charAt(0) != '#') {
					values.put(key, sb.toString());
				}
				sb.delete(0, sb.length());
				key = null;
				equals = false;
				break;
			case '\r':
				break;
			case '\\':
				escapes = true;
				break;
			default:
				sb.append((char) ch);
				break;
			}
		}
	}

	/**
	 * Loads this store from the specified resource.
	 * 
	 * @param path
	 *            the resource path to load
	 * @throws IOException
	 *             if the stream is not found or on load error
	 */
	public final void loadFromResource(String path) throws IOException {
		if (path == null) {
			throw new IllegalArgumentException("null");
		}

		InputStream in = getClass().getResourceAsStream(path);

		if (in == null) {
			throw new IllegalArgumentException("Path not found: " + path);
		}

		try {
			load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Loads a string store from the specified store.
	 * 
	 * @param name
	 *            the record store name
	 * @return true if the load was successful
	 */
	public final boolean loadFromStore(String name) {
		RecordStore store = null;
		DataInputStream in = null;
		ByteArrayInputStream byteIn = null;
		boolean retval = true;

		try {
			store = RecordStore.openRecordStore(name, false);

			if (store.getNumRecords() > 0) {
				// All settings live in record 1 as a run of key and value string pairs.
				final byte[] bytes = store.getRecord(1);

				if (bytes != null) {
					byteIn = new ByteArrayInputStream(bytes);
					in = new DataInputStream(byteIn);

					while (in.available() > 0) {
						values.put(readString(in), readString(in));
					}

					in.close();
					byteIn.close();
				}
			}
		} catch (RecordStoreNotFoundException e) { // ignore
		} catch (RecordStoreException e) {
			e.printStackTrace();
			retval = false;
		} catch (Exception e) {
			e.printStackTrace();
			retval = false;
		} finally {
			if (in != null) {
				try {
					in.close();
					byteIn.close();
				} catch (Exception e) { // ignore
				}
			}
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (Exception e) { // ignore
				}
			}
		}

		return retval;
	}

	/**
	 * Saves a string store to the specified record store.
	 * 
	 * @param name
	 *            the record store name to use
	 * @return true if save was successful
	 */
	public final boolean saveToStore(String name) {
		RecordStore store = null;
		DataOutputStream out = null;
		ByteArrayOutputStream byteOut = null;
		boolean retval = true;

		try {
			store = RecordStore.openRecordStore(name, true);

			byteOut = new ByteArrayOutputStream();
			out = new DataOutputStream(byteOut);

			for (Enumeration e = values.keys(); e.hasMoreElements();) {
				final Object key = e.nextElement();

				if (!isExcluded(key.toString())) {
					writeString(out, key.toString());
					writeString(out, values.get(key).toString());
				}
			}

			final byte[] bytes = byteOut.toByteArray();

			// Record 1 is overwritten when present so the store keeps one record.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, bytes, 0, bytes.length);
			} else {
				store.addRecord(bytes, 0, bytes.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			retval = false;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			retval = false;
		} finally {
			if (out != null) {
				try {
					out.close();
					byteOut.close();
				} catch (Exception e) { // ignore
				}
			}
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (Exception e) { // ignore
				}
			}
		}

		return retval;
	}

	/**
	 * Writes a string to the output.
	 * 
	 * @param out
	 *            the stream to write to
	 * @param value
	 *            the value to write
	 * @throws IOException
	 *             on error
	 */
	private static void writeString(OutputStream out, String value)
			throws IOException {
		// Each string is a 2 byte big-endian length followed by 2 bytes per char, so "ab" becomes
		// 00 02 00 61 00 62; lengths over 65535 do not fit.
		char[] chars = value.toCharArray();

		out.write(chars.length >> 8);
		out.write(chars.length);

		for (int i = 0; i < chars.length; i++) {
			out.write(chars[i] >> 8);
			out.write(chars[i]);
		}
	}

	/**
	 * Reads a string from the input
	 * 
	 * @param in
	 *            the stream to read
	 * @return the string
	 * @throws IOException
	 *             on error
	 */
	private static String readString(DataInputStream in) throws IOException {
		// Mirrors writeString; it does not detect a stream that ends early.
		int length = in.read() << 8;

		length |= in.read();
		char[] chars = new char[length];

		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (in.read() << 8);
			chars[i] |= in.read();
		}

		return new String(chars);
	}

}
