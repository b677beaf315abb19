/*
 * Checks that SettingsStore skips blank and stray lines when it parses. It also checks that
 * Settings.persist writes a record which a fresh PropertyStore named "properties" reads back,
 * without xx.greeting.
 */
package org.landarix;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import unnamed.PropertyStore;
import unnamed.SettingsStore;

public class SettingsTest {

	static PropertyStore fresh() {
		// Returns each key unchanged, so the check does not rely on any translation.
		return new PropertyStore() {
			public String localize(String key) {
				return key;
			}
		};
	}

	@Test
	public void aBlankOrStrayLineKeepsTheValueBeforeIt() throws Exception {
		SettingsStore store = new SettingsStore();
		store.load(new ByteArrayInputStream("a=1\n\nb=2\nstray\n".getBytes()));
		assertEquals("1", store.getValue("a"));
		assertEquals("2", store.getValue("b"));
	}

	@Test
	public void savedSettingsComeBackWithoutTranslations() {
		AppHarness.start();
		Settings settings = Settings.getInstance();
		settings.put("testkey", "v1");
		settings.put("xx.greeting", "Hi");
		assertTrue(settings.persist());

		PropertyStore stored = fresh();
		stored.setName("properties");
		stored.load(null);
		assertEquals("v1", stored.get("testkey"));
		// The test expects xx.greeting to be left out of the stored record, while numberofuse is
		// kept.
		assertNull(stored.get("xx.greeting"));
		assertEquals(settings.get("numberofuse"), stored.get("numberofuse"));
	}
}
