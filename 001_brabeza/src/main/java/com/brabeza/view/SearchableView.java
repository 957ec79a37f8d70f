package com.brabeza.view;

/**
 * Marks a view that can be searched: the find menu items stay enabled while it shows.
 */
public interface SearchableView {
}
