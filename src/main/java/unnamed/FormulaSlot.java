package unnamed;

/**
 * Direction class of a glyph as FormulaLayout reads it: 1 left-to-right, 2 right-to-left,
 * 4 neutral that follows the text before it, 8 neutral between two runs of one direction,
 * 16 break.
 */
final class FormulaSlot {
	final int precedence;

	FormulaSlot(int precedence) {
		this.precedence = precedence;
	}
}
