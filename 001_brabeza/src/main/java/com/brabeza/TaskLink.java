/*
 * Any link not starting with http:, https:, mailto: or ftp:, case ignored, counts as a file,
 * including an empty link or another scheme such as file:.
 */
package com.brabeza;

/**
 * A hyperlink in a task's notes.
 */
public class TaskLink {

	private final String link;

	public TaskLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	/** Whether the link names a file rather than a web or mail address. */
	public boolean isFileLink() {
		String lower = link.toLowerCase();
		return !(lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("mailto:")
				|| lower.startsWith("ftp:"));
	}
}
