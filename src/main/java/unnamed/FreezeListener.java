/*
 * Command listener that moves the viewer forward: showPrevious in right-to-left layout, and
 * showNext otherwise.
 */
package unnamed;

final class FreezeListener implements ActionListener {

	private final PagedViewer target;

	FreezeListener(PagedViewer viewer) {
		this.target = viewer;
	}

	public final void onCommand(ToggleEvent e) {
		if (target.isRightToLeft()) {
			target.showPrevious();
		}
		else {
			target.showNext();
		}
	}
}
