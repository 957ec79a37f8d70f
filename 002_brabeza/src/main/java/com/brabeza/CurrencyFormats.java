/*
 * Builds a currency DecimalFormat from an MPXJ project header's symbol and separators, falling
 * back to a dollar-prefixed pattern when the header yields an invalid pattern, then applies an
 * English-locale currency. IllegalArgumentException messages are kept in the static patternError
 * and currencyError fields, which later calls overwrite.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

import net.sf.mpxj.ProjectFile;

public class CurrencyFormats {

    private static String patternError = null;
    private static String currencyError = null;

    /**
     * defaultFormat is used only when buildFormat throws, and by then buildFormat has already
     * stored the message in patternError.
     */
    public static DecimalFormat getDecimalFormat(ProjectFile pf) {
        DecimalFormat format;
        try {
            format = buildFormat(pf);

        } catch (IllegalArgumentException x) {
            format = defaultFormat();
        }
        applyCurrency(format);
        return format;
    }

    private static DecimalFormat buildFormat(ProjectFile pf) {

        String currencyString = pf.getProjectHeader().getCurrencySymbol();
        char thousands = pf.getProjectHeader().getThousandsSeparator();
        char fractional = pf.getProjectHeader().getDecimalSeparator();
        // The ',' and '.' are pattern syntax, not output characters; the symbols below swap in the
        // header's own separators.
        String pattern = currencyString + "#" + ',' + strings[1] + '.' + strings[0];
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(thousands);
            symbols.setDecimalSeparator(fractional);
            symbols.setMonetaryDecimalSeparator(fractional);
            // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back to
            // take effect.
            decimalFormat.setDecimalFormatSymbols(symbols);
            return decimalFormat;

        } catch (IllegalArgumentException iae) {
            patternError = iae.getMessage();
            throw iae;
        }
    }

    /**
     * Uses the same pattern with a literal '$' and no header input; if the pattern is invalid, it
     * records the message and returns null.
     */
    private static DecimalFormat defaultFormat() {
        String defaultPattern = "$" + "#" + ',' + strings[1] + '.' + strings[0];
        DecimalFormat df = null;
        try {
            df = new DecimalFormat(defaultPattern);
        } catch (IllegalArgumentException iae) {
            patternError = iae.getMessage();
        }
        return df;
    }

    private static void applyCurrency(DecimalFormat format) {
        Locale locale = Locale.ENGLISH;

        try {
            Currency currency = Currency.getInstance(locale);
            format.setCurrency(currency);
        } catch (IllegalArgumentException iae) {
            currencyError = iae.getMessage();
        }
    }

    // Decoded string table
    private static final String[] strings;
    static {
        String[] encoded = {"", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each char with a key chosen by index mod 5: index 0 and 5 use 120, and index 1 uses
     * 113.
     */
    private static String decode(String value) {
        char c[] = value.toCharArray();
        for (int i = 0, len = c.length; i < len; ++i) {
            char c2 = c[i];
            switch (i % 5) {
                case 0:  c[i] = (char) (c2 ^ 120); break;
                case 1:  c[i] = (char) (c2 ^ 113); break;
                case 2:  c[i] = (char) (c2 ^ 10); break;
                case 3:  c[i] = (char) (c2 ^ 18); break;
                default:  c[i] = (char) (c2 ^ 98); break;
            }
        }
        return new String(c).intern();
    }
}
