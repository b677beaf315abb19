/*
 * Base for parsers that also handle their screen's commands. parseTree ignores the tree, builds a
 * LayoutScreen for the folder in params[0], registers the subclass as its content's listener, and
 * loads a character set and a character map from that folder's CHARS resource. getChars and
 * getCharMap expose what was loaded, and both stay null when CHARS is absent.
 */
package org.landarix.parser;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.landarix.LayoutScreen;

import unnamed.InputReader;
import unnamed.Widget;
import unnamed.ActionListener;
import org.xmlpull.v1.XmlPullParser;

public abstract class CharMapParser extends BaseParser implements ActionListener {
	
	private Vector chars;
	private Hashtable charMap;
	private String basePath = null;
	
	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		if (params == null || params.length <= 0)
			return null;

		// A trailing slash is added so that "data" and "data/" both look up "data/CHARS".
		this.basePath = params[0].toString();
		if (!basePath.endsWith("/"))
			this.basePath += "/";
		LayoutScreen ret = new LayoutScreen(basePath);
		ret.getContent().setListener(this);
		final InputStream in = this.getClass().getResourceAsStream(this.basePath + "CHARS");
		if (in == null)
			chars = null;
		else {
			try {
				InputReader reader = new InputReader(in);
				String charList = reader.readLine();

				// First line: each character joins the set, then newline, U+200C and space are
				// appended after them.
				char[] chars = charList.toCharArray();
				this.chars = new Vector();
				for (int i = 0; i < chars.length; i++)
					this.chars.addElement(new Character(chars[i]));
				this.chars.addElement(new Character('\n'));
				this.chars.addElement(new Character('\u200c'));
				this.chars.addElement(new Character(' '));

				charList = reader.readLine();

				// second line: pairs of characters, the first mapped to the second
				final char[] pairs = charList.toCharArray();
				this.charMap = new Hashtable();
				// Steps by two, so a second line of "aAbB" maps a to A and b to B.
				for (int i = 0; i < pairs.length; i += 2)
					this.charMap.put(new Character(pairs[i]), new Character(pairs[i + 1]));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				try {
					in.close();
				}
				catch (Exception ex) {}
			}
		}
		return ret;
	}

	public final Vector getChars() {
		return this.chars;
	}

	public final Hashtable getCharMap() {
		return this.charMap;
	}
}
