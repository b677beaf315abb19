package unnamed;

/** Direction class of a glyph as FormulaLayout reads it. */
final class FormulaSlot {
	final int precedence;

	/**
	 * One instance per precedence is shared by all glyphs of that class.
	 */
	FormulaSlot(int precedence) {
		this.precedence = precedence;
	}
}
