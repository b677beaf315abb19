package unnamed;

import java.util.Hashtable;

/** Receives what XmlParser reads: start tags with their attributes (null when none), text and end tags. */
public interface TagHandler {

	/**
	 * A tag with no attributes passes null, so check before reading.
	 */
	void startElement(String name, Hashtable attributes);

	void characters(String text);

	void endElement(String name);
}
