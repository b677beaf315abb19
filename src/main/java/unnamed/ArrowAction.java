package unnamed;

/** The arrow of a ChoiceList: opens its popup list, or closes the one that is open. */
final class ArrowAction implements ActionListener {
	private final ChoiceList owner;

	ArrowAction(ChoiceList owner) {
		this.owner = owner;
	}

	public final void onCommand(ToggleEvent event) {
		// Hiding is enough, as the popup clears itself from the list once hidden.
		if (ChoiceList.getPopup(owner) != null) {
			ChoiceList.getPopup(owner).setVisible(false);
		} else {
			ChoiceList.triggerOpenPopup(owner);
		}
	}
}
