/*
 * Command listener that moves the viewer back, the mirror of FreezeListener: showNext in
 * right-to-left layout, and showPrevious otherwise.
 */
package unnamed;

final class UnfreezeListener implements ActionListener {

	private final PagedViewer target;

	UnfreezeListener(PagedViewer viewer) {
		this.target = viewer;
	}

	public final void onCommand(ToggleEvent e) {
		if (target.isRightToLeft()) {
			target.showNext();
		}
		else {
			target.showPrevious();
		}
	}
}
