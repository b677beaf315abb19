package unnamed;

/** The outcome of SmsSender's send. */
public interface SendListener {

	/**
	 * Exactly one of these is called per send: onFailed after an IOException, onError after any
	 * other exception.
	 */
	void onSent();

	void onFailed();

	void onError();
}
