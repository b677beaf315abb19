/*
 * Turns an XML page into an image slideshow: parseStream collects every img src with
 * ImageCollector, gives them as pages to a PagedViewer inside a LockedPanel, and calls showNext
 * once. It bypasses the pull-parser path, so parseTree is never reached. No images, or any error,
 * yields null.
 */
package org.landarix.parser;

import java.io.InputStream;

import org.landarix.LockedPanel;

import unnamed.InputReader;
import unnamed.PageSource;
import unnamed.PagedViewer;
import unnamed.Widget;
import unnamed.XmlParser;
import org.xmlpull.v1.XmlPullParser;

public class SlideParser extends BaseParser {

	public final Widget parseStream(InputStream is, Object[] params) {
		// The base class would pass a null stream on, but here it is rejected; when called through
		// load, load catches the exception and returns null.
		if (is == null)
			throw new IllegalArgumentException("null");

		try {
			ImageCollector collector = new ImageCollector(this);
			XmlParser xml = new XmlParser(collector);
			xml.parse(new InputReader(is));
			final String[] images = collector.getImages();
			if (images.length > 0) {
				PageSource source = new PageSource(images);
				LockedPanel panel = new LockedPanel(source);
				PagedViewer viewer = (PagedViewer) panel.getContent();
				viewer.showNext();
				return panel;
			}

			System.out.println("No image found!");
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
