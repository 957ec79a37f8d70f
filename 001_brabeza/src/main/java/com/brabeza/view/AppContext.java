/*
 * Gives each setting one Setting object per key, made on first request and cached in a static map;
 * the first request also loads the options file if no store is set. Every Setting is bound to the
 * store current when it is made, and load(store) replaces the store and clears the cache, so
 * objects fetched earlier keep writing to the old store. A key must always be asked for with the
 * same type, since the cache returns whatever was stored first.
 */
package com.brabeza.view;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Function;

/**
 * The preferences registry: the user's settings, kept in the options file.
 */
public class AppContext {

	/**
	 * Null until load runs; setting() loads lazily, so nothing has to set the store before the
	 * first request.
	 */
	private static PropertyStore store;
	private static final HashMap<String, Setting<?>> settings = new HashMap<String, Setting<?>>();
	private static final SaveState saveState = new SaveState();

	/** Reads the settings from the options file in the user's data folder. */
	public static void load() {
		// The folder comes from UserDataDirectory given the home and work names; the options file
		// sits directly inside it.
		String folder = new UserDataDirectory(getHomeDir(), getWorkDir()).getPath();
		load(new PropertyStore(folder + File.separator + "options.properties"));
	}

	/** Takes the settings from a store. */
	static void load(PropertyStore propertyStore) {
		store = propertyStore;
		// Clearing the cache makes later requests build new Settings on the new store.
		settings.clear();
	}

	@SuppressWarnings("unchecked")
	private static <S extends Setting<?>> S setting(String key, Function<String, S> factory) {
		if (null == store) {
			load();
		}
		Setting<?> setting = settings.get(key);
		if (null == setting) {
			setting = factory.apply(key);
			settings.put(key, setting);
		}
		// Unchecked: if text("x") were asked for first and number("x") later, the String Setting
		// would come back and fail with ClassCastException where its value is used as an Integer.
		return (S) setting;
	}

	private static <T> Setting<T> setting(String key, T defaultValue, Function<String, T> parser) {
		// The lambda reads store when it runs, just after setting() has made sure it is loaded.
		return setting(key, k -> new Setting<T>(store, k, defaultValue, parser));
	}

	private static Setting<String> text(String key) {
		return setting(key, "", Function.identity());
	}

	private static Setting<Integer> number(String key, int defaultValue) {
		return setting(key, Integer.valueOf(defaultValue), Integer::valueOf);
	}

	private static Setting<Boolean> flag(String key) {
		return setting(key, Boolean.FALSE, Boolean::valueOf);
	}

	private static Setting<Double> size(String key, double defaultValue) {
		return setting(key, Double.valueOf(defaultValue), Double::valueOf);
	}

	private static ListSetting list(String key) {
		return setting(key, k -> new ListSetting(store, k));
	}

	/** The vendor and program folder names under the user's data folders. */
	public static String getHomeDir() {
		return "";
	}

	public static String getWorkDir() {
		return "";
	}

	public static SaveState getSaveState() {
		return saveState;
	}

	public static Setting<Boolean> outlineMode() {
		return flag("outlineMode");
	}

	public static Setting<Integer> lastView() {
		return number("lastView", 0);
	}

	public static Setting<Double> windowX() {
		return size("windowX", 0);
	}

	public static Setting<Double> windowY() {
		return size("windowY", 0);
	}

	public static Setting<Double> windowWidth() {
		return size("windowWidth", 1024);
	}

	public static Setting<Double> windowHeight() {
		return size("windowHeight", 768);
	}

	/** The timeline page: width and height in pixels, layout, and whether the print margin is kept. */
	public static Setting<Integer> getWidthSetting() {
		return number("timelineWidth", 1024);
	}

	public static Setting<Integer> getHeightSetting() {
		return number("timelineHeight", 768);
	}

	public static Setting<String> getLayoutSetting() {
		return text("timelineLayout");
	}

	public static Setting<Boolean> getMarginSetting() {
		return flag("timelineMargin");
	}

	/** Whether the task sheets keep their column layout as it is. */
	public static Setting<Boolean> getLayoutLockSetting() {
		return flag("layoutLock");
	}

	/** The field ids of the task sheets' columns, in order. */
	public static NumberListSetting getColumnOrderSetting() {
		return setting("columnOrder", k -> new NumberListSetting(store, k));
	}

	/** The widths of the task sheets' columns, in the same order. */
	public static NumberListSetting getColumnWidthSetting() {
		return setting("columnWidths", k -> new NumberListSetting(store, k));
	}

	/** The field ids of the resource sheet's columns, in order. */
	public static NumberListSetting columnOrder() {
		return setting("resourceColumnOrder", k -> new NumberListSetting(store, k));
	}

	/** The widths of the resource sheet's columns, in the same order. */
	public static NumberListSetting columnWidths() {
		return setting("resourceColumnWidths", k -> new NumberListSetting(store, k));
	}

	/** Whether a filter that lists tasks keeps them with their summaries. */
	public static Setting<Boolean> getEnhancedSetting() {
		return flag("enhanced");
	}

	/** The name of the time scale's mode, which sets how far the charts reach past the last date. */
	public static Setting<String> getViewModeSetting() {
		return text("viewMode");
	}

	public static Setting<Integer> getDividerSetting() {
		return number("divider", 0);
	}

	public static ListSetting recentFiles() {
		return list("recentFiles");
	}

	public static Setting<String> getDatePatternSetting() {
		// The default is worked out from the date order's value only when this Setting is first
		// made; the cached object keeps that default even if the order changes later, until load
		// clears the cache.
		return setting("datePattern", DatePatterns.defaultPattern(getDateOrderSetting().getValue()), Function.identity());
	}

	public static Setting<String> getDateSeparatorSetting() {
		return text("dateSeparator");
	}

	public static Setting<String> getDateOrderSetting() {
		return setting("dateOrder", DatePatterns.defaultOrder(), Function.identity());
	}

	public static Setting<String> getModeSetting() {
		return text("mode");
	}

	public static Setting<Integer> getCopiesSetting() {
		return number("copies", 1);
	}

	public static Setting<Integer> getCountSetting() {
		return number("count", 0);
	}

	public static Setting<Integer> getRangeSetting() {
		return number("range", 0);
	}

	public static Setting<String> getStyleSetting() {
		return text("style");
	}

	public static Setting<Boolean> getEnabledSetting() {
		return flag("enabled");
	}

	public static Setting<Boolean> getAutoSetting() {
		return flag("auto");
	}

	public static Setting<String> getOptionSetting() {
		return text("option");
	}

	public static Setting<Boolean> getOverrideSetting() {
		return flag("override");
	}

	public static Setting<Boolean> getExtraSetting() {
		return flag("extra");
	}

	public static Setting<Boolean> getPreviewSetting() {
		return flag("preview");
	}

	public static Setting<String> getUserSetting() {
		return text("user");
	}

	public static Setting<String> getKeySetting() {
		return text("key");
	}

	public static Setting<Integer> getNumberSetting() {
		return number("number", 0);
	}

	public static Setting<String> getPasswordSetting() {
		return text("password");
	}

	/**
	 * A list of texts, most recent first, one a line.
	 */
	public static class ListSetting extends Setting<ArrayList<String>> {

		ListSetting(PropertyStore store, String key) {
			super(store, key, new ArrayList<String>(), ListSetting::parse);
		}

		private static ArrayList<String> parse(String text) {
			ArrayList<String> items = new ArrayList<String>();
			// "".split gives one empty string, so without this check an empty value would read as
			// a list of one empty item.
			if (text.length() > 0) {
				items.addAll(Arrays.asList(text.split("\n")));
			}
			return items;
		}

		@Override
		protected String toText(ArrayList<String> items) {
			// Items must not contain line breaks, which split would break apart on reading;
			// trailing empty items are lost as well, since split drops them: [a, ""] is written as
			// a\n and read back as [a].
			return String.join("\n", items);
		}

		/** Puts an item first, taking it out of its earlier place. */
		public void add(String item) {
			// Edits the list getValue returns and passes it back through setValue so the change is
			// stored; an item already present moves to the front instead of appearing twice.
			ArrayList<String> items = getValue();
			items.remove(item);
			items.add(0, item);
			setValue(items);
		}
	}

	/**
	 * A list of whole numbers, parted by commas.
	 */
	public static class NumberListSetting extends Setting<ArrayList<Integer>> {

		NumberListSetting(PropertyStore store, String key) {
			super(store, key, new ArrayList<Integer>(), NumberListSetting::parse);
		}

		private static ArrayList<Integer> parse(String text) {
			ArrayList<Integer> numbers = new ArrayList<Integer>();
			// Empty parts are skipped, so "" gives an empty list and "3,,5" gives [3, 5]; a part
			// with spaces or letters makes Integer.valueOf throw NumberFormatException.
			for (String number : text.split(",")) {
				if (number.length() > 0) {
					numbers.add(Integer.valueOf(number));
				}
			}
			return numbers;
		}

		@Override
		protected String toText(ArrayList<Integer> numbers) {
			// Writes [3, 5] as 3,5, with no spaces, which parse reads back unchanged.
			StringBuilder text = new StringBuilder();
			for (Integer number : numbers) {
				if (text.length() > 0) {
					text.append(',');
				}
				text.append(number);
			}
			return text.toString();
		}
	}

	/**
	 * Where the last file was saved.
	 */
	public static class SaveState {

		/**
		 * Looks the setting up on every call instead of keeping it, so the path is always read
		 * from and written to the current store.
		 */
		public String getLastPath() {
			return text("lastSavePath").getValue();
		}

		public void setLastPath(String path) {
			text("lastSavePath").setValue(path);
		}
	}
}
