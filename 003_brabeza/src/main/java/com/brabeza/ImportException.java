/*
 * Wraps a failure to read a file. The one-argument form takes the cause's message, so that cause
 * must not be null.
 */
package com.brabeza;

/**
 * Raised when a project or spreadsheet file cannot be read.
 */
public class ImportException extends Exception {

	public ImportException(Exception cause) {
		super(cause.getMessage(), cause);
	}

	public ImportException(Exception cause, String message) {
		super(message, cause);
	}
}
