package unnamed;

/** The XmlPull parser of kXML 2. */
public class PullParser extends org.kxml2.io.KXmlParser {
}
