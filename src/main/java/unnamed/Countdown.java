package unnamed;

/** A count that a timer runs down, as the auto-play of the reader runs through the pages. */
public interface Countdown {
	int getValue();

	int remaining(int from);
}
