package org.landarix.parser;

import unnamed.TiledImage;

/**
 * Holds an icon: its image and the tile shown; the parser argument is not kept.
 */
public final class ParseState {
	  public int          tile = 0;
	  public TiledImage image;

	  public ParseState(StyleParser parser) {
		  
	  }
}
