package unnamed;

/** What a widget keeps as its one listener: an ActionListener, ItemListener or KeyboardListener. */
public interface EventHandler {
}
