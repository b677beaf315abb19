package unnamed;

/** Centred line of information in a list, such as an error message. */
public final class InfoLabel extends TextLabel {

	public InfoLabel(String text) {
		super(text);
		setAlign(2);
	}
}
