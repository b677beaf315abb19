package org.landarix.parser;

import org.landarix.Prefill;

/**
 * Exposes shared text as plain text only; title and HTML are null.
 */
final class TextContent implements Prefill {
	
	private final StringBuffer buffer;

	TextContent(ShareParser owner, StringBuffer sb) {
		this.buffer = sb;
	}

	public final String getTitle() {
		return null;
	}

	public final String getHtml() {
		return null;
	}

	public final String getText() {
		return this.buffer.toString();
	}
}
