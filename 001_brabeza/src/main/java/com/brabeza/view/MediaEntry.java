package com.brabeza.view;

import javax.print.attribute.standard.MediaSizeName;

/**
 * One paper size known to the page setup panel ({@link PageSetupPanel}): the
 * printer's name for the size, the label shown in the paper combo box, and the
 * javax.print media size it stands for.
 */
class MediaEntry {
	private final String label;
	private final MediaSizeName mediaSizeName;

	/**
	 * @param panel the panel that lists the size
	 * @param sizeName the printer's name for the size (the panel keys its table by it)
	 * @param unused always null
	 */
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
