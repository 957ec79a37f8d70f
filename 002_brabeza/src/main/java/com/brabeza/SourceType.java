/*
 * Each file kind carries one flag, true only for MPP and SPP, and both questions answer with that
 * same flag.
 */
package com.brabeza;

/**
 * The kind of file a document was read from.
 */
public enum SourceType {
	NONE(false),
	MPP(true),
	SPP(true),
	MSPDI(false),
	SXLS(false);

	private final boolean projectFile;

	private SourceType(boolean projectFile) {
		this.projectFile = projectFile;
	}

	/** Whether the file holds view definitions. */
	public boolean containsViewInformation() {
		return projectFile;
	}

	/** Whether the file's properties may ask for task updates. */
	public boolean canSendTaskUpdate() {
		return projectFile;
	}
}
