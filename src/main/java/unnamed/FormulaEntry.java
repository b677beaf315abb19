package unnamed;

/** The forms of one character. */
final class FormulaEntry {
	int level;
	FormulaToken token;
	FormulaToken upper;
	FormulaToken lower;
	/**
	 * Each form is null when its field was absent or "-"; range lines set only token.
	 */
	FormulaToken fallback;
}
