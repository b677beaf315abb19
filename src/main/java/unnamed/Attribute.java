package unnamed;

/** A named value of the theme (a colour, as 0xAARRGGBB). */
public final class Attribute {
	private final int value;

	/**
	 * Package-private: attributes are made only inside this package.
	 */
	Attribute(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
