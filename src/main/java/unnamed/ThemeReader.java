/*
 * Walks the start tags of a theme XML with a kXML pull parser and turns each known tag into a
 * Drawable or an Attribute. Each result is stored under the tag's name attribute in the
 * ResourceLoader tables. Frame images are loaded relative to the theme file's folder and cut into
 * border pieces. Numbers are decimal and colors hexadecimal, and a missing attribute reads as 0.
 * Unknown tags are skipped, and any parse or image error ends the load with false.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/** Reads a theme.xml into the theme resources. */
public final class ThemeReader {

	/** False when the theme file is missing or unreadable. */
	public boolean load(String path, ResourceLoader resources) {
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null)
			return false;
		// Keeps the folder with its trailing slash, so "/t/theme.xml" gives "/t/".
		String base = path.substring(0, path.lastIndexOf('/') + 1);
		try {
			XmlPullParser p = new KXmlParser();
			p.setInput(in, "UTF-8");
			for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG)
					continue;
				String tag = p.getName();
				String name = p.getAttributeValue(null, "name");
				Drawable drawable = null;
				if ("frame".equals(tag)) {
					drawable = new NinePatchFrame(cut(Image.createImage(base + p.getAttributeValue(null, "src")),
							number(p, "cut")), color(p, "background"));
				} else if ("bevel".equals(tag)) {
					drawable = new BevelBorder(number(p, "style"), color(p, "outer-top"), color(p, "inner-top"),
							color(p, "outer-bottom"), color(p, "inner-bottom"));
				} else if ("flat".equals(tag)) {
					drawable = new FlatBorder(color(p, "color"));
				} else if ("insets".equals(tag)) {
					drawable = new RootPanel(number(p, "top"), number(p, "left"), number(p, "bottom"), number(p, "right"));
				} else if ("attribute".equals(tag)) {
					resources.attributes.put(name, new Attribute(color(p, "value")));
				}
				// Each Border also takes the tag's background color, which is 0 when the attribute
				// is missing.
				if (drawable instanceof Border)
					((Border) drawable).setBackgroundColor(color(p, "background"));
				// Tags that build no drawable, attribute included, store nothing here.
				if (drawable != null)
					resources.drawables.put(name, drawable);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
			} catch (Exception ex) {}
		}
	}

	/** The 13 pieces of NinePatchFrame: edges and corners of a 3 by 3 cut, no decorations. */
	private static Image[] cut(Image image, int c) {
		// c is the strip width: a 20 by 12 image cut at 4 gives a 12 by 4 centre, with c by c
		// corners.
		int w = image.getWidth() - 2 * c;
		int h = image.getHeight() - 2 * c;
		// Only the eight edge and corner slots are filled; the other slots of the 13 stay null.
		Image[] parts = new Image[13];
		parts[NinePatchFrame.TOP] = Image.createImage(image, c, 0, w, c, 0);
		parts[NinePatchFrame.RIGHT] = Image.createImage(image, c + w, c, c, h, 0);
		parts[NinePatchFrame.BOTTOM] = Image.createImage(image, c, c + h, w, c, 0);
		parts[NinePatchFrame.LEFT] = Image.createImage(image, 0, c, c, h, 0);
		parts[NinePatchFrame.TOP_LEFT] = Image.createImage(image, 0, 0, c, c, 0);
		parts[NinePatchFrame.TOP_RIGHT] = Image.createImage(image, c + w, 0, c, c, 0);
		parts[NinePatchFrame.BOTTOM_RIGHT] = Image.createImage(image, c + w, c + h, c, c, 0);
		parts[NinePatchFrame.BOTTOM_LEFT] = Image.createImage(image, 0, c + h, c, c, 0);
		return parts;
	}

	private static int number(XmlPullParser p, String name) {
		String v = p.getAttributeValue(null, name);
		return (v == null) ? 0 : Integer.parseInt(v);
	}

	private static int color(XmlPullParser p, String name) {
		String v = p.getAttributeValue(null, name);
		// Parsing as long lets eight-digit ARGB values above 7fffffff fit; the cast keeps the low
		// 32 bits, so "ff000000" becomes a negative int with its alpha byte set.
		return (v == null) ? 0 : (int) Long.parseLong(v, 16);
	}
}
