/*
 * A left- and top-aligned text item whose label is its shown text, with a separate description
 * kept alongside.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** An entry of the search panel. */
public final class ContentItem extends TextItem {
	private final String description;

	public ContentItem(String label, String description) {
		super(label, Graphics.LEFT, Graphics.TOP);
		this.description = description;
	}

	public String getLabel() {
		return getText();
	}

	public String getDescription() {
		return description;
	}
}
