package com.brabeza.view;

/**
 * Marks a view drawn as one component of its own, as the dependency graph is;
 * no member is asked of it.
 */
public interface ViewComponent {
}
