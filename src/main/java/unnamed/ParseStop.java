package unnamed;

/** Ends XmlParser's reading: at the end of the input or when the root element closes. */
final class ParseStop extends Exception {
}
