package unnamed;

/**
 * A count that a timer runs down, as the auto-play of the reader runs through the pages:
 * getValue() is where it stands, remaining(from) steps on from there and answers how many
 * steps are left after the new one.
 */
public interface Countdown {
	int getValue();

	int remaining(int from);
}
