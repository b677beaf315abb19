package unnamed;

/** Told of commands: button presses, toggles, choices and dialog answers. */
public interface ActionListener extends EventHandler {
	/**
	 * Called for each command that the listener's widget fires.
	 */
	void onCommand(ToggleEvent event);
}
