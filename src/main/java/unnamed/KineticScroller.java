package unnamed;

/** Keeps a map panel gliding after a drag is let go. */
public final class KineticScroller implements Runnable {
	private ZoomModel model;
	private ZoomPanel panel;
	private int speedX, speedY;
	private long lastMove;
	private Thread thread;

	public void setModel(ZoomModel model) {
		this.model = model;
	}

	void setPanel(ZoomPanel panel) {
		this.panel = panel;
	}

	/** A drag step of the panel in screen pixels. */
	void track(int dx, int dy) {
		speedX = dx;
		speedY = dy;
		lastMove = System.currentTimeMillis();
	}

	void stop() {
		speedX = 0;
		speedY = 0;
	}

	/** On release: glides on when the pointer was still moving. */
	synchronized void fling() {
		// A release more than 100 ms after the last drag step counts as a stop, not a fling.
		if (System.currentTimeMillis() - lastMove > 100) {
			stop();
		} else if (thread == null && (speedX | speedY) != 0) {
			// At most one glide thread runs: run clears thread under this same lock when it ends,
			// so a later fling can start another.
			thread = new Thread(this);
			thread.start();
		}
	}

	/** Moves the panel one step and slows down; false once stopped. */
	boolean step() {
		// A glide stops once both speeds are zero, and also when the model gives no offset.
		Offset pos = ((speedX | speedY) == 0) ? null : model.toOffset(new Size(speedX, speedY), panel.getZoom());
		if (pos == null) {
			return false;
		}
		panel.setPosition(panel.getPosX() + pos.getDx(), panel.getPosY() + pos.getDy());
		// Each 50 ms step keeps three quarters of the speed. Integer division reaches zero, e.g.
		// 10, 7, 5, 3, 2, 1, 0, and truncation toward zero does the same for negative speeds.
		speedX = speedX * 3 / 4;
		speedY = speedY * 3 / 4;
		return true;
	}

	public void run() {
		try {
			while (step()) {
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
		}
		synchronized (this) {
			thread = null;
		}
	}
}
