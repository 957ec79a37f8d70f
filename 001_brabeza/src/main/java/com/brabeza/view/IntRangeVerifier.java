/*
 * Swing input verifier that accepts a text field when it is empty or holds an integer within an
 * inclusive range set at construction. Text that is not an integer is rejected with a logged
 * warning. A number outside the range is also rejected, but first the field's text is replaced by
 * the nearer bound, and a warning naming both bounds is logged.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {

    int minValue;
    int maxValue;


    public IntRangeVerifier(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }


    @Override
    public boolean verify(JComponent input) {
        // Only JTextField components are supported; any other component fails this cast.
        JTextField tf = (JTextField) input;
        String text = tf.getText();
        // Empty text passes, so the field may be left blank.
        if (text.length() == 0) {
            return true;
        }
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            Log.warn(Text.getString(strings[0]));
            return false;
        }

        if (value >= minValue && value <= maxValue) {
            return true;
        } else {
            StringBuffer msg = new StringBuffer(Text.getString(strings[1]));
            msg.append(minValue);
            msg.append(""); //$NON-NLS-1$
            msg.append(maxValue);

            // Clamps toward the bound that was crossed: with range 1 to 10, 15 becomes 10 and -4
            // becomes 1, yet verify still returns false.
            tf.setText(Integer.toString(value < minValue ? minValue : maxValue));
            Log.warn(msg.toString());
            return false;
        }
    }

    private static final String[] strings;

    static {
        String[] table = {"", ""};
        for (int index = 0; index < table.length; index++) {
            table[index] = decode(table[index]);
        }
        strings = table;
    }

    // Unmasks a string with a five-value repeating XOR key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
