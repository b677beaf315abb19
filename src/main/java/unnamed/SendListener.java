package unnamed;

/**
 * The outcome of SmsSender's send: sent, failed (the message did not go out) or error (it could
 * not be sent at all, such as a bad number).
 */
public interface SendListener {

	void onSent();

	void onFailed();

	void onError();
}
