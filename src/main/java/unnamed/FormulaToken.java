package unnamed;

/** A glyph: the character the font draws and its direction class. */
final class FormulaToken {
	final char symbol;
	/**
	 * Shared with every glyph of the same precedence.
	 */
	final FormulaSlot info;

	FormulaToken(char symbol, FormulaSlot info) {
		this.symbol = symbol;
		this.info = info;
	}
}
