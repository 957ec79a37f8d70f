/*
 * Holds a named list in one of three forms: a non-empty label, a copied pair of item and number
 * lists, or a list of task ids. setLabel and setContents switch between the forms by clearing the
 * fields of the others, and the query methods report which form is in use.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.LinkedList;

public class LabeledList {

	private String name;
	private String label;

	private ArrayList<String> items;
	private ArrayList<Integer> numbers;

	private LinkedList<Integer> ids;
	private boolean inactive;
	private boolean customSelection;

	private static final String[] strings;
	public LabeledList(String name, String label) {
		inactive = false;
		customSelection = true;

		this.name = name;
		this.label = label;
		numbers = null;
		ids = null;
		items = null;
	}

	/**
	 * Copies both lists, so later changes to the caller's lists do not reach this object; the id
	 * constructor instead keeps the caller's list itself.
	 */
	public LabeledList(String name, ArrayList<String> items, ArrayList<Integer> nums, boolean inactive, boolean customSelection) {
		this.name = name;
		this.items = new ArrayList<String>(items);
		this.numbers = new ArrayList<Integer>(nums);
		this.label = "";
		this.ids = null;
		this.inactive = inactive;
		this.customSelection = customSelection;

	}

	public LabeledList(String name, LinkedList<Integer> ids) {
		this.name = name;
		this.items = null;
		this.numbers = null;
		this.label = "";
		this.ids = ids;
		inactive = false;
		customSelection = true;

	}

	/**
	 * Returns the inactive flag given to the list constructor; the other two constructors set it
	 * to false.
	 */
	public boolean isFlag() {
		return inactive;
	}
	
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
			this.label = label;
			this.items = null;
			this.numbers =null;
			this.ids = null;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public ArrayList<Integer> getNumbers() {
		return numbers;
	}

	public void setContents(ArrayList<String> items, ArrayList<Integer> nums) {
		this.items = new ArrayList<String>(items);
		this.numbers = new ArrayList<Integer>(nums);
		label = "";
		ids = null;

	}

	public LinkedList<Integer> getIds() {
		return ids;
	}

	/**
	 * True for the label and id forms, where items is null.
	 */
	public boolean isDetached() {
		return (null == items);
	}

	public boolean hasIds() {
		return (ids != null);
	}

	/** Whether the list names a filter or holds task ids to show. */
	public boolean isFiltered() {
		return (null != label && label.length() > 0) || hasIds();
	}

	@Override
	public String toString() {
		// Writes the name and a separator, then each item followed by a second separator, and ends
		// with a newline; when EntryTablePanel.controlFlag is nonzero it stops after the first
		// item, without the newline.
		int verbose = EntryTablePanel.controlFlag;
		StringBuffer s = new StringBuffer();
		s.append(name).append(strings[1]);

		if (null != items)

			for (String item : items) {
				s.append(item).append(strings[0]);
				if (verbose != 0)
					return s.toString();
			}
		s.append("\n");

		return s.toString();

	}

	static {
		// Decodes the table once at class load; toString reads entries by index, so the order of
		// encoded must be kept.
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	/* xor every character with a five-byte repeating key */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int position = 0; position < chars.length; position++) {
			int rotation;
			switch (position % 5) {
			case 0:
				rotation = 87;
				break;
			case 1:
				rotation = 89;
				break;
			case 2:
				rotation = 13;
				break;
			case 3:
				rotation = 101;
				break;
			default:
				rotation = 32;
				break;
			}
			chars[position] = (char) (chars[position] ^ rotation);
		}
		return new String(chars).intern();
	}
}
