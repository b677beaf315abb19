package org.landarix.parser;

import org.landarix.Labeled;

/**
 * Wraps a text buffer as shareable content with plain text only: header and HTML are always null,
 * and getPlainText reflects the buffer's current contents.
 */
final class TextContent implements Labeled {
	
	private final StringBuffer buffer;

	TextContent(ShareParser owner, StringBuffer sb) {
		this.buffer = sb;
	}

	public final String getHeader() {
		return null;
	}

	public final String getHtml() {
		return null;
	}

	public final String getPlainText() {
		return this.buffer.toString();
	}
}
