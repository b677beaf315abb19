package unnamed;

/** Filter of a TextField that lets only the characters of a phone number through: digits and '+'. */
public final class NumberFilter {

	public final boolean accepts(char c) {
		// Each character is checked alone, so '+' may appear anywhere and any number of times.
		return (c >= '0' && c <= '9') || c == '+';
	}
}
