package unnamed;

/** A stretch of a text: its start offset and length. */
public final class TextRange {
	private final int start;
	private final int length;

	public TextRange(int start, int length) {
		// There are no checks; from findRanges the length leaves out the newline.
		this.start = start;
		this.length = length;
	}

	public final int getStart() {
		return start;
	}

	public final int getLength() {
		return length;
	}
}
