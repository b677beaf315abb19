package unnamed;

/**
 * Layer that shows an {@link OptionView} and steps the zoom of its
 * {@link ZoomPanel}.
 */
public final class OptionPicker extends Layer {

	/**
	 * {@link OptionView Option-view}, responsible for presentation.
	 */ 
	private OptionView optionView;

	/**
	 * This creates a new instance of the OptionPicker.
	 * 
	 * @param panel assigned panel.
	 * 
	 * @see ZoomPanel
	 */
	public OptionPicker(ZoomPanel panel) {
		setPanel(panel); 
		optionView = new OptionView(this);
		add(optionView);
		// Pointer mode 2 is passed to the layer as given.
		setPointerMode(2);
	}

	/**
	 * Handles pointer. Returns true when a visible child contains the point.
	 * 
	 * @param x the x position of the pointer.
	 * @param y the y position of the pointer.
	 */
	public final boolean acceptsPointer(int x, int y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			Widget w = getChild(i);
			// In right-to-left layout x is mirrored against the width before hit testing.
			if (w.isVisible() && w.getArea().contains(isRightToLeft() ? getWidth() - x : x, y)) {
				return true;
			}
		} 
		return false;
	}

	/**
	 * Handles events; on layout (type 8) positions the option view and
	 * refreshes the selection.
	 * 
	 * @param type event type
	 * @param data event data.
	 */
	public final void handleEvent(int type, Object data) {
		if (type == 8) {
			Rect p = getContentBounds();
			int x  = p.getX();
			int y  = p.getY();

			int lineHeight = getFont().getLineHeight();
			Size s = optionView.computePreferredSize();
			// The view is offset by a third of a line height right and one and a half line heights
			// down; a 12 px line gives (x+4, y+18).
			optionView.place(new Point(x + lineHeight / 3, y + lineHeight * 3 / 2), s);
			refreshSelection();
		}
	}

	/**
	 * Refreshes the selection on every tick.
	 * 
	 * @param elapsedTime the total elapsed time.
	 * @param deltaTime the last frame took.
	 */
	public final void onTick(double elapsedTime, double deltaTime, float progress) {
		refreshSelection();
	}

	/**
	 * Re-applies the current zoom step.
	 */
	private void refreshSelection() {
		// Nothing happens until the panel has content with scales.
		if (getZoomPanel().getContent() == null) {
			return;
		}

		float[] steps = getZoomPanel().getContent().getZoomLevels();
		if (steps == null) {
			return;
		}

		selectIndex(getZoomPanel().getZoomStepIndex());
	}

	/**
	 * Sets the zoom to the step at the given index.
	 * 
	 * @param index element to select.
	 */
	private void selectIndex(int index) {
		float[] steps = getZoomPanel().getZoomSteps();
		// No upper bound check; an index at or past the step count throws.
		if (steps == null || steps.length <= 0 || index < 0) {
			return;
		}

		getZoomPanel().setZoom(steps[index]);
	}

	// Static accessors

	/**
	 * Selects previous element.
	 * 
	 * @param optionPicker picker that needs to selection change.
	 */
	static void selectPrevious(OptionPicker optionPicker) {
		float[] steps = optionPicker.getZoomPanel().getZoomSteps();
		if (steps == null || steps.length <= 0) {
			return;
		}

		// Clamped at step 0, so the first step stays selected.
		optionPicker.selectIndex(Math.max(0, optionPicker.getZoomPanel().getZoomStepIndex() - 1));
	}

	/**
	 * Selects next element.
	 * 
	 * @param optionPicker picker that needs to selection change.
	 */
	static void selectNext(OptionPicker optionPicker) {
		float[] steps = optionPicker.getZoomPanel().getZoomSteps();
		if (steps == null || steps.length <= 0) {
			return;
		}

		int index = optionPicker.getZoomPanel().getZoomStepIndex();
		// Clamped at the last step.
		optionPicker.selectIndex(Math.min(steps.length - 1, index + 1));
	}
}
