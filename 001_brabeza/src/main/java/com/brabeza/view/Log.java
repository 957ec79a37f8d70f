/*
 * Wraps one java.util.logging logger named after this class, maps the program's integer levels
 * onto its levels, and can also show a message in a dialog.
 */
package com.brabeza.view;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * The program's log; the levels 10, 20 and 30 are information, warnings and errors.
 */
public class Log {

	private static final Logger LOGGER = Logger.getLogger(Log.class.getName());

	private static Level toLevel(int level) {
		// Levels from 30 up are SEVERE, 20 to 29 WARNING, and everything lower, negatives
		// included, INFO; 25 gives WARNING.
		if (level >= 30) {
			return Level.SEVERE;
		}
		return level >= 20 ? Level.WARNING : Level.INFO;
	}

	public static void log(String message) {
		LOGGER.info(message);
	}

	public static void log(String message, Level level) {
		LOGGER.log(level, message);
	}

	public static void log(int level, String message) {
		LOGGER.log(toLevel(level), message);
	}

	public static void error(String message) {
		LOGGER.severe(message);
	}

	public static void warn(String message) {
		LOGGER.warning(message);
	}

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void debug(String message) {
		LOGGER.fine(message);
	}

	/** A step of the program's work, for the log. */
	public static void report(String message) {
		LOGGER.info(message);
	}

	/** Logs how long a step took since the given time in milliseconds. */
	public static void elapsed(long start, String step) {
		// The elapsed milliseconds are appended right after the step text, so step "load " with
		// start 1000 and now 1250 logs "load 250", at FINE, below the default INFO threshold.
		LOGGER.fine(step + (System.currentTimeMillis() - start));
	}

	/** Logs a message and shows it to the user as a message of its level. */
	public static void showMessage(int level, String message) {
		log(level, message);
		// The dialog type uses the same thresholds as toLevel.
		int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
				: level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		show(message, type);
	}

	/** Logs an error and shows it to the user. */
	public static void showError(int level, String message) {
		// The log entry follows the level, but the dialog is always an error dialog.
		log(level, message);
		show(message, JOptionPane.ERROR_MESSAGE);
	}

	private static void show(String message, int type) {
		// Without a display only the log entry is kept; the dialog has no parent and a null title.
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, null, type);
		}
	}
}
