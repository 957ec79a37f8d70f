/*
 * Wraps a java.util.Properties loaded from one file at construction; reads fall back to the given
 * default, and each set rewrites the whole file.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the settings in a properties file: read when the store is made,
 * written again whenever a setting changes.
 */
public class PropertyStore {

	private final File file;
	private final Properties values = new Properties();

	public PropertyStore(String path) {
		file = new File(path);
		// A missing path or a directory leaves the store empty; load errors are logged, not
		// thrown.
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				values.load(in);
			} catch (IOException e) {
				Log.error(e.getMessage());
			}
		}
	}

	public String get(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}

	/** Records a setting's new value and saves the file. */
	public void set(String key, String value, String oldValue) {
		values.setProperty(key, value);
		// The file is rewritten in full on each call; a write failure is only logged and the new
		// value stays in memory.
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (IOException e) {
			Log.error(e.getMessage());
		}
	}
}
