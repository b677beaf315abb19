/*
 * Provides string helpers that CLDC lacks: splitting, literal replacement, trimming, integer
 * parsing, form-value encoding and a line-by-line search. findRanges and normalize work as a pair.
 * The search word and each line go through the same mapping and filter, so matching compares the
 * reduced forms. The returned ranges still index the original text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/** String helpers that CLDC lacks. */
public final class StringUtils {
	private static final String HEX = "0123456789ABCDEF";

	/** Splits text at each delimiter. */
	public static String[] split(String text, String delimiter) {
		Vector parts = new Vector();
		// An empty text gives an empty array rather than one empty part; otherwise n delimiters
		// give n+1 parts, e.g. "a,,b" split at "," gives "a", "", "b".
		if (text.length() > 0) {
			int start = 0;
			for (int i; (i = text.indexOf(delimiter, start)) >= 0; start = i + delimiter.length())
				parts.addElement(text.substring(start, i));
			parts.addElement(text.substring(start));
		}
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/** Replaces each occurrence of from, left to right; inserted text is not searched again. */
	public static String replace(String text, String from, String to) {
		// An empty pattern returns the text unchanged; otherwise indexOf would find it at the same
		// position on every pass.
		if (from.length() == 0)
			return text;
		StringBuffer sb = new StringBuffer();
		int start = 0;
		// The search resumes after each match, so replacing "aa" with "b" in "aaa" gives "ba".
		for (int i; (i = text.indexOf(from, start)) >= 0; start = i + from.length())
			sb.append(text.substring(start, i)).append(to);
		return sb.append(text.substring(start)).toString();
	}

	public static int parseInt(String text) {
		// A null text throws from trim, and text that is not a decimal int throws
		// NumberFormatException.
		return Integer.parseInt(text.trim());
	}

	/** Trims text; null gives an empty string. */
	public static String trim(String text) {
		return (text == null) ? "" : text.trim();
	}

	/** Encodes text as a form value. */
	public static String urlEncode(String text) {
		byte[] bytes;
		try {
			// UTF-8 is tried first; the platform default encoding is the fallback when the runtime
			// lacks it.
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = text.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking puts each byte in 0 to 255, so b >> 4 and b & 15 both index one of the 16
			// hex digits; é, which is C3 A9 in UTF-8, becomes %C3%A9.
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0)
				sb.append((char) b);
			else if (b == ' ')
				sb.append('+');
			else
				sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
		}
		return sb.toString();
	}

	/** Gives the ranges of the paragraphs (lines) of text that hold word. */
	public static Vector findRanges(String text, String word, Vector chars, Hashtable map) {
		Vector ranges = new Vector();
		String key = normalize(word, chars, map);
		// An empty normalized key gives no ranges instead of matching every line.
		if (key.length() == 0)
			return ranges;
		// Each range runs up to the next newline or the text end, without the newline: for
		// "ab\ncd" the lines tested are (0, 2) and (3, 2).
		for (int start = 0; start < text.length();) {
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			if (normalize(text.substring(start, end), chars, map).indexOf(key) >= 0)
				ranges.addElement(new TextRange(start, end - start));
			start = end + 1;
		}
		return ranges;
	}

	/**
	 * Maps each character when map has an entry for it, then keeps it only if chars is null or
	 * contains the mapped character; a null map or chars skips that step.
	 */
	private static String normalize(String text, Vector chars, Hashtable map) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			Character c = new Character(text.charAt(i));
			if (map != null && map.get(c) != null)
				c = (Character) map.get(c);
			if (chars == null || chars.contains(c))
				sb.append(c.charValue());
		}
		return sb.toString();
	}
}
