package unnamed;

import java.util.Hashtable;

/** The character table of a font: Character to FormulaEntry. */
final class FormulaContext {
	/**
	 * Filled by FontLoader.load; a character missing from the table has no entry.
	 */
	final Hashtable entries = new Hashtable();
}
