package unnamed;

import java.io.InputStream;
import java.util.Vector;

/** The search panel. */
public final class LayoutPanel extends Container implements ItemListener, ActionListener {
	private final TextField field = new TextField();
	private final ScrollPanel list = new ScrollPanel();
	private final Vector entries = new Vector();

	public LayoutPanel(String path) {
		add(field);
		add(list);
		field.setListener(this);
		// Any exception while opening or reading the index is only reported. Entries read before
		// it stay, and the panel is still built.
		InputStream in = getClass().getResourceAsStream(path + "INDEX");
		try {
			InputReader reader = new InputReader(in);
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = StringUtils.split(line, "\t");
				// The tab-separated columns are label, second text and data. Missing columns
				// become empty, and lines with an empty label are skipped.
				if (parts.length > 0 && parts[0].length() > 0) {
					ContentItem item = new ContentItem(parts[0], (parts.length > 1) ? parts[1] : "");
					item.setData((parts.length > 2) ? parts[2] : "");
					item.setListener(this);
					entries.addElement(item);
				}
			}
			in.close();
		} catch (Exception e) {
			System.out.println("No search index: " + path + "INDEX");
		}
		// The empty text matches every entry, so the list starts full.
		onItemEvent(field, "Text");
	}

	/** The text field, which takes the input layouts. */
	public TextField getField() {
		return field;
	}

	/** Lists the entries that match the text whenever it changes. */
	public void onItemEvent(Object source, String event) {
		if (source == field && "Text".equals(event)) {
			String typed = field.getText().toLowerCase();
			list.removeAll();
			list.lockLayout();
			for (int i = 0; i < entries.size(); i++) {
				ContentItem item = (ContentItem) entries.elementAt(i);
				// The match is a case-insensitive prefix test on the label.
				if (item.getLabel().toLowerCase().startsWith(typed)) {
					list.add(item);
				}
			}
			list.unlockLayout();
			// Each change of the text scrolls the list back to the top.
			list.setTarget(0);
		}
	}

	/** A chosen entry's event (the ContentItem and its file list) goes on to the listener. */
	public void onCommand(ToggleEvent e) {
		fireEvent(e);
	}

	/** The field takes its height at the top, the list the rest. */
	public void handleEvent(int type, Object data) {
		// Only event type 8 lays out. h is capped at the content height, so the list's height
		// never goes negative.
		if (type == 8) {
			Rect r = getContentBounds();
			int h = Math.min(field.getPreferredHeight(r.getWidth()), r.getHeight());
			field.setBounds(r.getX(), r.getY(), r.getWidth(), h);
			list.setBounds(r.getX(), r.getY() + h, r.getWidth(), r.getHeight() - h);
		}
	}
}
