package unnamed;

/** A column whose children are read by index, like a list. */
public class WidgetGroup extends Container {

	/**
	 * Reads through getChild, so the same index range holds; size gives the bound.
	 */
	public final Widget get(int index) {
		return getChild(index);
	}

	public final int size() {
		return getChildCount();
	}
}
