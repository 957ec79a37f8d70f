/*
 * Reads a task's notes once, in the constructor: links and annotation markers are counted on the
 * raw source, then the text is converted from RTF when the source starts with {\rtf and otherwise
 * kept as it is. Null notes behave as empty, giving no links, zero comments and empty text.
 */
package com.brabeza;

import java.io.StringReader;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * A task's notes, read apart: their plain text, the hyperlinks in them and the
 * number of comments (annotations) in them.
 */
public class TaskNotes {

	/**
	 * Captures the quoted target after a HYPERLINK word, so HYPERLINK "docs/plan.txt" yields
	 * docs/plan.txt; an empty pair of quotes yields an empty link.
	 */
	private static final Pattern HYPERLINK = Pattern.compile("HYPERLINK\\s+\"([^\"]*)\"");
	/**
	 * Matches the literal control words \*\annotation, with a word boundary so a longer word that
	 * starts with annotation does not count.
	 */
	private static final Pattern ANNOTATION = Pattern.compile("\\\\\\*\\\\annotation\\b");

	private final String text;
	private final LinkedList<TaskLink> links = new LinkedList<TaskLink>();
	private final int commentCount;

	public TaskNotes(String notes) {
		String source = null == notes ? "" : notes;
		Matcher link = HYPERLINK.matcher(source);
		while (link.find()) {
			links.add(new TaskLink(link.group(1)));
		}
		int comments = 0;
		Matcher annotation = ANNOTATION.matcher(source);
		while (annotation.find()) {
			comments++;
		}
		commentCount = comments;
		text = source.startsWith("{\\rtf") ? plainText(source) : source;
	}

	private static String plainText(String rtf) {
		try {
			DefaultStyledDocument document = new DefaultStyledDocument();
			new RTFEditorKit().read(new StringReader(rtf), document, 0);
			return document.getText(0, document.getLength()).trim();
		} catch (Exception e) {
			return rtf;
		}
	}

	public String getText() {
		return text;
	}

	public LinkedList<TaskLink> getLinks() {
		return links;
	}

	public int getCommentCount() {
		return commentCount;
	}
}
