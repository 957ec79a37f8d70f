/*
 * Immutable pair of a display label and a javax.print MediaSizeName; the panel, the size name and
 * the last argument are not stored.
 */
package com.brabeza.view;

import javax.print.attribute.standard.MediaSizeName;

/** One paper size known to the page setup panel ({@link PageSetupPanel}). */
class MediaEntry {
	private final String label;
	private final MediaSizeName mediaSizeName;

	MediaEntry(PageSetupPanel panel, String sizeName, String label, MediaSizeName mediaSizeName, Object unused) {
		this.label = label;
		this.mediaSizeName = mediaSizeName;
	}

	String getLabel() {
		return label;
	}

	MediaSizeName getMediaSizeName() {
		return mediaSizeName;
	}
}
