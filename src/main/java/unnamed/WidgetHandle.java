package unnamed;

/** What a ChildRef holds: something that stands for a widget. */
interface WidgetHandle {
}
