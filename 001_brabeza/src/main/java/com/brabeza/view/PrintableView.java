package com.brabeza.view;

/**
 * Marks a view that can be printed: the print menu items stay enabled while it shows.
 */
public interface PrintableView {
}
