package org.landarix;

import unnamed.PageSource;
import unnamed.PagedViewer;

/**
 * The <code>LockedPanel</code> class is a screen that
 * shows the pages of a fixed page source.
 */

public final class LockedPanel extends BaseScreen {
	public LockedPanel(PageSource source) {
		super(new PagedViewer(source), true, false, true, false);
	}

	public final boolean isBackKeyEnabled() {
		return false;
	}

	public final boolean isDraggable() {
		return false;
	}

	public final boolean canGoBack() {
		return true;
	}
}
