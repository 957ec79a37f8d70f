/*
 * Builds a table from DateStyle values to KeyedValue pairs of a primary and an alternate pattern,
 * all at class load. The static block first reads a separator from Settings, then assembles each
 * pattern from pieces decoded by xorChars and xorToString, joining multi-part patterns with that
 * separator, and only then registers every pair in the map. The one public entry, format, always
 * uses the entry for the default id and hands the date string to that KeyedValue's lookup. Nothing
 * in the shown code writes to the map after initialization.
 */
package com.brabeza.view;

import java.util.HashMap;

import com.brabeza.DateStyle;

public class DateFormats {
   /**
    * Keys are boxed DateStyle values and compare by equals, so if two styles shared a value only
    * the later put would remain. The map is filled once in the static block and afterwards only
    * read by format.
    */
   private static HashMap<Integer, KeyedValue> formats = new HashMap<>();
   /**
    * Read from Settings before any pattern is built, because every multi-part pattern below embeds
    * it; it has to stay the first assignment in the static block.
    */
   private static String separator;

   /**
    * Each id is a blank final set exactly once from DateStyle in the static block; the Pattern and
    * AltPattern fields next to it hold the two strings registered under that id.
    */
   public static final int dayMonthYearHourMinuteId;
   /**
    * Pattern fields are public and not final, but reassigning one after class load does not change
    * the map: the KeyedValue constructor already received the earlier String reference, and
    * Strings are immutable.
    */
   public static String dayMonthYearHourMinutePattern;
   public static String dayMonthYearHourMinuteAltPattern;

   public static final int dayMonthYearId;
   public static String dayMonthYearPattern;
   public static String dayMonthYearAltPattern;

   public static final int longMonthYearHourMinuteId;
   public static String longMonthYearHourMinutePattern;
   public static String longMonthYearHourMinuteAltPattern;

   public static final int longMonthYearId;
   public static String longMonthYearPattern;
   public static String longMonthYearAltPattern;

   public static final int monthDayHourMinuteId;
   public static String monthDayHourMinutePattern;
   public static String monthDayHourMinuteAltPattern;

   public static final int shortMonthDayYearId;
   public static String shortMonthDayYearPattern;
   public static String shortMonthDayYearAltPattern;

   public static final int longMonthDayId;
   public static String longMonthDayPattern;
   public static String longMonthDayAltPattern;

   public static final int shortMonthDayId;
   public static String shortMonthDayPattern;
   public static String shortMonthDayAltPattern;

   public static final int weekdayDayMonthYearHourMinuteId;
   public static String weekdayDayMonthYearHourMinutePattern;
   public static String weekdayDayMonthYearHourMinuteAltPattern;

   public static final int weekdayDayMonthYearId;
   public static String weekdayDayMonthYearPattern;
   public static String weekdayDayMonthYearAltPattern;

   public static final int weekdayDayShortMonthYearId;
   public static String weekdayDayShortMonthYearPattern;
   public static String weekdayDayShortMonthYearAltPattern;

   /**
    * Styles without an AltPattern field (this one, dayPattern, hourMinutePattern and
    * weekdayDayPattern) pass the same string for both slots of their KeyedValue.
    */
   public static final int weekdayHourMinuteId;
   public static String weekdayHourMinutePattern;

   public static final int dayMonthId;
   public static String dayMonthPattern;
   public static String dayMonthAltPattern;

   public static final int dayId;
   public static String dayPattern;

   public static final int hourMinuteId;
   public static String hourMinutePattern;

   public static final int weekdayDayShortMonthId;
   public static String weekdayDayShortMonthPattern;
   public static String weekdayDayShortMonthAltPattern;

   public static final int weekdayDayMonthId;
   public static String weekdayDayMonthPattern;
   public static String weekdayDayMonthAltPattern;

   public static final int weekdayDayId;
   public static String weekdayDayPattern;

   public static final int dayMonthFullYearId;
   public static String dayMonthFullYearPattern;
   public static String dayMonthFullYearAltPattern;

   public static final int isoDateId;
   public static String isoDatePattern;

   /**
    * The only id that format ever looks up; the static block sets it to dayMonthYearId.
    */
   private static final int defaultFormatId;

   static {
      // Pattern strings are stored XOR-encoded and joined with the configured separator.
      separator = Settings.getSetting(xorToString(xorChars("")));
      // Ids come from DateStyle.getValue, so the map keys follow whatever values that enum
      // supplies.
      dayMonthYearHourMinuteId = DateStyle.DD_MM_YY_HH_MM.getValue();
      // Three pieces joined by two separators. Each piece is decoded on its own, so its XOR key
      // cycle restarts at position 0 rather than continuing across the joined string.
      dayMonthYearHourMinutePattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayMonthYearHourMinuteAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayMonthYearId = DateStyle.DD_MM_YY.getValue();
      dayMonthYearPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayMonthYearAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      longMonthYearHourMinuteId = DateStyle.DD_MMMMM_YYYY_HH_MM.getValue();

      // Single-piece patterns are decoded as one string and contain no separator, so the Settings
      // value has no effect on them.
      longMonthYearHourMinutePattern = xorToString(xorChars(""));
      longMonthYearHourMinuteAltPattern = xorToString(xorChars(""));
      longMonthYearId = DateStyle.DD_MMMMM_YYYY.getValue();
      longMonthYearPattern = xorToString(xorChars(""));
      longMonthYearAltPattern = xorToString(xorChars(""));
      monthDayHourMinuteId = DateStyle.DD_MMM_HH_MM.getValue();
      monthDayHourMinutePattern = xorToString(xorChars(""));
      monthDayHourMinuteAltPattern = xorToString(xorChars(""));
      shortMonthDayYearId = DateStyle.DD_MMM_YY.getValue();
      shortMonthDayYearPattern = xorToString(xorChars(""));
      shortMonthDayYearAltPattern = xorToString(xorChars(""));
      longMonthDayId = DateStyle.DD_MMMMM.getValue();
      longMonthDayPattern = xorToString(xorChars(""));
      longMonthDayAltPattern = xorToString(xorChars(""));
      shortMonthDayId = DateStyle.DD_MMM.getValue();
      shortMonthDayPattern = xorToString(xorChars(""));
      shortMonthDayAltPattern = xorToString(xorChars(""));
      weekdayDayMonthYearHourMinuteId = DateStyle.EEE_DD_MM_YY_HH_MM.getValue();

      weekdayDayMonthYearHourMinutePattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayMonthYearHourMinuteAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayMonthYearId = DateStyle.EEE_DD_MM_YY.getValue();
      weekdayDayMonthYearPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayMonthYearAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayShortMonthYearId = DateStyle.EEE_DD_MMM_YY.getValue();

      weekdayDayShortMonthYearPattern = xorToString(xorChars(""));
      weekdayDayShortMonthYearAltPattern = xorToString(xorChars(""));
      weekdayHourMinuteId = DateStyle.EEE_HH_MM.getValue();
      weekdayHourMinutePattern = xorToString(xorChars(""));
      dayMonthId = DateStyle.DD_MM.getValue();

      // Two-piece patterns contain exactly one separator between their decoded parts.
      dayMonthPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayMonthAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayId = DateStyle.DD.getValue();

      dayPattern = xorToString(xorChars(""));
      hourMinuteId = DateStyle.HH_MM.getValue();
      hourMinutePattern = xorToString(xorChars(""));
      weekdayDayShortMonthId = DateStyle.EEE_DD_MMM.getValue();
      weekdayDayShortMonthPattern = xorToString(xorChars(""));
      weekdayDayShortMonthAltPattern = xorToString(xorChars(""));
      weekdayDayMonthId = DateStyle.EEE_DD_MM.getValue();

      weekdayDayMonthPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayMonthAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      weekdayDayId = DateStyle.EEE_DD.getValue();

      weekdayDayPattern = xorToString(xorChars(""));
      dayMonthFullYearId = DateStyle.DD_MM_YYYY.getValue();

      dayMonthFullYearPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      dayMonthFullYearAltPattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      isoDateId = DateStyle.YYYY_MM_DD.getValue();
      isoDatePattern = new StringBuilder().append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).append(separator).append(xorToString(xorChars(""))).toString();
      defaultFormatId = DateFormats.dayMonthYearId;

      // Registration comes after every id and pattern has been assigned, because each KeyedValue
      // constructor reads those static fields. If a put ran above its assignments, the non-final
      // pattern fields would still be null, and reading a blank final id by simple name before
      // assignment would not compile.
      formats.put(new Integer(dayMonthYearHourMinuteId), new KeyedValue(dayMonthYearHourMinutePattern, dayMonthYearHourMinuteAltPattern, dayMonthYearHourMinuteId));
      formats.put(new Integer(dayMonthYearId), new KeyedValue(dayMonthYearPattern, dayMonthYearAltPattern, dayMonthYearId));
      formats.put(new Integer(longMonthYearHourMinuteId), new KeyedValue(longMonthYearHourMinutePattern, longMonthYearHourMinuteAltPattern, longMonthYearHourMinuteId));
      formats.put(new Integer(longMonthYearId), new KeyedValue(longMonthYearPattern, longMonthYearAltPattern, longMonthYearId));
      formats.put(new Integer(monthDayHourMinuteId), new KeyedValue(monthDayHourMinutePattern, monthDayHourMinuteAltPattern, monthDayHourMinuteId));
      formats.put(new Integer(shortMonthDayYearId), new KeyedValue(shortMonthDayYearPattern, shortMonthDayYearAltPattern, shortMonthDayYearId));
      formats.put(new Integer(longMonthDayId), new KeyedValue(longMonthDayPattern, longMonthDayAltPattern, longMonthDayId));
      formats.put(new Integer(shortMonthDayId), new KeyedValue(shortMonthDayPattern, shortMonthDayAltPattern, shortMonthDayId));
      formats.put(new Integer(weekdayDayMonthYearHourMinuteId), new KeyedValue(weekdayDayMonthYearHourMinutePattern, weekdayDayMonthYearHourMinuteAltPattern, weekdayDayMonthYearHourMinuteId));
      formats.put(new Integer(weekdayDayMonthYearId), new KeyedValue(weekdayDayMonthYearPattern, weekdayDayMonthYearAltPattern, weekdayDayMonthYearId));
      formats.put(new Integer(weekdayDayShortMonthYearId), new KeyedValue(weekdayDayShortMonthYearPattern, weekdayDayShortMonthYearAltPattern, weekdayDayShortMonthYearId));
      formats.put(new Integer(weekdayHourMinuteId), new KeyedValue(weekdayHourMinutePattern, weekdayHourMinutePattern, weekdayHourMinuteId));
      formats.put(new Integer(dayMonthId), new KeyedValue(dayMonthPattern, dayMonthAltPattern, dayMonthId));
      formats.put(new Integer(dayId), new KeyedValue(dayPattern, dayPattern, dayId));
      formats.put(new Integer(hourMinuteId), new KeyedValue(hourMinutePattern, hourMinutePattern, hourMinuteId));
      formats.put(new Integer(weekdayDayShortMonthId), new KeyedValue(weekdayDayShortMonthPattern, weekdayDayShortMonthAltPattern, weekdayDayShortMonthId));
      formats.put(new Integer(weekdayDayMonthId), new KeyedValue(weekdayDayMonthPattern, weekdayDayMonthAltPattern, weekdayDayMonthId));
      formats.put(new Integer(weekdayDayId), new KeyedValue(weekdayDayPattern, weekdayDayPattern, weekdayDayId));
      formats.put(new Integer(dayMonthFullYearId), new KeyedValue(dayMonthFullYearPattern, dayMonthFullYearAltPattern, dayMonthFullYearId));
      formats.put(new Integer(isoDateId), new KeyedValue(dayMonthFullYearPattern, dayMonthFullYearAltPattern, dayMonthFullYearId));
   }

   /**
    * The date string goes only to the lookup of the default entry, so no other style in the map is
    * reached from here. If that key were absent, get would return null and the call would throw
    * NullPointerException.
    */
   static String format(String date) {
      return formats.get(new Integer(defaultFormatId)).lookup(date);
   }

   /**
    * toCharArray gives a fresh copy of the input. Only an input of exactly one char is changed
    * here, by XOR with 0xb; longer inputs pass through untouched.
    */
   private static char[] xorChars(String input) {
      char[] chars = input.toCharArray();
      // Combined with xorToString's position-0 key of 0x3b, a one-char input ends up XORed by 0x3b
      // ^ 0x0b = 0x30 in total.
      if (chars.length == 1)
         chars[0] ^= 0xb;
      return chars;
   }

   /**
    * XORs each char in place with a key picked by its index mod 5, repeating 0x3b, 0x5d, 0x43,
    * 0x5e, 0x0b. For example, index 7 gives 7 % 5 = 2 and so key 0x43. The array is overwritten,
    * so callers pass a throwaway array such as the one from xorChars.
    */
   private static String xorToString(char[] chars) {
      for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ (char)(i % 5 == 0 ? 0x3b : i % 5 == 1 ? 0x5d : i % 5 == 2 ? 0x43 : i % 5 == 3 ? 0x5e : 0xb));
      // intern returns the canonical instance, so decoded strings that are equal are one shared
      // String object across the pattern fields and map entries.
      return new String(chars).intern();
   }
}
