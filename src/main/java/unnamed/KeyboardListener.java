package unnamed;

/** Told of a key pressed on an on-screen keyboard, with the key type (1 press, 2 release, 3 repeat). */
public interface KeyboardListener extends EventHandler {
	/**
	 * Called once per key event, with the key type in value.
	 */
	void onKeyPressed(Object source, int value);
}
