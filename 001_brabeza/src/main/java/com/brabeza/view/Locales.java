/*
 * Fixed Locale constants the program compares against: a default, locales that pick resource
 * bundles, and four font-set groups, each with alternates.
 */
package com.brabeza.view;

import java.util.Locale;

/** The locales the program treats apart. */
public class Locales {

	public static final Locale defaultLocale = Locale.ROOT;
	/**
	 * Built from the bare language code, with no country.
	 */
	public static final Locale reencodedLocale = new Locale("ru");
	public static final Locale TAG_ONLY_LOCALE = Locale.ENGLISH;

	public static final Locale PRIMARY_BUNDLE_LOCALE = Locale.GERMAN;
	/**
	 * The SHARED pair holds German for Germany and Austria; the VARIANT pair holds French with and
	 * without France.
	 */
	public static final Locale SHARED_BUNDLE_LOCALE = Locale.GERMANY;
	public static final Locale SHARED_BUNDLE_LOCALE_ALT = new Locale("de", "AT");
	public static final Locale VARIANT_BUNDLE_LOCALE = Locale.FRENCH;
	public static final Locale VARIANT_BUNDLE_LOCALE_ALT = Locale.FRANCE;
	public static final Locale SEPARATE_BUNDLE_LOCALE = Locale.ITALIAN;

	public static final Locale FIRST_FONT_SET_LOCALE = Locale.SIMPLIFIED_CHINESE;
	public static final Locale FIRST_FONT_SET_LOCALE_ALT = Locale.CHINESE;
	public static final Locale SECOND_FONT_SET_LOCALE = Locale.TRADITIONAL_CHINESE;
	/**
	 * Hong Kong and Macau join TRADITIONAL_CHINESE in the second font set.
	 */
	public static final Locale SECOND_FONT_SET_LOCALE_ALT = new Locale("zh", "HK");
	public static final Locale SECOND_FONT_SET_LOCALE_EXTRA = new Locale("zh", "MO");
	/**
	 * The third and fourth sets each pair a country locale with its language-only form.
	 */
	public static final Locale THIRD_FONT_SET_LOCALE = Locale.JAPAN;
	public static final Locale THIRD_FONT_SET_LOCALE_ALT = Locale.JAPANESE;
	public static final Locale FOURTH_FONT_SET_LOCALE = Locale.KOREA;
	public static final Locale FOURTH_FONT_SET_LOCALE_ALT = Locale.KOREAN;
}
