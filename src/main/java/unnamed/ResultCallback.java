package unnamed;

/** Holds one result. */
public class ResultCallback {
	private Object value;

	public ResultCallback(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}

	/** Takes the text that a TextDialog returns. */
	public void accept(String text) {
		value = text;
	}

	/**
	 * Used when value holds a chained ResultCallback. The cast throws ClassCastException if value
	 * holds text instead.
	 */
	final ResultCallback get() {
		return (ResultCallback) value;
	}

	final void set(ResultCallback callback) {
		value = callback;
	}
}
