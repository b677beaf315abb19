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
	
	/**
	 * params[0] is the base path; a missing path gives null.
	 */
	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		if (params == null || params.length <= 0)
			return null;

		this.basePath = params[0].toString();
		if (!basePath.endsWith("/"))
			this.basePath += "/";
		LayoutScreen ret = new LayoutScreen(basePath);
		ret.getContent().setListener(this);
		// CHARS line one lists the character set, line two holds mapping pairs.
		final InputStream charsM = this.getClass().getResourceAsStream(this.basePath + "CHARS");
		if (charsM == null)
			chars = null;
		else {
			try {
				InputReader isR = new InputReader(charsM);
				String charList = isR.readLine();

				char[] chars = charList.toCharArray();
				this.chars = new Vector();
				for (int i = 0; i < chars.length; i++)
					this.chars.addElement(new Character(chars[i]));
				// Line breaks, zero-width non-joiner and space are always added to the set.
				this.chars.addElement(new Character('\n'));
				this.chars.addElement(new Character('\u200c'));
				this.chars.addElement(new Character(' '));

				charList = isR.readLine();

				// second line: pairs of characters, the first mapped to the second
				final char[] charsE = charList.toCharArray();
				this.charMap = new Hashtable();
				// Reads two chars per step; an odd-length line makes the last pair fail, leaving
				// the map partly filled.
				for (int i = 0; i < charsE.length; i += 2)
					this.charMap.put(new Character(charsE[i]), new Character(charsE[i + 1]));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				try {
					charsM.close();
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
