package com.brabeza.view;

/**
 * The files the program saves to: the document is written as MSPDI XML.
 */
public class SaveFileFilter extends ExtensionFilter {

	public SaveFileFilter() {
		extensions = new String[] { ".xml" };
	}
}
