package com.brabeza.view;

/**
 * The files the program saves to.
 */
public class SaveFileFilter extends ExtensionFilter {
}
