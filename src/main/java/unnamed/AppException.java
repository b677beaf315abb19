package unnamed;

/**
 * Unchecked exception that carries the message of another exception.
 */
public final class AppException extends RuntimeException {

	/**
	 * Carries no message.
	 */
	public AppException() {}

	public AppException(Exception e) {
		// Only the message is kept, not the cause; a null message stays null.
		super(e.getMessage());
	}
}
