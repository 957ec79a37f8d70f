/*
 * Names the filter categories of the tool bar.
 */
package com.brabeza.view;

/**
 * The five choices of the filter tool bar, in the order of their places in its selections.
 */
public enum FilterCategory {
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}
