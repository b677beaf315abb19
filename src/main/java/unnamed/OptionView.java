/*
 * Draws the panel's current zoom step as a boxed label and turns taps on its halves into the
 * picker's previous or next choice.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The zoom option of an OptionPicker, "-  step/steps  +". */
public final class OptionView extends Widget {
	private final OptionPicker picker;

	public OptionView(OptionPicker picker) {
		this.picker = picker;
	}

	/**
	 * The step is shown 1-based against the zoom count.
	 */
	private String getText(int step) {
		return "-  " + step + "/" + picker.getZoomPanel().getZoomCount() + "  +";
	}

	public final Size computePreferredSize() {
		// The width is measured with the highest step, e.g. "-  9/9  +" for nine steps, plus a
		// 2-pixel margin on each side.
		return new Size(getFont().stringWidth(getText(picker.getZoomPanel().getZoomCount())) + 4, getFont().getHeight() + 4);
	}

	protected final void paint(Graphics g) {
		ZoomPanel panel = picker.getZoomPanel();
		if (panel.getContent() == null) {
			return;
		}
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(getForeground());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		getFont().drawString(g, getText(panel.getZoomStepIndex() + 1), 2, 2, false);
	}

	public final void handleDrag(int type, int x, int y, int n) {
		// With a width of 60, x 29 picks the previous step and x 30 the next.
		if (type == 6) {
			if (x < getWidth() / 2) {
				OptionPicker.selectPrevious(picker);
			} else {
				OptionPicker.selectNext(picker);
			}
		}
	}
}
