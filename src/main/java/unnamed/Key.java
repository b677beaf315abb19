/*
 * A key that never takes the focus; it shows and sends either its plain or its shifted label and
 * code.
 */
package unnamed;

/** Key of the on-screen keyboard. */
final class Key extends SoftButton {
	private final String label0;
	private final String label1;
	private final int code0;
	private final int code1;
	private boolean shifted;

	Key(String label0, String label1, int code0, int code1) {
		super(label0);
		setFocusable(false);
		this.label0 = label0;
		this.label1 = label1;
		this.code0 = code0;
		this.code1 = code1;
	}

	final int getCode() {
		// A plain code of 0 makes the key send code1 even when unshifted.
		return (shifted || code0 == 0) ? code1 : code0;
	}

	final void setShifted(boolean shifted) {
		this.shifted = shifted;
		setLabel(shifted ? label1 : label0);
	}

	public final void handleDrag(int type, int x, int y, int n) {
		// Drag type 4 presses the key and type 5 releases it, firing event 1 or 2 respectively.
		if (type == 4 || type == 5) {
			down = (type == 4);
			updateLook();
			fireEvent(type == 4 ? 1 : 2);
		}
	}
}
