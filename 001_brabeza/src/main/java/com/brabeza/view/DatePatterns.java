/*
 * Keeps a static table of date patterns keyed by DateStyle integer values, where each ConfigEntry
 * holds two pattern variants and ConfigEntry.get picks one by a date-order name. The static
 * initializer decodes the fragment array, reads the date separator from AppContext, joins
 * fragments with it, and registers an entry for every key in formatsByKey. refreshPatterns
 * re-reads the separator and replaces only the joined entries. formatAllPatterns calls
 * refreshPatterns first, so its output uses the current separator. The other static methods look
 * up a pattern by key or by the configured date order, and they format a Date with a new
 * SimpleDateFormat on each call.
 */
package com.brabeza.view;

import com.brabeza.DateStyle;
import com.brabeza.DateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * All state is static and shared. After class loading, formatsByKey and the joined pattern fields
 * change only through refreshPatterns. patternFor and the format helpers never call it, so a new
 * separator reaches them only after some refresh.
 */
public class DatePatterns
{
  // pattern key -> pattern entry
  private static HashMap<Integer, ConfigEntry> formatsByKey;

  // currently configured separator
  static private String separator;

  /**
   * Each KEY_ constant is copied from the matching DateStyle value and is used as a key of
   * formatsByKey. The String fields after a key are the variants stored in that key's ConfigEntry,
   * in constructor-argument order.
   */
  public static final int KEY_DD_MM_YY_HH_MM;
  public static String dayFirstNumericTime;
  public static String yearFirstNumericTime;

  public static final int KEY_DD_MM_YY;
  public static String dayFirstNumericDate;
  public static String yearFirstNumericDate;

  /* long date-time with full month name */
  public static final int KEY_DD_MMMMM_YYYY_HH_MM;
  /**
   * Fields set directly from decoded literals, such as these, contain no separator and are never
   * rebuilt by refreshPatterns.
   */
  public static String longDateTimePattern;
  public static String longDateTimeAlt;

  public static final int KEY_DD_MMMMM_YYYY;
  public static String monthNameDatePattern;
  public static String monthNameShortPattern;

  public static final int KEY_DD_MMM_HH_MM;
  public static String shortMonthTimePattern;
  public static String shortMonthYearPattern;

  public static final int KEY_DD_MMM_YY;
  public static String monthShortYearPattern;
  public static String monthNameYearPattern;

  public static final int KEY_DD_MMMMM;
  public static String monthNamePattern;
  public static String monthShortDayPattern;

  public static final int KEY_DD_MMM;
  public static String monthShortPattern;
  public static String monthShortYearAltPattern;

  public static final int KEY_EEE_DD_MM_YY_HH_MM;
  public static String weekdayDayFirstDateTime;
  public static String weekdayYearFirstDateTime;

  public static final int KEY_EEE_DD_MM_YY;
  public static String weekdayDayFirstDate;
  public static String weekdayYearFirstDate;

  public static final int KEY_EEE_DD_MMM_YY;
  public static String weekdayLongTime;
  public static String weekdayLongTimeAlt;

  public static final int KEY_EEE_HH_MM;
  public static String timeOnlyPattern;

  public static final int KEY_DD_MM;
  public static String dayMonthSlashPattern;
  public static String monthDaySlashPattern;

  public static final int KEY_DD;
  public static String dayOnlyPattern;

  public static final int KEY_HH_MM;
  public static String hourMinutePattern;

  public static final int KEY_EEE_DD_MMM;
  public static String weekdayDayMonthName;
  public static String weekdayDayMonthNameAlt;

  public static final int KEY_EEE_DD_MM;
  public static String weekdayDayMonthPattern;
  public static String weekdayMonthDayPattern;

  public static final int KEY_EEE_DD;
  public static String weekdayOnlyPattern;

  public static final int KEY_DD_MM_YYYY;
  public static String dayFirstFourDigitYearTime;
  public static String yearFirstFourDigitTime;

  public static final int KEY_YYYY_MM_DD;
  public static String isoDatePattern;

  /**
   * defaultPattern depends on this key having an entry in formatsByKey. The initializer puts one,
   * and refreshPatterns replaces it rather than removing it.
   */
  private static final int defaultKey;

  /* pattern fragments that are joined with the separator */
  private static final String[] strings;

  static
  {
    // The fragments must be decoded first, because every joined pattern below indexes into this
    // array. Indices 0 to 2 are used only as date-order names, and indices 3 to 9 are used as
    // pattern pieces.
    strings = new String[10];
    // xorChars turns the literal into a char array, and decodeString xors it with the cycling key
    // and interns the result.
    strings[0] = decodeString(xorChars(""));
    strings[1] = decodeString(xorChars(""));
    strings[2] = decodeString(xorChars(""));
    strings[3] = decodeString(xorChars(""));
    strings[4] = decodeString(xorChars(""));
    strings[5] = decodeString(xorChars(""));
    strings[6] = decodeString(xorChars(""));
    strings[7] = decodeString(xorChars(""));
    strings[8] = decodeString(xorChars(""));
    strings[9] = decodeString(xorChars(""));

    // The map must exist before the puts at the end of this block. It is a HashMap, so iteration
    // in formatAllPatterns and detectFormatIndex follows no fixed key order.
    formatsByKey = new HashMap<Integer, ConfigEntry>();

    // The separator is read once, before any joined pattern is built. Later changes to the setting
    // reach the patterns only through refreshPatterns.
    separator = AppContext.getDateSeparatorSetting().getValue();

    KEY_DD_MM_YY_HH_MM = DateStyle.DD_MM_YY_HH_MM.getValue();
    // The two variants swap the first two fragments and keep the third. For example, with
    // separator "-", dayFirstNumericTime is strings[4] + "-" + strings[9] + "-" + strings[5],
    // while yearFirstNumericTime starts with strings[9] instead.
    dayFirstNumericTime = strings[4] + separator + strings[9] + separator + strings[5];
    yearFirstNumericTime = strings[9] + separator + strings[4] + separator + strings[5];

    KEY_DD_MM_YY = DateStyle.DD_MM_YY.getValue();
    dayFirstNumericDate = strings[4] + separator + strings[9] + separator + strings[7];
    yearFirstNumericDate = strings[9] + separator + strings[4] + separator + strings[7];

    KEY_DD_MMMMM_YYYY_HH_MM = DateStyle.DD_MMMMM_YYYY_HH_MM.getValue();
    longDateTimePattern = decodeString(xorChars(""));
    longDateTimeAlt = decodeString(xorChars(""));

    KEY_DD_MMMMM_YYYY = DateStyle.DD_MMMMM_YYYY.getValue();
    monthNameDatePattern = decodeString(xorChars(""));
    monthNameShortPattern = decodeString(xorChars(""));

    KEY_DD_MMM_HH_MM = DateStyle.DD_MMM_HH_MM.getValue();
    shortMonthTimePattern = decodeString(xorChars(""));
    shortMonthYearPattern = decodeString(xorChars(""));

    KEY_DD_MMM_YY = DateStyle.DD_MMM_YY.getValue();
    monthShortYearPattern = decodeString(xorChars(""));
    monthNameYearPattern = decodeString(xorChars(""));

    KEY_DD_MMMMM = DateStyle.DD_MMMMM.getValue();
    monthNamePattern = decodeString(xorChars(""));
    monthShortDayPattern = decodeString(xorChars(""));

    KEY_DD_MMM = DateStyle.DD_MMM.getValue();
    monthShortPattern = decodeString(xorChars(""));
    monthShortYearAltPattern = decodeString(xorChars(""));

    KEY_EEE_DD_MM_YY_HH_MM = DateStyle.EEE_DD_MM_YY_HH_MM.getValue();
    // Weekday variants lead with strings[6] or strings[3] instead of the plain fragments.
    // refreshPatterns must repeat these exact expressions, or a refresh would change the patterns
    // themselves and not just the separator.
    weekdayDayFirstDateTime = strings[6] + separator + strings[9] + separator + strings[5];
    weekdayYearFirstDateTime = strings[3] + separator + strings[4] + separator + strings[5];

    KEY_EEE_DD_MM_YY = DateStyle.EEE_DD_MM_YY.getValue();
    weekdayDayFirstDate = strings[6] + separator + strings[9] + separator + strings[7];
    weekdayYearFirstDate = strings[3] + separator + strings[4] + separator + strings[7];

    KEY_EEE_DD_MMM_YY = DateStyle.EEE_DD_MMM_YY.getValue();
    weekdayLongTime = decodeString(xorChars(""));
    weekdayLongTimeAlt = decodeString(xorChars(""));

    KEY_EEE_HH_MM = DateStyle.EEE_HH_MM.getValue();
    timeOnlyPattern = decodeString(xorChars(""));

    KEY_DD_MM = DateStyle.DD_MM.getValue();
    // Two-fragment patterns contain a single separator. KEY_DD and KEY_EEE_DD use one fragment and
    // so never depend on the separator.
    dayMonthSlashPattern = strings[4] + separator + strings[9];
    monthDaySlashPattern = strings[9] + separator + strings[4];

    KEY_DD = DateStyle.DD.getValue();
    dayOnlyPattern = strings[4];

    KEY_HH_MM = DateStyle.HH_MM.getValue();
    hourMinutePattern = decodeString(xorChars(""));

    KEY_EEE_DD_MMM = DateStyle.EEE_DD_MMM.getValue();
    weekdayDayMonthName = decodeString(xorChars(""));
    weekdayDayMonthNameAlt = decodeString(xorChars(""));

    KEY_EEE_DD_MM = DateStyle.EEE_DD_MM.getValue();
    weekdayDayMonthPattern = strings[6] + separator + strings[9];
    weekdayMonthDayPattern = strings[3] + separator + strings[4];

    KEY_EEE_DD = DateStyle.EEE_DD.getValue();
    weekdayOnlyPattern = strings[6];

    KEY_DD_MM_YYYY = DateStyle.DD_MM_YYYY.getValue();
    dayFirstFourDigitYearTime = strings[4] + separator + strings[9] + separator + strings[8];
    yearFirstFourDigitTime = strings[9] + separator + strings[4] + separator + strings[8];

    KEY_YYYY_MM_DD = DateStyle.YYYY_MM_DD.getValue();
    // This reuses the three-fragment shape with strings[8] first and strings[4] last, and it is
    // stored as both variants.
    isoDatePattern = strings[8] + separator + strings[9] + separator + strings[4];

    defaultKey = KEY_DD_MM_YY;

    // Registration happens only after every pattern field is set. Each entry gets its own key as
    // the third argument, and detectFormatIndex returns the matched entry's getLevel value.
    formatsByKey.put(KEY_DD_MM_YY_HH_MM, new ConfigEntry(dayFirstNumericTime, yearFirstNumericTime, KEY_DD_MM_YY_HH_MM));
    formatsByKey.put(KEY_DD_MM_YY, new ConfigEntry(dayFirstNumericDate, yearFirstNumericDate, KEY_DD_MM_YY));
    formatsByKey.put(KEY_DD_MMMMM_YYYY_HH_MM, new ConfigEntry(longDateTimePattern, longDateTimeAlt, KEY_DD_MMMMM_YYYY_HH_MM));
    formatsByKey.put(KEY_DD_MMMMM_YYYY, new ConfigEntry(monthNameDatePattern, monthNameShortPattern, KEY_DD_MMMMM_YYYY));
    formatsByKey.put(KEY_DD_MMM_HH_MM, new ConfigEntry(shortMonthTimePattern, shortMonthYearPattern, KEY_DD_MMM_HH_MM));
    formatsByKey.put(KEY_DD_MMM_YY, new ConfigEntry(monthShortYearPattern, monthNameYearPattern, KEY_DD_MMM_YY));
    formatsByKey.put(KEY_DD_MMMMM, new ConfigEntry(monthNamePattern, monthShortDayPattern, KEY_DD_MMMMM));
    formatsByKey.put(KEY_DD_MMM, new ConfigEntry(monthShortPattern, monthShortYearAltPattern, KEY_DD_MMM));
    formatsByKey.put(KEY_EEE_DD_MM_YY_HH_MM, new ConfigEntry(weekdayDayFirstDateTime, weekdayYearFirstDateTime, KEY_EEE_DD_MM_YY_HH_MM));
    formatsByKey.put(KEY_EEE_DD_MM_YY, new ConfigEntry(weekdayDayFirstDate, weekdayYearFirstDate, KEY_EEE_DD_MM_YY));
    formatsByKey.put(KEY_EEE_DD_MMM_YY, new ConfigEntry(weekdayLongTime, weekdayLongTimeAlt, KEY_EEE_DD_MMM_YY));
    // The entries for KEY_EEE_HH_MM, KEY_DD, KEY_HH_MM, KEY_EEE_DD and KEY_YYYY_MM_DD pass the
    // same pattern twice, so the date order makes no difference for them.
    formatsByKey.put(KEY_EEE_HH_MM, new ConfigEntry(timeOnlyPattern, timeOnlyPattern, KEY_EEE_HH_MM));
    formatsByKey.put(KEY_DD_MM, new ConfigEntry(dayMonthSlashPattern, monthDaySlashPattern, KEY_DD_MM));
    formatsByKey.put(KEY_DD, new ConfigEntry(dayOnlyPattern, dayOnlyPattern, KEY_DD));
    formatsByKey.put(KEY_HH_MM, new ConfigEntry(hourMinutePattern, hourMinutePattern, KEY_HH_MM));
    formatsByKey.put(KEY_EEE_DD_MMM, new ConfigEntry(weekdayDayMonthName, weekdayDayMonthNameAlt, KEY_EEE_DD_MMM));
    formatsByKey.put(KEY_EEE_DD_MM, new ConfigEntry(weekdayDayMonthPattern, weekdayMonthDayPattern, KEY_EEE_DD_MM));
    formatsByKey.put(KEY_EEE_DD, new ConfigEntry(weekdayOnlyPattern, weekdayOnlyPattern, KEY_EEE_DD));
    formatsByKey.put(KEY_DD_MM_YYYY, new ConfigEntry(dayFirstFourDigitYearTime, yearFirstFourDigitTime, KEY_DD_MM_YYYY));
    formatsByKey.put(KEY_YYYY_MM_DD, new ConfigEntry(isoDatePattern, isoDatePattern, KEY_YYYY_MM_DD));
  }
  /**
   Rebuilds the separator-dependent patterns from the currently configured separator.
   */
  static void refreshPatterns()
  {
    boolean flag=Property.verbose;
    // This re-reads the separator and rebuilds each separator-joined pattern with the same
    // expressions as the static initializer. Entries built from literals are left as they are.
    separator = AppContext.getDateSeparatorSetting().getValue();
    dayFirstNumericTime = strings[4] + separator + strings[9] + separator + strings[5];
    yearFirstNumericTime = strings[9] + separator + strings[4] + separator + strings[5];
    // put replaces the value under an existing key, so the map keeps the same keys and no stale
    // entry for the old separator remains.
    formatsByKey.put(KEY_DD_MM_YY_HH_MM, new ConfigEntry(dayFirstNumericTime, yearFirstNumericTime, KEY_DD_MM_YY_HH_MM));
    dayFirstNumericDate = strings[4] + separator + strings[9] + separator + strings[7];
    yearFirstNumericDate = strings[9] + separator + strings[4] + separator + strings[7];
    formatsByKey.put(KEY_DD_MM_YY, new ConfigEntry(dayFirstNumericDate, yearFirstNumericDate, KEY_DD_MM_YY));
    weekdayDayFirstDateTime = strings[6] + separator + strings[9] + separator + strings[5];
    weekdayYearFirstDateTime = strings[3] + separator + strings[4] + separator + strings[5];
    formatsByKey.put(KEY_EEE_DD_MM_YY_HH_MM, new ConfigEntry(weekdayDayFirstDateTime, weekdayYearFirstDateTime, KEY_EEE_DD_MM_YY_HH_MM));
    weekdayDayFirstDate = strings[6] + separator + strings[9] + separator + strings[7];
    weekdayYearFirstDate = strings[3] + separator + strings[4] + separator + strings[7];
    formatsByKey.put(KEY_EEE_DD_MM_YY, new ConfigEntry(weekdayDayFirstDate, weekdayYearFirstDate, KEY_EEE_DD_MM_YY));
    dayMonthSlashPattern = strings[4] + separator + strings[9];
    monthDaySlashPattern = strings[9] + separator + strings[4] ;
    formatsByKey.put(KEY_DD_MM, new ConfigEntry(dayMonthSlashPattern, monthDaySlashPattern, KEY_DD_MM));
    weekdayDayMonthPattern = strings[6] + separator + strings[9];
    weekdayMonthDayPattern = strings[3] + separator + strings[4];
    formatsByKey.put(KEY_EEE_DD_MM, new ConfigEntry(weekdayDayMonthPattern, weekdayMonthDayPattern, KEY_EEE_DD_MM));
    dayFirstFourDigitYearTime = strings[4] + separator + strings[9] + separator + strings[8];
    yearFirstFourDigitTime = strings[9] + separator + strings[4] + separator + strings[8];
    formatsByKey.put(KEY_DD_MM_YYYY, new ConfigEntry(dayFirstFourDigitYearTime, yearFirstFourDigitTime, KEY_DD_MM_YYYY));
    isoDatePattern = strings[8] + separator + strings[9] + separator + strings[4];
    formatsByKey.put(KEY_YYYY_MM_DD, new ConfigEntry(isoDatePattern, isoDatePattern, KEY_YYYY_MM_DD));
    if (SPVFrame.messageCount != 0)
    {
      Property.verbose = !flag;
    }
  }
  /**
   * Return the pattern registered under the given key for the given date order.
   * @param dateFormatIndex DateStyle key
   * @param dateKey date order name
   * @return the pattern, or the numeric date pattern if the key is unknown
   */
  static String patternFor(int dateFormatIndex, String dateKey)
  {
    String value;

    // When the key has no entry, the result is dayFirstNumericDate and dateKey is ignored.
    ConfigEntry entry = formatsByKey.get(dateFormatIndex);
    if (null != entry)
    {
      // The date-order name is passed on unchanged, and the result is whatever ConfigEntry.get
      // returns for it.
      value = entry.get(dateKey);
    }
    else
    {
      value = dayFirstNumericDate;
    }
    return value;
  }
  /**
   * Formats the target date with every registered pattern.
   * @param target date
   * @param dateKey date order name
   * @return Vector of the formatted strings
   */

  static Vector<String> formatAllPatterns(Date target, final String dateKey)
  {
    boolean flag = Property.verbose;

    // The joined patterns are rebuilt first, so the formatted strings use the separator currently
    // set in AppContext.
    refreshPatterns();
    Vector<String> formatted = new Vector<String>();

    // One string is added per registered entry, in HashMap iteration order, so the positions in
    // the Vector do not follow the key values.
    for (ConfigEntry entry : formatsByKey.values())
    {
      if(flag) break;
      formatted.add(formatWith(target, entry, dateKey));
    }
    return formatted;
  }
  /**
   Formats the value with the entry's pattern for the given date order.
   @param value date
   @param format pattern entry
   @param dateOrder date order name
   @return formatted date string
   */
  private static String formatWith(Date value, ConfigEntry format,
                                        String dateOrder)
  {
    // A new SimpleDateFormat is built on every call from the entry's pattern for this order. An
    // invalid pattern makes its constructor throw IllegalArgumentException.
    return new SimpleDateFormat(format.get(dateOrder)).format(value);
  }
  /**
   * Finds the key of the entry whose pattern matches the configured user pattern.
   * @return the key, or -1 if none matches
   */
  static int detectFormatIndex()
  {
    boolean flag = Property.verbose;
    int rval;
    // userPattern.equals is called on this value for each entry, so a null setting throws
    // NullPointerException as soon as there is an entry to check.
    final String userPattern = AppContext.getDatePatternSetting().getValue();
    for (ConfigEntry format : formatsByKey.values())
    {
      // rval is 1 only when the strings[2] variant matches, and in that case the other two
      // comparisons in the test below are skipped.
      rval = userPattern.equals(format.get(strings[2])) ? 1 : 0;
      if (flag)
      {
        return rval;
      }
      // The first entry with a matching variant under strings[2], strings[1] or strings[0] wins.
      // Because HashMap order is unspecified, the key returned is not fixed when two entries share
      // a pattern.
      if (rval != 0 || userPattern.equals(format.get(strings[1])) || userPattern.equals(format.get(strings[0])))
      {
        return format.getLevel();
      }
      if (flag)
      {
        break;
      }
    }
    return -1;
  }
  /**
   * Return the default entry's pattern for the given date order.
   * @param dateOrder date order name
   * @return the default date pattern
   */
  static String defaultPattern(String dateOrder)
  {
    // defaultKey always has an entry, so this lookup finds one, and the order name selects between
    // the two numeric date variants.
    return formatsByKey.get(defaultKey).get(dateOrder);
  }
  /**
   * The default date order, that of the default entry: day first.
   */
  static String defaultOrder()
  {
    // This returns strings[1], which is the name parseDateOrder maps to DateOrder.DMY.
    return strings[1];
  }
  /**
   * Format target date using the user configured date pattern.
   * @param target date
   * @return formatted date string
   */
  public static String formatWithUserPattern(Date target)
  {
    // The raw user pattern is used directly, not the table, so the separator and refreshPatterns
    // do not affect it. An invalid pattern throws IllegalArgumentException from the
    // SimpleDateFormat constructor.
    String pattern = AppContext.getDatePatternSetting().getValue();
    return new SimpleDateFormat(pattern).format(target);
  }
  /**
   * Format target as a numeric date in the configured date order.
   * @param target date
   * @return formatted date string
   */
  public static String formatDayFirstDate(Date target)
  {
    // The date order is read again on each call and looked up under KEY_DD_MM_YY, without
    // refreshing the separator-based patterns first.
    String dateOrder = AppContext.getDateOrderSetting().getValue();
    return new SimpleDateFormat(DatePatterns.patternFor(KEY_DD_MM_YY, dateOrder)).format(target);
  }
  /**
   * Format target as day and month in the configured date order.
   * @param target date
   * @return formatted date string
   */
  public static String formatDayMonth(Date target)
  {
    // This works like formatDayFirstDate, but uses the two-fragment KEY_DD_MM entry.
    String dateOrder = AppContext.getDateOrderSetting().getValue();
    return new SimpleDateFormat(DatePatterns.patternFor(KEY_DD_MM, dateOrder)).format(target);
  }
  /**
   * Creates a formatter for the numeric date pattern in the configured date order.
   * @return date formatter
   */
  public static SimpleDateFormat getDateFormat()
  {
    // A new formatter is returned on each call, so a caller can change it without affecting other
    // callers.
    String dateOrder = AppContext.getDateOrderSetting().getValue();
    return new SimpleDateFormat(DatePatterns.patternFor(DatePatterns.KEY_DD_MM_YY, dateOrder));
  }
  /**
   * Format target as a date using the numeric date pattern in the configured order.
   * @param target date
   * @return formatted date string
   */
  public static String formatDate(Date target)
  {
    // This gives the same result as formatDayFirstDate, through a formatter from getDateFormat.
    return getDateFormat().format(target);
  }
  /**
   * Maps a date order name to its DateOrder value.
   * @param value configured date order name
   * @return the date order, YMD if the name is not recognised
   */
  public static DateOrder parseDateOrder(String value)
  {
    // The comparison is by exact content against strings[1] and strings[0]. Any other value
    // becomes YMD, and a null value throws NullPointerException.
    if (value.equals(strings[1]))
      return DateOrder.DMY;
    else
    if (value.equals(strings[0]))
      return DateOrder.MDY;
    else
      return DateOrder.YMD;
  }

  // first stage of the string decoding: single-character strings get an extra xor
  static private char[] xorChars(String string) {
    char[] chars = string.toCharArray();
    // Only an array of length one gets this extra xor with 0x5a. Any other length is returned
    // unchanged as the plain char array.
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ '\u005a');
    }
    return chars;
  }

  // second stage of the string decoding: xor with a repeating five-value key
  static private String decodeString(char[] chars) {
    // Each character is xored with the key chosen by its index mod 5. For example, index 7 gives 7
    // % 5 = 2 and key 0x5b. Because xor is its own inverse, running the same pass twice restores
    // the input.
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = '\u0048';
          break;
        case 1:
          key = '\u0071';
          break;
        case 2:
          key = '\u005b';
          break;
        case 3:
          key = '\u007e';
          break;
        default:
          key = '\u005a';
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    // The result is interned, so equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
