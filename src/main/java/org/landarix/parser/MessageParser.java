package org.landarix.parser;

import org.landarix.Midlet;
import org.landarix.ReaderScreen;

import unnamed.StringUtils;
import unnamed.ToggleEvent;
import unnamed.ContentItem;

public final class MessageParser extends CharMapParser {

	/**
	 * Shows the message title and description, unescaping the description first.
	 */
	public final void onCommand(ToggleEvent e) {
		final ContentItem message = (ContentItem) e.getSource();

		// open Message-Seite
		final String title = message.getLabel();
		final String description = message.getDescription();
		// "\\" is held aside while "\n" becomes a newline, so an escaped backslash followed by n stays
		// a backslash and n.
		final String text = StringUtils.replace(StringUtils.replace(StringUtils.replace(description, "\\\\", "\0"), "\\n", "\n"), "\0", "\\");

		final ReaderScreen reader = new ReaderScreen(title + "\n" + text);
		Midlet.instance.getPaging().addChild(reader);
	}
}
