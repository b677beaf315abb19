package org.landarix.parser;

import unnamed.TiledImage;

/**
 * Holds a counter and a node; the parser argument is not kept.
 */
public final class ParseState {
	  public int          count = 0;
	  public TiledImage node;

	  public ParseState(StyleParser parser) {
		  
	  }
}
