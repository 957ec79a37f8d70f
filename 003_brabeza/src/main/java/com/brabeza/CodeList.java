package com.brabeza;

import java.util.ArrayList;
import java.util.List;

/**
 * The predecessors of a spreadsheet task row.
 */
public class CodeList extends ArrayList<Code> {

	static int flag;

	public List<Code> getPredecessors() {
		return this;
	}
}
