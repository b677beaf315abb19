package org.landarix;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.PropertyStore;

public class SettingsTest {

	static PropertyStore fresh() {
		return new PropertyStore() {
			public String localized(String key) {
				return key;
			}

			protected boolean isKeyAllowed(String key) {
				return false;
			}
		};
	}

	@Test
	public void savedSettingsComeBackWithoutTranslations() {
		AppHarness.start();
		Settings settings = Settings.getInstance();
		settings.put("testkey", "v1");
		settings.put("xx.greeting", "Hi");
		assertTrue(settings.save());

		PropertyStore stored = fresh();
		stored.setName("properties");
		stored.load(null);
		assertEquals("v1", stored.get("testkey"));
		assertNull(stored.get("xx.greeting"));
		assertEquals(settings.get("numberofuse"), stored.get("numberofuse"));
	}
}
