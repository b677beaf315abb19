package org.landarix;

/**
 * What the share forms are prefilled with: a recipient
 * and the text, as HTML and as plain text.
 */

public interface Labeled {

	/**
	 * The recipient that the form is prefilled with,
	 * a phone number or a mail address (the title of
	 * a NamedItem).
	 *
	 * @return the recipient, or null
	 */

	public String getHeader();

	/**
	 * The text as an HTML page, for a mail that is
	 * sent as HTML.
	 *
	 * @return the HTML text, or null
	 */

	public String getHtml();

	/**
	 * The text as it is typed into a message
	 * or a plain text mail.
	 *
	 * @return the text, or null
	 */

	public String getPlainText();

}
