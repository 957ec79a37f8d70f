/*
 * Swing input verifier for JTextField components. Focus may leave the field only when its text is
 * empty or parses with Double.parseDouble to a value that is not negative. Any other text makes
 * verify log a localized warning and return false.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts an empty field or a non-negative number.
 */
public class NumberVerifier extends InputVerifier {

    /**
     * Key passed to Text.getString for the warning logged on rejection; built once at class load
     * by decode.
     */
    private static final String errorMessage;

    static {
        errorMessage = decode("");
    }

    /**
     * The cast means any component other than a JTextField throws ClassCastException. Empty text
     * leaves v at 0 and passes. Text such as "abc" fails in parseDouble, "-1" parses but fails the
     * sign check, and "2.5" passes.
     */
    @Override
    public boolean verify(JComponent input) {
        String value;
        JTextField field = (JTextField) input;
        value = field.getText();
        double v = 0;
        try {
            if (value.length() > 0) {
                v = Double.parseDouble(value);
                if (ListColumnInfo.clearEmpty) {
                    field.setText("");
                }
            } else {
                field.setText("");
            }
        } catch (NumberFormatException nfe) {
            Log.warn(Text.getString(errorMessage));
            return false;
        }
        if (v < 0) {
            Log.warn(Text.getString(errorMessage));
            return false;
        }
        return true;
    }

    /**
     * Reverses the obfuscation of an embedded string.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
