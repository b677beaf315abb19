package unnamed;

/** The device's platform name, which picks its input layouts. */
public final class ClassSource {

	public static String get() {
		String platform = System.getProperty("microedition.platform");
		// Empty when the property is unset, so callers need no null check.
		return (platform == null) ? "" : platform;
	}
}
