package org.landarix.parser;

import java.util.Vector;

import org.landarix.Midlet;
import org.landarix.TransferScreen;

import unnamed.StringUtils;
import unnamed.TextItem;
import unnamed.TextRange;
import unnamed.ToggleEvent;
import unnamed.Widget;
import unnamed.ActionListener;

final class ItemListener implements ActionListener {
	
	private final TextListParser owner;

	ItemListener(TextListParser owner) {
		this.owner = owner;
	}

	/**
	 * ".txt" files open as text, possibly after choosing a paragraph; ".xml" names are passed as
	 * actions.
	 */
	public final void onCommand(ToggleEvent e) {
		final Widget item = (Widget) e.getSource();

		final ListItem data = (ListItem) item.getData();

		if (data.fileName.toLowerCase().endsWith(".txt")) {
			// split into paragraphs only with a known character set and no paragraph chosen yet
			if (this.owner.getChars() == null || data.index != -1) {
				Midlet.instance.processAction("widget:text:" + Midlet.instance.encodeString(data.fileName) + ":" +
					Midlet.instance.encodeString(data.title) + ":" + data.index + ":" + Midlet.instance.encodeString(data.url));
			}
			else {
				final String text = TextListParser.readTextOf(this.owner, data.fileName);
				// Finds ranges in the text using url as the search key and the parser's character
				// set and map.
				final Vector frames = StringUtils.findRanges(text, data.url, this.owner.getChars(), this.owner.getCharMap());
				System.out.println("size: " + frames.size());

				if (frames.size() > 0) {
					// Several ranges give a chooser list; each entry reopens here with its start
					// as index, so it then opens directly.
					if (frames.size() > 1) {
						final TransferScreen list = new TransferScreen();
						for (int k = 0; k < frames.size(); k++) {
							final TextRange entry = (TextRange) frames.elementAt(k);
							final TextItem newItem = list.addTextItem(
								entry.getStart() + " - " + data.title, "text");
							newItem.setData(new ListItem(this.owner, text.substring(entry.getStart(), entry.getStart() + entry.getLength()),
								data.fileName, data.title, entry.getStart()));
							newItem.setListener(this);
						}
						Midlet.instance.getPaging().show(list);
					}
					else {
						final TextRange entry = (TextRange) frames.elementAt(0);
						String newURL = data.url;
						// A negative start keeps the original url, and that start is still passed
						// on as the paragraph.
						if (entry.getStart() >= 0)
							newURL = text.substring(entry.getStart(), entry.getStart() + entry.getLength());

						Midlet.instance.processAction(
							"widget:text:" + Midlet.instance.encodeString(data.fileName) + ":" +
							Midlet.instance.encodeString(data.title) + ":" +
							entry.getStart() + ":" + Midlet.instance.encodeString(newURL));
					}
				}
			}
		}
		else if (data.fileName.toLowerCase().endsWith(".xml")) {
			Midlet.instance.processAction(data.fileName);
		}
	}
}
