/*
 * Gathers, in document order, the src attribute of every img start tag an XML parser hands it,
 * ignoring text and end tags. An img without src is skipped, and getImages returns a fresh array.
 */
package org.landarix.parser;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.TagHandler;

final class ImageCollector implements TagHandler {
	
	private Vector images = new Vector();

	ImageCollector(SlideParser parser) {
	}

	public final void startElement(String tag, Hashtable attrs) {
		String src;
		if ("img".equals(tag) && (src = (String) attrs.get("src")) != null) {
			images.addElement(src);
		}
	}

	public final void characters(String text) {
	}

	public final void endElement(String tag) {
	}

	public final String[] getImages() {
		String[] sources = new String[images.size()];
		for (int i = 0; i < sources.length; i++)
			sources[i] = images.elementAt(i).toString();
		return sources;
	}
}
