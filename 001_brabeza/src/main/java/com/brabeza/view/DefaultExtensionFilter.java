package com.brabeza.view;

/**
 * The files the program opens: MPP projects and templates, MSPDI XML and
 * the two spreadsheet formats.
 */
public class DefaultExtensionFilter extends ExtensionFilter {

	public DefaultExtensionFilter() {
		extensions = new String[] { ".mpp", ".mpt", ".xml", ".xlsx", ".xls" };
	}
}
