/*
 * Stand-in for the WMA (JSR 120) interface javax.wireless.messaging.Message (see
 * MessageConnection).
 */
package javax.wireless.messaging;

/**
 * WMA's Message declares getAddress, setAddress and getTimestamp; this stub declares none.
 */
public interface Message {
}
