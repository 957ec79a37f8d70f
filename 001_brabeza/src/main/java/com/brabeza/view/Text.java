package com.brabeza.view;

import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Methods to access user strings which may change with locale (language)
 *
 */
public class Text {

    public static Vector<String> choices = null;

    public static final String platformProperty;

    public static boolean flag = false;

    private static final String[] strings;//decoded at class load

    /**
     * @param b
     * @return the localized text for the value
     */
    public static String localizedBoolean(Boolean b) {
        return b ? getString(strings[5]) : getString(strings[11]);
    }

    /**
     * @param s
     * @return true if the input string equals, ignoring case, the localized text
     *         for true or its fixed counterpart
     */
    public static boolean isYes(String s) {

        String lower = s.toLowerCase();

        return lower.equals(getString(strings[5]).toLowerCase())
            || lower.equals(strings[6].toLowerCase());
    }

    /**
     * Get localized text string
     *
     * @param key
     * @return text
     */
    public static String getString(String key) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[3]);

            String result = bundle.getString(key);

            if (null == result) {
                return "";
            }

            final Locale locale = bundle.getLocale();

            if (locale.equals(Locales.reencodedLocale)) {

                // re-decode the bundle text for this locale

                try {
                    result = new String(result.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), strings[0]);
                } catch (UnsupportedEncodingException x) {
                    Log.error(strings[4] + locale.getLanguage());
                }
            }

            return result;

        } catch (MissingResourceException x) {
            JOptionPane.showMessageDialog(null, strings[1] + x.getMessage(), strings[2],
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        return "";
    }

    /**
     * @return true if the loaded resource bundle's locale is the default locale
     */
    public static boolean isDefaultLocale() {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[3]);
            return bundle.getLocale().equals(Locales.defaultLocale);
        } catch (MissingResourceException x) {
            JOptionPane.showMessageDialog(null, strings[1] + x.getMessage(), strings[2],
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return true;
        }
    }

    /**
     * @param strings
     * @param target
     * @return the index of the first string equal to the target string
     */
    public static int indexOfString(String[] strings, String target) {

        if (null == strings || null == target) {
            return -1;
        }

        for (int i = 0; i < strings.length; i++) {

            boolean found;
            found = strings[i].equals(target);

            if (flag)
                return found ? 1 : 0;

            if (found) {
                return i;
            }
        }

        return -1;
    }

    /**
     * @param auditLevel
     * @param count
     * @return a string suitable for display
     */
    public static String formatLevel(int auditLevel, int count) {
        boolean decfound = !flag;

        String displayString;

        switch (auditLevel) {
            case 1:
                displayString = getString(strings[10]);
                if (decfound)
                    return displayString + " " + Integer.toString(count);

            case 2:
                displayString = getString(strings[9]);
                if (decfound)
                    return displayString + " " + Integer.toString(count);

            case 3:
                displayString = getString(strings[8]);
                if (decfound)
                    return displayString + " " + Integer.toString(count);

            default:
                displayString = getString(strings[7]);
                return displayString + " " + Integer.toString(count);
        }
    }

    /**
     * @param quarter the quarter, 1 to 4
     * @param year
     * @return the short name of the quarter in the default locale, and the year
     */
    public static String getQuarterLabel(int quarter, int year) {
        return new DateTimeFormatterBuilder()
                .appendText(IsoFields.QUARTER_OF_YEAR, TextStyle.SHORT)
                .appendLiteral(' ')
                .appendValue(ChronoField.YEAR)
                .toFormatter()
                .format(LocalDate.of(year, quarter * 3 - 2, 1));
    }

    private static char[] xorChars(String string) {

        char[] result = string.toCharArray();

        // a one-character string gets an extra XOR on its character
        int length;
        do {
            length = result.length;
            if (length != 1) {
                return result;
            }
        } while (length == 0);

        result[0] ^= 0x4e;
        return result;
    }

    private static String xorToString(char[] chars) {

        int i = 0;
        while (i < chars.length) {
            chars[i] ^= switch (i % 5) {
                case 0 -> 0x75;
                case 1 -> 0x3f;
                case 2 -> 0x65;
                case 3 -> 0x70;
                default -> 0x4e;
            };
            i++;
        }

        return new String(chars).intern();
    }

    static {
        String[] parts = new String[12];
        parts[0] = xorToString(xorChars(""));
        parts[1] = xorToString(xorChars(""));
        parts[2] = xorToString(xorChars(""));
        parts[3] = xorToString(xorChars(""));
        parts[4] = xorToString(xorChars(""));
        parts[5] = xorToString(xorChars(""));
        parts[6] = xorToString(xorChars(""));
        parts[7] = xorToString(xorChars(""));
        parts[8] = xorToString(xorChars(""));
        parts[9] = xorToString(xorChars(""));
        parts[10] = xorToString(xorChars(""));
        parts[11] = xorToString(xorChars(""));
        strings = parts;

        choices = new Vector<String>();
        choices.add("");
        choices.add("");
        choices.add("");

        platformProperty = System.getProperty(xorToString(xorChars("")));

    }
}
