/*
 * A row's predecessor entries; getPredecessors returns the list itself, not a copy.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.List;

/**
 * The predecessors of a spreadsheet task row.
 */
public class PredecessorList extends ArrayList<PredecessorModel> {

	static int flag;

	public List<PredecessorModel> getPredecessors() {
		return this;
	}
}
