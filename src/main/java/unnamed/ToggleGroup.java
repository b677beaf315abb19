package unnamed;

import java.util.Vector;

/** Toggle keys of which one at most is on, such as the radio buttons of a page. */
public final class ToggleGroup {
	private final Vector keys = new Vector();

	final void add(ToggleKey key) {
		keys.addElement(key);
	}

	/** Turns the other keys off; only the key that was turned on tells its listener. */
	final void select(ToggleKey key) {
		for (int i = 0; i < keys.size(); i++) {
			ToggleKey k = (ToggleKey) keys.elementAt(i);
			// Writing the field rather than calling setOn means a key turned off fires no event
			// and does not call select again.
			if (k != key && k.on) {
				k.on = false;
				k.updateLook();
			}
		}
	}
}
