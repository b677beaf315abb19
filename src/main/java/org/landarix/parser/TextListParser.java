package org.landarix.parser;

import java.io.IOException;
import java.io.InputStream;

import org.landarix.Midlet;
import org.landarix.ResourceLoader;
import org.landarix.TransferScreen;

import unnamed.InputReader;
import unnamed.StringUtils;
import unnamed.TextItem;
import unnamed.ToggleEvent;
import unnamed.ContentItem;

/**
 * Handles a command whose value lists files separated by "|". It opens a list with one entry per
 * file, titled by the application's title for that file or else by the file name without a .xml or
 * .txt ending. Each entry carries a ListItem with the command's label as match and paragraph -1.
 * Taps go to an ItemListener bound to this parser, which loads a text file's contents through
 * readTextOf.
 */
public final class TextListParser extends CharMapParser {

	/**
	 * The event value is a "|"-separated file list; the source label is passed to each entry as
	 * its match.
	 */
	public final void onCommand(ToggleEvent e) {
		final ContentItem textList = (ContentItem) e.getSource();

		// open textList-Seite
		final TransferScreen list = new TransferScreen();
		ItemListener listener = new ItemListener(this);
		final String[] source = StringUtils.split(e.getValue().toString(), "|");
		final String match = textList.getLabel();

		for (int i = 0; i < source.length; i++) {
			String newEntry = source[i];

			String name = Midlet.instance.getTitle(newEntry);
			if (name == null) {
				// Lowercased only to test the ending; the cut is taken from the original, so
				// "Notes.TXT" becomes "Notes".
				name = newEntry.toLowerCase();
				if (name.endsWith(".xml") || name.endsWith(".txt"))
					name = newEntry.substring(0, name.length() - 4);
				else
					name = newEntry;
			}
			final TextItem newItem = list.addTextItem(name, "text");
			newItem.setData(new ListItem(this, match, newEntry, name, -1));
			newItem.setListener(listener);
		}

		Midlet.instance.getPaging().addChild(list);
	}

	/**
	 * Reads char by char until read returns a negative value; an I/O error yields an empty string.
	 */
	private static String readText(final String fileName) {
		try {
			InputStream is = (new ResourceLoader(fileName)).open();
			InputReader reader = new InputReader(is);

			StringBuffer text = new StringBuffer();
			int c;
			while ((c = reader.read()) >= 0) {
				text.append((char) c);
			}
			reader.close();
			return text.toString();
		}
		catch (IOException ex) {
			ex.printStackTrace();
			return "";
		}
	}

	static String readTextOf(TextListParser owner, String fileName) {
		return readText(fileName);
	}
}
