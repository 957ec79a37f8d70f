/*
 * Tests that settings written through AppContext reach a file in a temporary folder. A fresh
 * PropertyStore on the same path sees the values, and reset brings back the default. A second test
 * checks that a malformed licence key enables no feature.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void changedSettingIsSavedAndReadBack() throws Exception {
		String path = new File(folder.getRoot(), "options").getPath();
		AppContext.load(new PropertyStore(path));
		assertTrue(AppContext.getCopiesSetting().isDefault());
		AppContext.getCopiesSetting().setValue(3);
		AppContext.windowWidth().setValue(640.0);
		AppContext.recentFiles().add("a.mpp");
		AppContext.recentFiles().add("b.mpp");
		// Adding "a.mpp" again adds no third entry. The read-back list is "a.mpp" then "b.mpp".
		AppContext.recentFiles().add("a.mpp");

		// Loading a new store on the same path, rather than reusing the objects, shows the values
		// were written to the file.
		AppContext.load(new PropertyStore(path));
		assertEquals(Integer.valueOf(3), AppContext.getCopiesSetting().getValue());
		assertFalse(AppContext.getCopiesSetting().isDefault());
		assertEquals(Double.valueOf(640.0), AppContext.windowWidth().getValue());
		assertEquals(Arrays.asList("a.mpp", "b.mpp"), AppContext.recentFiles().getValue());

		// The reset must reach the file too, since the next load reads the default, 1.
		AppContext.getCopiesSetting().reset();
		AppContext.load(new PropertyStore(path));
		assertEquals(Integer.valueOf(1), AppContext.getCopiesSetting().getValue());
	}

	@Test
	public void licenceCheckRefusesKeysThatAreNotValid() throws Exception {
		assertFalse(LicenseFiles.isFeatureEnabled("a.b.c.d.e", 0));
	}
}
