package unnamed;

/** Told of named events of a widget, such as "Text" and "Focused". */
public interface ItemListener extends EventHandler {
	void onItemEvent(Object source, String event);
}
