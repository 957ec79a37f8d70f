/*
 * A view refreshed from each loaded ProjectImporter; update may throw OutOfMemoryError or any
 * exception to its caller.
 */
package com.brabeza.view;

import com.brabeza.ProjectImporter;

/**
 * A view that shows the open document: told each time a document is loaded.
 */
public interface Listener {

	void update(ProjectImporter document) throws OutOfMemoryError, Exception;
}
