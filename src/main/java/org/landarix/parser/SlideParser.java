package org.landarix.parser;

import java.io.InputStream;

import org.landarix.LockedPanel;

import unnamed.InputReader;
import unnamed.PageSource;
import unnamed.PagedViewer;
import unnamed.Widget;
import org.xmlpull.v1.XmlPullParser;

public class SlideParser extends BaseParser {

	/**
	 * Collects every img src in the stream and shows them as pages; returns null when no image is
	 * found or parsing fails.
	 */
	public final Widget parseStream(InputStream is, Object[] params) {
		if (is == null)
			throw new IllegalArgumentException("null");

		try {
			ImageCollector c = new ImageCollector(this);
			unnamed.XmlParser xml = new unnamed.XmlParser(c);
			xml.parse(new InputReader(is));
			final String[] images = c.getImages();
			if (images.length > 0) {
				PageSource s = new PageSource(images);
				LockedPanel panel = new LockedPanel(s);
				PagedViewer vw = (PagedViewer) panel.getContent();
				// Moves the viewer to the first page before display.
				vw.showNext();
				return panel;
			}

			System.out.println("Now image found!");
			return null;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		return null;
	}
}
