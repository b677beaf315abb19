/*
 * Turns a resource URL into a Widget through a chain of overridable steps: load opens the stream,
 * falling back to the configured default page or wrapping it for decoding, parseStream wraps it in
 * a reader, parseReader sets up a KXml pull parser, and the subclass's parseTree builds the
 * widget. Each stage catches its own exceptions, prints them and yields null. A null input is
 * passed down the chain rather than stopping it, so parseTree must accept a null parser.
 */
package org.landarix.parser;

import java.io.InputStream;
import java.io.Reader;

import org.landarix.ResourceLoader;
import org.landarix.Settings;

import unnamed.InputReader;
import unnamed.DecodingInputStream;
import unnamed.Widget;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public abstract class BaseParser {
	
	public final Widget load(final String url, final Object[] params, final boolean decrypt) {
		Widget ret = null;
		InputStream is = null;
		try {
			if (url != null) {
				ResourceLoader res = new ResourceLoader(url);
				is = res.open();
				// Decoding applies only to a stream opened from the url itself; a default page is
				// used as opened.
				if (is == null) {
					// fall back to the default page
					final String defaultPage = Settings.getInstance().get("defaultpage");
					if (defaultPage != null)
						is = res.openPage(defaultPage);
				}
				else if (decrypt)
					is = new DecodingInputStream(is);
			}
			ret = this.parseStream(is, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// load owns the stream and closes it after parsing, whether or not parsing succeeded,
			// so subclasses must finish reading inside parseStream.
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public Widget parseStream(final InputStream is, final Object[] params) {
		try {
			return this.parseReader(is == null ? null : new InputReader(is), params);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Widget parseReader(final Reader content, final Object[] params) {
		try {
			XmlPullParser tree = null;
			if (content != null) {
				tree = new KXmlParser();
				tree.setInput(content);
			}
			return this.parseTree(tree, params);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public abstract Widget parseTree(XmlPullParser tree, Object[] params);
}
