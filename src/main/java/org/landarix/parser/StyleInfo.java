package org.landarix.parser;

/**
 * Holds optional style values; null fields mean the style does not set them.
 */
public class StyleInfo {
	
	public ParseState icon;
	public Integer background;
	/**
	 * Set to 1 for "rtl" and 0 otherwise.
	 */
	public Integer direction;
	/** Text colour (0xRRGGBB) and font style (Font.STYLE_BOLD ...) of the style. */
	public Integer color;
	public Integer font;

	public StyleInfo(StyleParser parser) {}

	public StyleInfo() {}
	
}
