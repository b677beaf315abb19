package org.landarix.parser;

import javax.microedition.lcdui.Image;

import org.landarix.HomeScreen;

import unnamed.ScrollThumb;
import unnamed.OptionPicker;
import unnamed.KineticScroller;
import unnamed.MapOverlay;
import unnamed.Widget;
import unnamed.ZoomModel;
import unnamed.MapConfig;
import org.xmlpull.v1.XmlPullParser;
import unnamed.ZoomPanel;

/**
 * Builds a zoomable map screen from the folder in params[0]. It reads that folder's map.xml for
 * the start image, tile size, zoom steps and map size, wires a ZoomModel, kinetic scroller,
 * picker, scroll thumb and overlay into the screen's ZoomPanel, and starts at the first zoom
 * level. Any failure during this setup returns null. Remaining params are read as commands, and
 * only "locate", followed by longitude then latitude, is acted on.
 */
public class MapParser extends BaseParser {
	
	
	public final Widget parseTree(XmlPullParser tree, Object[] params) {
		if (params == null || params.length <= 0) {
			System.out.println("Params:\n" +
					"\tparams[0]: map path\n" +
					"\tparams[...]: locate, markers, ...");
			return null;
		}

		HomeScreen ret = new HomeScreen();
		ZoomPanel panel = (ZoomPanel) ret.getContent();

		try {
			String path = params[0].toString();
			if (!path.endsWith("/")) {
				path += "/";
			}

			MapConfig xml = new MapConfig();
			xml.load(path + "map.xml");
			// The start image is loaded from the fixed /map/ folder, not from path.
			Image startImage = Image.createImage("/map/" + xml.getImageName());
			ZoomModel model = new ZoomModel(path, startImage,
					xml.getTileWidth(), xml.getTileHeight(), xml.getZoomSteps());

			KineticScroller kineticModel = new KineticScroller();
			kineticModel.setModel(model);

			OptionPicker pick = new OptionPicker(panel);

			panel.setClamp(true);
			panel.setScroller(kineticModel);
			panel.setPicker(pick);
			panel.setScrollThumb(new ScrollThumb());
			panel.setOverlay(new MapOverlay(3));
			panel.setZoomModel(model);
			panel.setDimensions(xml.getMapWidth(), xml.getMapHeight());

			panel.setZoom(model.getZoomLevels()[0]);
			panel.refresh();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		// i is advanced inside the loop for the two coordinates, so "locate", "8.5", "47.3"
		// consumes three entries; a bad number is printed and the loop carries on.
		for (int i = 1; i < params.length; i++) {
			try {
				if ("locate".equals(params[i])) {
					float longitude = Float.parseFloat(params[++i].toString());
					float latitude = Float.parseFloat(params[++i].toString());
					panel.setPosition(longitude, latitude);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return ret;
	}
}
