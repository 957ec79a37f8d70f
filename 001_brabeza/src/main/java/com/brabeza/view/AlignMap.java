/*
 * Entries left unset stay 0, so every alignment other than LEFT and CENTER maps to 0;
 * indexes[Alignment.CENTER.ordinal()] is 2.
 */
package com.brabeza.view;

import com.brabeza.Alignment;

/**
 * Numbers the column alignments for switches: left 1, centre 2, right 0.
 */
class AlignMap {

	static final int[] indexes = new int[Alignment.values().length];

	static {
		indexes[Alignment.LEFT.ordinal()] = 1;
		indexes[Alignment.CENTER.ordinal()] = 2;
	}
}
