package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** A UTF-8 reader over an input stream that also reads lines. */
public final class InputReader extends InputStreamReader {

	public InputReader(InputStream in) throws IOException {
		super(in, "UTF-8");
	}

	/** Reads a line without its line end ("\n", "\r\n"); null at the end of the input. */
	public final String readLine() throws IOException {
		StringBuffer sb = new StringBuffer();
		int c;
		while ((c = read()) >= 0 && c != '\n') {
			// A '\r' is dropped wherever it appears, not only before '\n'.
			if (c != '\r')
				sb.append((char) c);
		}
		// A last line without a line end is still returned and an empty line reads as ""; only end
		// of input gives null.
		return (c < 0 && sb.length() == 0) ? null : sb.toString();
	}
}
