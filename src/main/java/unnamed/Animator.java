package unnamed;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/** Runs a task on a timer period while running; also builds the on-screen keyboards. */
public class Animator {
	private final Runnable task;
	private final int delay;
	private final int period;
	private Timer timer;

	public Animator(Runnable task, int period) {
		this(task, period, period);
	}

	public Animator(Runnable task, int delay, int period) {
		this.task = task;
		this.delay = delay;
		this.period = period;
	}

	/** Starts or stops the task; starting a running animator or stopping a stopped one does nothing. */
	public final synchronized void setRunning(boolean running) {
		// A new Timer on every start, as a cancelled java.util.Timer cannot be scheduled again.
		if (running && timer == null) {
			timer = new Timer();
			// The task runs on the timer's own thread, first after delay ms, then every period ms.
			timer.schedule(new TimerTask() {
				public void run() {
					task.run();
				}
			}, delay, period);
		} else if (!running && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Builds one keyboard per layout name from /keyboards/&lt;name&gt;: label, unshifted and shifted keys. */
	public static BasePanel[] loadKeyboards(BaseCanvas canvas, String[] names) {
		Vector panels = new Vector();
		for (int i = 0; i < names.length; i++) {
			InputStream in = Animator.class.getResourceAsStream("/keyboards/" + names[i]);
			// A missing layout is skipped, so the result can be shorter than names.
			if (in == null) {
				continue;
			}
			try {
				InputReader reader = new InputReader(in);
				String label = reader.readLine();
				String[] content = new String[] { reader.readLine(), reader.readLine() };
				// Both key lines need at least 47 characters. The null check on content[1] also
				// covers content[0]: lines are read in order, and once input ends every later
				// readLine gives null.
				if (label != null && content[1] != null && content[0].length() >= 47
						&& content[1].length() >= 47) {
					KeyboardPanel panel = new KeyboardPanel(canvas, names[i], content);
					panel.setLabel(label.trim());
					panels.addElement(panel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		BasePanel[] result = new BasePanel[panels.size()];
		panels.copyInto(result);
		return result;
	}
}
