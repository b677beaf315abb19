package unnamed;

/**
 * This is the text action handler.
 */
final class TextActionHandler implements ItemListener {

	/** The owner dialog. */
	private final TextDialog owner;

	/**
	 * This creates a new instance of the TextActionHandler.
	 * 
	 * @param dialog the owner dialog.
	 */
	TextActionHandler(TextDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * Passes the entered text on and hides the dialog when the "Text" action
	 * is performed.
	 * 
	 * @param source the action source.
	 * @param action the action name.
	 */
	public final void onItemEvent(Object source, String action) {
		// The dialog stays open when there is no text or no consumer.
		if ("Text".equals(action) && TextDialog.getInput(owner).getText() != null
				&& TextDialog.getTextConsumer(owner) != null) {
			TextDialog.getTextConsumer(owner).accept(TextDialog.getInput(owner).getText());
			// Hidden only after the consumer has received the text.
			TextDialog.setShown(owner, false);
		}
	}
}
