package unnamed;

/**
 * The forms of one character: token alone, upper when joined to the character before, lower
 * when joined to the one after, fallback when joined on both sides. Level 0 marks are skipped
 * when neighbours are joined.
 */
final class FormulaEntry {
	int level;
	FormulaToken token;
	FormulaToken upper;
	FormulaToken lower;
	FormulaToken fallback;
}
