/*
 * Stand-in for the WMA (JSR 120) interface javax.wireless.messaging.TextMessage (see
 * MessageConnection).
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	/**
	 * WMA's TextMessage also declares getPayloadText, which this stub leaves out.
	 */
	void setPayloadText(String text);
}
