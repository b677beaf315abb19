package org.landarix;

/**
 * An interface to provide basic properties for tagging
 * and visual componenet such as label, icon and hint.
 */

public interface Labeled {

	/**
	 * Label is a short descriptive string
	 * corresponding to the nature
	 * of the associated visual component.
	 *
	 * @return label of widget
	 */

	public String getHeader();

	/**
	 * Hint is a descriptive string helping to show the
	 * interior content of the associated visual component.
	 *
	 * @return hint value of associate widget
	 */

	public String getHtml();

	/**
	 * Icon is a identifier of an associated image
	 * corresponding to the nature of the viaul component.
	 *
	 * @return icon id associate widget
	 */

	public String getPlainText();

}
