package org.landarix.parser;

import java.io.IOException;
import java.io.Reader;

import org.landarix.ReaderScreen;

import unnamed.Widget;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shows a text resource in a ReaderScreen: parseReader reads the whole input, dropping a leading
 * byte-order mark, and passes title, paragraph and match from params when present. It overrides
 * the reader stage, so parseTree is never used.
 */
public final class TextParser extends BaseParser {
	
	/**
	 * params are optional: title, paragraph index (empty keeps -1), and match.
	 */
	public final Widget parseReader(Reader content, final Object[] params) {
		try {
			String title = null;
			int paragraph = -1;
			String match = null;

			StringBuffer sb = new StringBuffer();
			int r;
			// Skips a leading byte-order mark; an empty reader appends nothing.
			if ((r = content.read()) != '\uFEFF' && r >= 0)
				sb.append((char) r);
			char[] a = new char[1024];
			while ((r = content.read(a)) > 0)
				sb.append(a, 0, r);
			// Any non-null params uses the full constructor; {"Intro", "", "cat"} gives title
			// Intro, paragraph -1 and match cat. A non-numeric paragraph throws
			// NumberFormatException, which parseStream catches, returning null.
			if (params != null) {
				if (params.length > 0)
					title = params[0].toString();
				if (params.length > 1 && params[1].toString().length() > 0)
					paragraph = Integer.parseInt(params[1].toString());
				if (params.length > 2)
					match = params[2].toString();
				return new ReaderScreen(sb.toString(), title, paragraph, match);
			}
			else
				return new ReaderScreen(sb.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		return null;
	}
}
