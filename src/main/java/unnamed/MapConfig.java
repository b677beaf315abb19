/*
 * Reads a map resource with a kXML pull parser into an image name, tile and map sizes, and an
 * ordered list of zoom steps. The getters hold values only after load has succeeded; before that
 * they give null or zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/** Reads a map's map.xml. */
public final class MapConfig {
	private String imageName;
	private int tileWidth, tileHeight, mapWidth, mapHeight;
	private float[] zoomSteps;

	/** Reads the resource; throws when it is missing or not a map. */
	public void load(String name) throws Exception {
		InputStream in = getClass().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("No map: " + name);
		}
		try {
			XmlPullParser p = new KXmlParser();
			p.setInput(in, "UTF-8");
			Vector steps = new Vector();
			// Only start tags matter; if a later map tag appears, its values overwrite the earlier
			// ones.
			for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
				if (ev != XmlPullParser.START_TAG) {
					continue;
				}
				if ("map".equals(p.getName())) {
					imageName = p.getAttributeValue(null, "image");
					// A missing or non-numeric attribute makes parseInt throw, and the exception
					// leaves load.
					tileWidth = Integer.parseInt(p.getAttributeValue(null, "tilewidth"));
					tileHeight = Integer.parseInt(p.getAttributeValue(null, "tileheight"));
					mapWidth = Integer.parseInt(p.getAttributeValue(null, "width"));
					mapHeight = Integer.parseInt(p.getAttributeValue(null, "height"));
				} else if ("zoom".equals(p.getName())) {
					// Steps keep document order, e.g. zoom texts "0.5" then "1" give {0.5, 1}.
					steps.addElement(Float.valueOf(p.nextText().trim()));
				}
			}
			// The map tag must supply an image and there must be at least one zoom step.
			if (imageName == null || steps.size() == 0) {
				throw new IOException("Not a map: " + name);
			}
			zoomSteps = new float[steps.size()];
			for (int i = 0; i < zoomSteps.length; i++) {
				zoomSteps[i] = ((Float) steps.elementAt(i)).floatValue();
			}
		} finally {
			// The stream is closed whether parsing succeeds or throws.
			in.close();
		}
	}

	public String getImageName() {
		return imageName;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getMapWidth() {
		return mapWidth;
	}

	public int getMapHeight() {
		return mapHeight;
	}

	public float[] getZoomSteps() {
		return zoomSteps;
	}
}
