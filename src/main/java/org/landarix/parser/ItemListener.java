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
					Midlet.instance.encodeString(data.title) + ":" + data.index + ":" + Midlet.instance.encodeString(data.match));
			}
			else {
				final String text = TextListParser.readTextOf(this.owner, data.fileName);
				// Finds ranges in the text using the match as the search key and the parser's character
				// set and map.
				final Vector ranges = StringUtils.findRanges(text, data.match, this.owner.getChars(), this.owner.getCharMap());
				System.out.println("size: " + ranges.size());

				if (ranges.size() > 0) {
					// Several ranges give a chooser list; each entry reopens here with its start
					// as index, so it then opens directly.
					if (ranges.size() > 1) {
						final TransferScreen list = new TransferScreen();
						for (int k = 0; k < ranges.size(); k++) {
							final TextRange entry = (TextRange) ranges.elementAt(k);
							final TextItem newItem = list.addTextItem(
								entry.getStart() + " - " + data.title, "text");
							newItem.setData(new ListItem(this.owner, text.substring(entry.getStart(), entry.getStart() + entry.getLength()),
								data.fileName, data.title, entry.getStart()));
							newItem.setListener(this);
						}
						Midlet.instance.getPaging().addChild(list);
					}
					else {
						final TextRange entry = (TextRange) ranges.elementAt(0);
						String newMatch = data.match;
						// A negative start keeps the original match, and that start is still passed
						// on as the paragraph.
						if (entry.getStart() >= 0)
							newMatch = text.substring(entry.getStart(), entry.getStart() + entry.getLength());

						Midlet.instance.processAction(
							"widget:text:" + Midlet.instance.encodeString(data.fileName) + ":" +
							Midlet.instance.encodeString(data.title) + ":" +
							entry.getStart() + ":" + Midlet.instance.encodeString(newMatch));
					}
				}
			}
		}
		else if (data.fileName.toLowerCase().endsWith(".xml")) {
			Midlet.instance.processAction(data.fileName);
		}
	}
}
