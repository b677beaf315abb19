/*
 * Layer holding one ScrollBar, laid out as a square near the top-right corner on event 8.
 */
package unnamed;

public final class ScrollThumb extends Layer {
	private ScrollBar scrollBar;

	public ScrollThumb() {
		this.scrollBar = new ScrollBar(this);
		super.add(this.scrollBar);
	}

	public final void handleEvent(int event, Object data) {
		if (event == 8) {
			int halfHeight = this.getFont().getHeight() >> 1;
			int margin = this.getFont().getHeight() << 1;

			// Side is the smaller of a quarter width minus half a font line and a quarter height
			// minus two lines; for example, 240 by 320 with a 16-pixel font gives min(52, 48) =
			// 48, placed 8 pixels from the right and 32 from the top.
			int size=Math.min(((this.getWidth() >> 2) - halfHeight),
					((this.getHeight() >> 2) - margin));
			
			this.scrollBar.setBounds(this.getBounds().getX()
					+ this.getBounds().getWidth() - size-halfHeight, margin, size,
					size);
		}
	}
}
