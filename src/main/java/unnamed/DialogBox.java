package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A dialog box is a popup that allows content to be displayed above the current
 * screen content.
 * 
 */
public class DialogBox extends PopupContainer {
	private String okLabel;
	private String cancelLabel;
	private Widget backdrop;
	private DialogContent content;
	private BaseCanvas listener;
	private int flags;

	/**
	 * Constructs a dialog.
	 * 
	 * @param message the message
	 * @param title the title
	 */
	public DialogBox(String message, String title) {
		// Defaults to flags 34 with no callback.
		this(message, title, 34, null);
	}

	/**
	 * Constructs a dialog.
	 * 
	 * @param message the message
	 * @param title the title
	 * @param flags the flags
	 */
	public DialogBox(String message, String title, int flags) {
		this(message, title, flags, null);
	}

	/**
	 * Constructs a dialog.
	 * 
	 * @param message the message
	 * @param title the title
	 * @param flags the flags
	 * @param callback the callback
	 */
	private DialogBox(String message, String title, int flags,
			ResultCallback callback) {
		this(message, title, flags, callback, "OK", "Cancel");
	}

	/**
	 * Constructs a dialog.
	 * 
	 * @param message the message
	 * @param title the title
	 * @param flags the flags
	 * @param callback the callback
	 * @param okLabel the OK button label
	 * @param cancelLabel the Cancel button label
	 */
	public DialogBox(String message, String title, int flags,
			ResultCallback callback, String okLabel, String cancelLabel) {
		super();

		if (message == null) {
			message = "";
		}
		if (title == null) {
			title = "";
		}

		this.flags = flags;
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;

		// Layout waits until the content exists.
		lockLayout();
		backdrop = new Widget();
		addChild(backdrop);

		content = new DialogContent(this, message, title, callback);
		addChild(content);
		unlockLayout();

		setFocusableChild(0);
		setPanel(RootPanel.EMPTY);
		setModal(true);
	}

	/**
	 * Shows the dialog for the specified listener and owner.
	 * 
	 * @param listener the listener for keys
	 * @param owner the owner component
	 */
	public final void showWithListener(BaseCanvas listener, Widget owner) {
		this.listener = listener;

		placeChild(owner, 0, 0);
	}

	public final void placeChild(Widget owner, int ax, int ay) {
		Widget root = owner.getParent();

		// The dialog is sized to cover the topmost ancestor of the owner.
		while (root.getParent() != null) {
			root = root.getParent();
		}

		super.placeChild(owner, 0, 0);

		setBounds(0, 0, root.getWidth(), root.getHeight());
		updateButtons();

		// Canvas keys stay disabled while the dialog is shown and are enabled again on event 10.
		if (listener != null) {
			listener.disableKeys();
		}
	}

	public final void handleKey(int type, int keyCode, int gameAction, boolean flag) {
		switch (type) {
		case 1:
			switch (gameAction) {
			case Canvas.FIRE:
				// FIRE presses OK only while the OK button has the focus.
				if (DialogContent.getOkButton(content).isFocused()) {
					DialogContent.getOkButton(content).press();
				}
				break;
			}
		}
	}

	private void updateButtons() {
		// Focus goes to the first match in the order: bits 0x18, 0x40, 0x80, an enabled title,
		// then OK.
		if ((flags & 0x18) > 0) {
			DialogContent.getOkButton(content).activate();
		} else if ((flags & 0x40) > 0) {
			DialogContent.getOkButton(content).activate();
		} else if ((flags & 0x80) > 0) {
			DialogContent.getCancelButton(content).activate();
		} else if (DialogContent.getTitleLabel(content).isEnabled()) {
			DialogContent.getTitleLabel(content).activate();
		} else {
			DialogContent.getOkButton(content).activate(); // default
		}
	}

	/**
	 * Gets the message for the dialog.
	 * 
	 * @return the message
	 */
	public final String getMessage() {
		return DialogContent.getMessageLabel(content).getText();
	}

	/**
	 * Gets the flags for the dialog.
	 * 
	 * @return the flags
	 */
	public final int getFlags() {
		return flags;
	}

	/**
	 * Gets the callback for a dialog.
	 * 
	 * @return the callback
	 */
	public final ResultCallback getCallback() {
		return DialogContent.getCallbackHolder(content).get();
	}

	/**
	 * Sets the content for the dialog.
	 * 
	 * @param message the dialog message
	 * @param title the dialog title
	 * @param flags the dialog flags
	 * @param callback the result callback
	 * @param okLabel the OK button label 
	 * @param cancelLabel the CANCEL button label
	 */
	public final void setContent(String message, String title, int flags,
			ResultCallback callback, String okLabel, String cancelLabel) {

		DialogContent.getMessageLabel(content).setText(message);
		DialogContent.getTitleLabel(content).setText(title);
		this.flags = flags;
		DialogContent.getCallbackHolder(content).set(callback);
		DialogContent.getOkButton(content).setLabel(okLabel);
		DialogContent.getCancelButton(content).setLabel(cancelLabel);

		content.invalidateLayout();
		invalidateLayout();
		updateButtons();
	}

	public final void handleEvent(int type, Object data) {
		super.handleEvent(type, data);

		switch (type) {
		case 8:
			int minSize = Math.min(getWidth(), getHeight());
			// The content is 90% of the shorter side, and its height is capped at that width, so
			// 240x320 gives 216 by at most 216, centred.
			int width = (minSize) * 90 / 100;
			int height = content.getPreferredHeight(width
					- content.getInsets().left - content.getInsets().right);

			height = Math.min(width, height);
			
			content.setBounds((getWidth() - width) / 2,
					(getHeight() - height) / 2, width, height);
			backdrop.setBounds(0, 0, getWidth(), getHeight());
			break;
		case 9:
			break;
		case 10:
			if (!isVisible() && listener != null) {
				listener.enableKeys();
			}
			break;
		case 12:
			activate();
			break;
		}
	}

	/**
	 * Tells the listener of the choice that a button reported: the value is whether it was OK.
	 */
	final void dispatchToggle(ToggleEvent event) {
		fireEvent(new ToggleEvent(this, event.getResult()));
	}

	/**
	 * A modal dialog covers the screen behind it with its backdrop, which takes the pointer.
	 */
	private void setModal(boolean modal) {
		backdrop.setVisible(modal);
	}

	/**
	 * Focus passes to the children from the index on; the dialog itself takes none.
	 */
	private void setFocusableChild(int index) {
		setFocusable(false);
		for (int i = 0; i < index; i++) {
			getChild(i).setFocusable(false);
		}
	}

	static String getOkLabel(DialogBox dialog) {
		return dialog.okLabel;
	}

	static String getCancelLabel(DialogBox dialog) {
		return dialog.cancelLabel;
	}

	static DialogContent getContent(DialogBox dialog) {
		return dialog.content;
	}

	static int getFlags(DialogBox dialog) {
		return dialog.flags;
	}

}
