/*
 * Carries a source, a value and an optional item from a widget to its ActionListener. It has a
 * result slot the listener can fill for the sender to read back, which stays null until set.
 */
package unnamed;

/** What a widget reports to its ActionListener. */
public final class ToggleEvent {
	private final Object source;
	private final Object value;
	private final Object item;
	private Boolean result;

	public ToggleEvent(Object source, Object value) {
		this(source, value, null);
	}

	public ToggleEvent(Object source, Object value, Object item) {
		this.source = source;
		this.value = value;
		this.item = item;
	}

	public Object getSource() {
		return source;
	}

	public Object getValue() {
		return value;
	}

	public Object getItem() {
		return item;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
