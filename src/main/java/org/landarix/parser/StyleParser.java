/*
 * Reads named display styles from an XML stream into a table keyed by style name. load scans for a
 * styles element and hands the parser to parseStyles. parseStyles fills one StyleInfo per style
 * element from its child elements (icon, background-color, direction, color, font) and stores it
 * under the name attribute when the style closes. Within one styles block, icons naming the same
 * src share one TiledImage. Relative icon paths are resolved against the constructor's base.
 */
package org.landarix.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.InputReader;
import org.xmlpull.v1.XmlPullParserException;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import unnamed.TiledImage;

public final class StyleParser {
	
	/**
	 * parseStyles fills this table in place, so styles from several loads accumulate and a later
	 * style with the same name replaces the earlier one.
	 */
	private Hashtable styles = new Hashtable();
	private String baseUrl = "";
	
	public StyleParser(String base) {
		if (!base.endsWith("/"))
			base = base + "/";
		baseUrl = base;
	}

	public StyleParser() {}

	public final Hashtable getStyles() {
		return styles;
	}

	public final void load(final InputStream styleStream) {
		if (styleStream != null) {
			InputReader in = null;
			try {
				in = new InputReader(styleStream);
				XmlPullParser tree = new KXmlParser();
				tree.setInput(in);
				boolean ready = false;
				// Reads until the document ends, so several styles blocks all go into the same
				// table.
				do {
					switch (tree.next()) {
						case XmlPullParser.END_DOCUMENT: {
							ready = true;
							break;
						}
						case XmlPullParser.START_TAG: {
							if ("styles".equals(tree.getName())) {
								this.styles = this.parseStyles(tree);
							}
							break;
						}
					}
				}
				while (!ready);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try {
					in.close();
				}
				catch (Exception e) {}
			}
		}
	}

	private Hashtable parseStyles(final XmlPullParser tree) throws IOException, XmlPullParserException {
		StyleInfo style = new StyleInfo(this);
		boolean ready = false;
		String name = null;
		Hashtable images = new Hashtable();
		// styles
		do {
			switch (tree.next()) {
				case XmlPullParser.END_DOCUMENT: {
					ready = true;
					break;
				}
				case XmlPullParser.START_TAG: {
					if (!"style".equals(tree.getName())) {
						if ("icon".equals(tree.getName())) {
							String imgName = null;
							int width = 0;
							int height = 0;
							int index = 0;
							// icon
							for (int i = 0; i < tree.getAttributeCount(); i++) {
								final String attrName = tree.getAttributeName(i);
								if ("src".equals(attrName)) {
									imgName = tree.getAttributeValue(i);
									// A leading slash marks an absolute path; with base "skin/",
									// src "a.png" becomes "skin/a.png".
									if (!imgName.startsWith("/"))
										imgName = this.baseUrl + imgName;
								}
								else if ("width".equals(attrName))
									width = Integer.parseInt(tree.getAttributeValue(i));
								else if ("height".equals(attrName))
									height = Integer.parseInt(tree.getAttributeValue(i));
								else if ("index".equals(attrName))
									index = Integer.parseInt(tree.getAttributeValue(i));
							}
							try {
								style.icon = new ParseState(this);
								style.icon.image = (TiledImage) images.get(imgName);
								if (style.icon.image == null) {
									style.icon.image = new TiledImage(imgName, width, height);
									images.put(imgName, style.icon.image);
								}
								// index picks the tile within the shared image; width and height
								// stay 0 when absent.
								style.icon.tile = index;
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						else {
							// Colours are hex; parsing as a long and narrowing to int lets
							// eight-digit values such as FF00FF00 through, which Integer.parseInt
							// would reject as too large.
							if ("background-color".equals(tree.getName())) {
								// background color
								style.background = new Integer((int) Long.parseLong(
									tree.nextText(), 16));
							}
							else {
								if ("direction".equals(tree.getName())) {
									// Any direction other than rtl, including empty, becomes 0.
									style.direction =
										new Integer("rtl".equals(tree.nextText()) ? 1 : 0);
								}
								else if ("color".equals(tree.getName()))
									style.color = new Integer((int) Long.parseLong(tree.nextText(), 16));
								else if ("font".equals(tree.getName()))
									style.font = new Integer(Integer.parseInt(tree.nextText()));
							}
						}
					}
					else {
						// A style without a name attribute leaves name null, so it is built but
						// never stored.
						name = null;
						for (int i = 0; i < tree.getAttributeCount(); i++) {
							if ("name".equals(tree.getAttributeName(i)))
								name = tree.getAttributeValue(i);
						}
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					if ("style".equals(tree.getName())) {
						if (name != null)
							this.styles.put(name, style);
						// A fresh StyleInfo for each style, so stored entries are not changed by
						// later elements.
						style = new StyleInfo(this);
					}
					else if ("styles".equals(tree.getName())) {
						// The closing styles tag returns control to load's scan.
						ready = true;
					}
					break;
				}
			}
		}
		while (!ready);
		return this.styles;
	}
}
