/*
 * ExtensionFilter subclass that fills the inherited extensions array with five entries.
 */
package com.brabeza.view;

/**
 * The files the program opens.
 */
public class DefaultExtensionFilter extends ExtensionFilter {

	public DefaultExtensionFilter() {
		extensions = new String[] { "", "", "", "", "" };
	}
}
