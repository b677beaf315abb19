/*
 * Shows one TextField in an unfocusable white popup and resizes the field to the popup's content
 * area on each layout. The static accessors let other classes of the package reach the field and
 * callback and show or hide the dialog.
 */
package unnamed;

/** A popup with a text field. */
final class TextDialog extends PopupContainer {
	private final TextField input = new TextField();
	private final ResultCallback consumer;

	TextDialog(String text, ResultCallback consumer) {
		this.consumer = consumer;
		// The field takes the focus, not the popup.
		setFocusable(false);
		setBackground(0xffffffff);
		input.setText(text);
		input.setListener(new TextActionHandler(this));
		add(input);
	}

	public void handleEvent(int type, Object data) {
		super.handleEvent(type, data);
		// Event 8 is layout, so the field follows each resize of the popup.
		if (type == 8) {
			input.setBounds(getContentBounds());
		}
	}

	static TextField getInput(TextDialog dialog) {
		return dialog.input;
	}

	static ResultCallback getTextConsumer(TextDialog dialog) {
		return dialog.consumer;
	}

	static void setShown(TextDialog dialog, boolean shown) {
		dialog.setVisible(shown);
	}
}
