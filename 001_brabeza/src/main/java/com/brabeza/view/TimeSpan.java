/*
 * An immutable holder whose four values are fixed by the constructor and only read back; nothing
 * checks that start does not exceed end or that the strings are non-null.
 */
package com.brabeza.view;

/**
 * A link of the search results page: where its text stands in the page, the
 * text and the address it leads to.
 */
public class TimeSpan {

	private final int start;
	private final int end;
	private final String text;
	private final String href;

	public TimeSpan(int start, int end, String text, String href) {
		this.start = start;
		this.end = end;
		this.text = text;
		this.href = href;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getText() {
		return text;
	}

	public String getHref() {
		return href;
	}
}
