package unnamed;

import java.util.Hashtable;

/** The theme resources: drawables and attributes by name, filled by ThemeReader. */
public final class ResourceLoader {
	private static ResourceLoader instance;

	/**
	 * Package-private, so ThemeReader fills the tables directly.
	 */
	final Hashtable drawables = new Hashtable();
	final Hashtable attributes = new Hashtable();

	/**
	 * Created on the first call. Every later call returns the same instance.
	 */
	public static ResourceLoader getInstance() {
		if (instance == null)
			instance = new ResourceLoader();
		return instance;
	}

	/** Null when the theme names no such drawable. */
	public Drawable getDrawable(String name) {
		return (Drawable) drawables.get(name);
	}

	/** Null when the theme names no such attribute. */
	public Attribute getAttribute(String name) {
		return (Attribute) attributes.get(name);
	}
}
