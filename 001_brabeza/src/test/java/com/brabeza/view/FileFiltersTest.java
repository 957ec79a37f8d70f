package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileFiltersTest {

	@Test
	public void openFilterTakesTheDocumentFormatsAndSaveFilterNamesXml() {
		DefaultExtensionFilter open = new DefaultExtensionFilter();
		assertTrue(open.accept(new File("plan.MPP")));
		assertTrue(open.accept(new File("sheet.xlsx")));
		assertFalse(open.accept(new File("notes.txt")));
		assertTrue(open.accept(new File(System.getProperty("java.io.tmpdir"))));

		SaveFileFilter save = new SaveFileFilter();
		assertTrue(save.hasExtension("out.XML"));
		assertFalse(save.hasExtension("out.mpp"));
		assertEquals(".xml", save.getExtension());
	}
}
