/*
 * Builds the dialog's panel: a title label made by CanvasDragHandler, a message label, and OK and
 * Cancel buttons that share one ToggleHandler and carry TRUE and FALSE as data. Children other
 * than the buttons stack down the content area, and the buttons share one bottom row. While the
 * low bit of the owner's flags is set, both buttons are hidden and the title is enabled.
 */
package unnamed;

/** The panel of a DialogBox. */
final class DialogContent extends Widget {
	private final DialogBox owner;
	private final TextLabel titleLabel;
	private final TextLabel messageLabel;
	private final SoftButton okButton;
	private final SoftButton cancelButton;
	private final ResultCallback callbackHolder;

	DialogContent(DialogBox owner, String message, String title, ResultCallback callback) {
		this.owner = owner;
		callbackHolder = new ResultCallback(callback);

		titleLabel = new CanvasDragHandler(owner);
		titleLabel.setText(title);
		messageLabel = new TextLabel(message);

		ToggleHandler handler = new ToggleHandler(owner);
		okButton = new SoftButton(DialogBox.getOkLabel(owner));
		okButton.setData(Boolean.TRUE);
		okButton.setListener(handler);
		cancelButton = new SoftButton(DialogBox.getCancelLabel(owner));
		cancelButton.setData(Boolean.FALSE);
		cancelButton.setListener(handler);

		add(titleLabel);
		add(messageLabel);
		add(okButton);
		add(cancelButton);

		Drawable frame = getResourceLoader().getDrawable("POPUP");
		// Without a themed POPUP frame the panel falls back to a black line frame on a white
		// background. Both colours have the alpha byte set, so the background is filled.
		if (frame == null) {
			FlatBorder border = new FlatBorder(0xff000000);
			border.setBackgroundColor(0xffffffff);
			frame = border;
		}
		setPanel(frame);
	}

	private boolean isBusy() {
		return (DialogBox.getFlags(owner) & 1) != 0;
	}

	/** The title, the message (when not empty) and further children stacked, then the buttons. */
	public int getPreferredHeight(int width) {
		Insets insets = getInsets();
		int height = insets.top + insets.bottom;
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			if (child != okButton && child != cancelButton
					&& (child != messageLabel || messageLabel.getText().length() > 0)) {
				height += child.getPreferredHeight(width);
			}
		}
		if (!isBusy()) {
			// The extra 2 leaves a gap above the button row; when busy, no row is reserved because
			// the buttons are hidden.
			height += okButton.getPreferredHeight(width) + 2;
		}
		return height;
	}

	public void handleEvent(int type, Object data) {
		if (type == 8) {
			boolean busy = isBusy();
			okButton.setVisible(!busy);
			// Cancel is shown only when it has a label, so an empty cancel label gives a dialog
			// with one full-width button.
			cancelButton.setVisible(!busy && cancelButton.getText().length() > 0);
			titleLabel.setEnabled(busy);
			messageLabel.setVisible(messageLabel.getText().length() > 0);

			Rect r = getContentBounds();
			int y = r.getY();
			for (int i = 0; i < getChildCount(); i++) {
				Widget child = getChild(i);
				if (child != okButton && child != cancelButton && child.isVisible()) {
					int height = child.getPreferredHeight(r.getWidth());
					child.setBounds(r.getX(), y, r.getWidth(), height);
					y += height;
				}
			}

			// The buttons share the bottom line: OK first, Cancel beside it when shown.
			int height = okButton.getPreferredHeight(r.getWidth());
			int bottom = r.getY() + r.getHeight() - height;
			// With Cancel shown, OK takes half the width and Cancel takes the rest, e.g. a width
			// of 101 gives OK 50 and Cancel 51.
			int width = cancelButton.isVisible() ? r.getWidth() / 2 : r.getWidth();
			okButton.setBounds(r.getX(), bottom, width, height);
			cancelButton.setBounds(r.getX() + width, bottom, r.getWidth() - width, height);
			// a title wider than the panel scrolls once the title has its width
			titleLabel.setText(titleLabel.getText());
		}
	}

	static ResultCallback getCallbackHolder(DialogContent content) {
		return content.callbackHolder;
	}

	static SoftButton getOkButton(DialogContent content) {
		return content.okButton;
	}

	static SoftButton getCancelButton(DialogContent content) {
		return content.cancelButton;
	}

	static TextLabel getTitleLabel(DialogContent content) {
		return content.titleLabel;
	}

	static TextLabel getMessageLabel(DialogContent content) {
		return content.messageLabel;
	}

	/** The value that OK reports, against which ToggleHandler tells OK from Cancel. */
	static Object getValue(DialogContent content) {
		return content.okButton.getData();
	}
}
