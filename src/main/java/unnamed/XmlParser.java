/*
 * Reads XML-like text from a Reader and reports it to a TagHandler as text runs, element starts
 * with an attribute table, and element ends. parse alternates readUntil('<') for text and
 * readUntil('>') for tag contents. It ends quietly through ParseStop when input runs out at the
 * start of a read, or when the first element opened, whose name is kept in rootName on the
 * instance, is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public class XmlParser {
	/**
	 * Set only by the handler constructor; the no-argument constructor leaves it false and handler
	 * null.
	 */
	private boolean lowerCaseNames;
	private TagHandler handler;
	private String rootName = null;
	private Reader reader;

	public final void parse(Reader r) throws IOException {
		reader = r;
		try {
			while (true) {
				String text = readUntil('<');
				// Called for every gap between tags, including an empty string when two tags are
				// adjacent.
				handler.characters(text);
				text = readUntil('>');

				if (text.startsWith("?")) // skip prologue
					continue;
				boolean opening = true;
				boolean closing = false;
				int start = 0, end = text.length();
				if (text.startsWith("/")) {
					opening = false;
					start++;
				}
				// A tag such as br/ is both opening and closing, so it produces startElement
				// followed at once by endElement; /p produces only endElement.
				if (text.endsWith("/")) {
					closing = true;
					end--;
				}
				String tag = text.substring(start, end);
				int i;
				// The name ends at the first whitespace character, and the text after that
				// character goes to parseAttributes: a href="x" gives name a. A tag without
				// attributes passes null to startElement.
				for (i = 0; i < tag.length(); i++) {
					if (isWhitespace(tag.charAt(i)))
						break;
				}
				String name = tag.substring(0, i);
				if (lowerCaseNames) {
					name = name.toLowerCase();
				}
				Hashtable attributes = null;
				if (i != tag.length()) {
					attributes = parseAttributes(tag.substring(i + 1));
				}
				if (opening) {
					if (rootName == null) {
						rootName = name;
					}
					handler.startElement(name, attributes);
				}
				if (closing || !opening) {
					handler.endElement(name);
					if (rootName != null) {
						// Closing the root stops parsing even if more input follows; a
						// self-closing root stops it right after its start.
						if (name.equals(rootName)) {
							throw new ParseStop();
						}
					}
				}
			}
		} catch (ParseStop ps) {
			// end of input or root element closed
		}
	}

	public XmlParser(TagHandler handler) {
		this.handler = handler;

		lowerCaseNames = true;
	}

	public XmlParser() {
	}

	private String readUntil(char end) throws IOException, ParseStop {
		StringBuffer sb = new StringBuffer();
		int c;

		// End of input before any character stops parsing. A later end of input returns the text
		// read so far, so a final unterminated tag is still processed.
		c = readChar();
		if (c == -1)
			throw new ParseStop();
		while (c != -1) {
			if (c == end)
				break;
			sb.append((char) c);
			c = readChar();
		}
		// If input ends before the end character, c is -1 and nothing more is appended.
		if (c != '<' && c != '>' && c != -1) {
			sb.append((char) c);
		}
		return sb.toString();
	}

	private int readChar() throws IOException {
		return reader.read();
	}

	private Hashtable parseAttributes(String str) {
		Hashtable attributes = new Hashtable();
		int pos = 0;
		int len = str.length();
		while (pos < len) {
			StringBuffer nameb = new StringBuffer();
			char c = str.charAt(pos);

			// skip whitespace
			while (isWhitespace(c)) {
				if (pos < len)
					pos++;
				else
					break;
				if (pos != len)
					c = str.charAt(pos);
				else
					break;
			}
			if (c == '>')
				break;
			if (pos == len)
				break;
			// An attribute with no '=' runs to the end of the string and is then dropped by the
			// check below, so a bare checked is not stored.
			while (c != '=') {
				nameb.append(c);
				pos++;
				if (pos == len)
					break;
				c = str.charAt(pos);
			}
			// An '=' at the end, with no value after it, drops the pending attribute too.
			if (pos >= len - 1)
				break;
			String name = nameb.toString();
			pos++;
			c = str.charAt(pos);

			// skip whitespace
			while (isWhitespace(c)) {
				if (pos < len)
					pos++;
				else
					break;
				if (pos != len)
					c = str.charAt(pos);
				else
					break;
			}
			StringBuffer valueb = new StringBuffer();
			// q records the quote style: 0 for an unquoted value ended by whitespace, 1 for double
			// and 2 for single quotes, each ended by its matching quote.
			int q = 0;
			if (c == '"') // quoted?
			{
				q = 1;
			} else {
				if (c == '\'') {
					q = 2;
				}
			}

			if (q == 0) {
				valueb.append(c);
			}
			pos++;
			char c1 = 0;
			while (pos < len) {
				c1 = str.charAt(pos);
				pos++;
				if ((q == 0) && (isWhitespace(c1))) {
					break;
				}
				if ((q == 1) && (c1 == '"')) {
					break;
				}
				if ((q == 2) && (c1 == '\'')) {
					break;
				}
				valueb.append(c1);
			}
			String value = valueb.toString();
			// Names are lowercased whatever lowerCaseNames is, and a repeated name keeps its last
			// value.
			attributes.put(name.toLowerCase(), value);
		}
		return attributes;
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}
}
