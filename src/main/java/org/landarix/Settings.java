package org.landarix;

import unnamed.PropertyStore;

/**
 * The <code>Settings</code> class provides access
 * to key-value pairs, initially loaded from the
 * bundled <code>/config.xml</code> resource.
 *
 * @see PropertyStore
 */

public final class Settings extends PropertyStore {
	private static Settings instance = null;

	public final String localize(String key) {
		String text = null;
		return ((text = get(get("language") + "." + key)) == null) ? key : text;
	}

	/**
	 * Retrieves singleton instance of Settings
	 *
	 * @return single instance of Settings
	 */

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
			instance.setName("properties");
			instance.load(instance.getClass().getResourceAsStream("/config.xml"));
		}
		return instance;
	}

	public final boolean persist() {
		return saveToStore("properties");
	}

	protected final boolean isExcluded(String key) {
		int i = -1;
		return ((i = key.indexOf('.')) >= 0 && i < 3);
	}
}
