package unnamed;

/** Takes the item chosen in the popup of a ChoiceList. */
final class ChoiceSelectionListener implements ActionListener {
	private final ChoiceList owner;

	ChoiceSelectionListener(ChoiceList owner) {
		this.owner = owner;
	}

	public final void onCommand(ToggleEvent event) {
		Object item = ((TextItem) event.getSource()).getData();
		// The index is found from the chosen item's data in the list's items; indexOf gives -1
		// when it is not there.
		int index = ChoiceList.setSelected(owner, ChoiceList.getItems(owner).indexOf(item));
		ChoiceList.getLabel(owner).setText(item.toString());
		// The popup tells the list that it is gone once hidden.
		ChoiceList.getPopup(owner).setVisible(false);
		// Fired after the label is updated and the popup is hidden, so listeners see the new
		// choice.
		owner.fireEvent(new ToggleEvent(owner, new Integer(index), item));
	}
}
