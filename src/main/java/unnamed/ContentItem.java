package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of the search panel: a list row that shows its label and keeps a description; its tag
 * (setValue) is the entry's "|"-separated file list.
 */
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
