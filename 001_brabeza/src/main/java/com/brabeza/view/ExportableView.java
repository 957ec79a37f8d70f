package com.brabeza.view;

/**
 * Marks a view that can be exported: the export menu item stays enabled while it shows.
 */
public interface ExportableView {
}
