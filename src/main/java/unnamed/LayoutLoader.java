package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class LayoutLoader {

	/**
	 * Loads the layouts matching the aspect id, falling back to the default
	 * layout for each part that has no match.
	 * 
	 * @param aspectId the aspect id.
	 * @return loaded layouts.
	 */
	public static Layout[] loadLayouts(String aspectId, String[] parts) {
		// Try to find predefined layout descriptors
		boolean[] available = new boolean[parts.length];
		Vector layouts = new Vector();
		try {
			// Matching is case-insensitive on the aspect id only; list keys are used as they are.
			aspectId = aspectId.toLowerCase();

			PropertyFile layoutsReader;
			(layoutsReader = new PropertyFile()).load("/layouts/list");
			for (Enumeration e = layoutsReader.keys(); e.hasMoreElements(); ) {
				String name = (String) e.nextElement();
				// A key matches when it occurs anywhere in the aspect id, so several keys can add
				// layouts for the same part.
				if (aspectId.indexOf(name) >= 0) {
					for (int i = 0; i < parts.length; i++) {
						try {
							String filename = layoutsReader.get(name);
							layouts.addElement(new Layout(LayoutLoader.class.getResourceAsStream("/layouts/" + filename + "-" + parts[i])));
							// Marked only after a layout parsed, so a failed part still gets its
							// default.
							available[i] = true;
						}
						catch (Exception e2) {
							// Ignore this layout, it is not a critical exception.
						}
					}
				}
			}

			// Load defaults
			for (int i = 0; i < parts.length; i++) {
				if (!available[i]) {
					try {
						// Result order is matched layouts first, then defaults; a part with no
						// default has no entry.
						layouts.addElement(new Layout(LayoutLoader.class.getResourceAsStream("/layouts/default-" + parts[i])));
					}
					catch (Exception e2) {
						// A missing default layout is skipped
					}
				}
			}

			Layout[] defs = new Layout[layouts.size()];
			for (int i = 0; i < defs.length; i++) {
				defs[i] = (Layout) layouts.elementAt(i);
			}

			return defs;
		}
		catch (IOException e) {
			e.printStackTrace();
			// Only a failure reading the list returns null.
			return null;
		}
	}
}
