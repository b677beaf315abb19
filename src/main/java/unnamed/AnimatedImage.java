package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image that shows its frames in turn, one each interval (ms), while it is on the canvas. */
public final class AnimatedImage extends Widget {
	private final ResultCallback[] frames;
	private final Animator animator;
	/**
	 * -1 means no frame yet; the constructor's advanceFrame moves to the first frame that loaded,
	 * and with no frames at all it stays -1.
	 */
	private int frame = -1;

	public AnimatedImage(ResultCallback[] frames, int interval) {
		this.frames = frames;
		// Zero or negative interval gives no animator, so the first loaded frame stays shown.
		this.animator = (interval > 0) ? new Animator(new AnimationTask(this), interval) : null;
		advanceFrame(this);
	}

	/** Whether the image is on the canvas; off it, the timer stops until it is painted again. */
	final boolean isRunning() {
		Widget root = this;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		// The root is not an InputHandler, so the image is no longer on a canvas and the timer
		// stops; paint starts it again.
		if (!(root instanceof InputHandler)) {
			animator.setRunning(false);
			return false;
		}
		return true;
	}

	/** Moves to the next frame that loaded. */
	static void advanceFrame(AnimatedImage self) {
		for (int i = 0; i < self.frames.length; i++) {
			// Wraps around: with 3 frames, index 2 moves to 0. There is at most one pass, so when
			// no frame loaded it ends on an empty slot and image() gives null.
			self.frame = (self.frame + 1) % self.frames.length;
			if (self.frames[self.frame] != null) {
				break;
			}
		}
		self.repaint();
	}

	private Image image(int index) {
		return (index < 0 || frames[index] == null) ? null : (Image) frames[index].getValue();
	}

	public Size computePreferredSize() {
		int w = 0, h = 0;
		for (int i = 0; i < frames.length; i++) {
			if (image(i) != null) {
				w = Math.max(w, image(i).getWidth());
				h = Math.max(h, image(i).getHeight());
			}
		}
		Insets f = getInsets();
		return new Size(w + f.left + f.right, h + f.top + f.bottom);
	}

	protected void paint(Graphics g) {
		// A single frame never changes, so it needs no timer.
		if (animator != null && frames.length > 1) {
			animator.setRunning(true);
		}
		if (image(frame) != null) {
			g.drawImage(image(frame), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
