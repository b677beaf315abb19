package org.landarix.parser;

/**
 * Holds what a list entry needs to open text: match, file, title and paragraph index, with -1
 * meaning none.
 */
final class ListItem {
	
	String match;
	String fileName;
	String title;
	int index;

	public ListItem(TextListParser owner, String match, String fileName, String title,
		int index) {
		this.match = match;
		this.fileName = fileName;
		this.title = title;
		this.index = index;
	}
}
