/*
 * Reads a binary file header by skipping fixed-size and length-driven byte blocks and collecting
 * zero-terminated text fields: a prefix and a suffix, whose concatenation is the header.
 * readHeader must run first, because getHeader gives null until both fields are set. isValid
 * checks the prefix's first characters, a set of substrings and printable ASCII. isDirectory asks
 * the file system about the joined header. A read that ends early leaves the fields as far as they
 * were set.
 */
package com.brabeza.view;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ShortcutResolver {

    /**
     * Set from the first zero-terminated field; it stays null if reading stops before that field.
     */
    private String headerPrefix = null;
    /**
     * Set from the last field only when the whole read completes.
     */
    private String headerSuffix = null;

    /**
     * When true, isValid prints a message for the check that failed.
     */
    private static boolean debug = false;

    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode("")};

    // strings are stored XOR-masked with a five-value cycle
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 54;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Reads the header from the specified input file.
     *
     * @param filename String
     * @see #isValid
     */
    public void readHeader(String filename) {
        try {
            File checkFile = new File(filename);
            // The canonical path goes to PropertyChecker.validateEntries before the file is
            // opened; anything it throws ends the read through the catch blocks.
            PropertyChecker.validateEntries(checkFile.getCanonicalPath());
            BufferedInputStream istream = new BufferedInputStream(new FileInputStream(new File(filename)));
            int byteData = -1;
            // the last byte of the fixed leading block gives the length of the block to skip
            for (int i = 0; i <= 76; i++) {
                byteData = istream.read();
            }
            int skipLength = byteData;
            // A negative value means the stream ended within the leading 77 bytes, which the loop
            // above reads (indexes 0 to 76).
            if (byteData < 0) {
                return;
            }
            // The loop reads skipLength + 1 bytes; for example, a length byte of 20 consumes 21
            // bytes.
            for (int i = 0; i <= skipLength; i++) {
                byteData = istream.read();
            }
            // Another 21 bytes are read, and the last of them is the count of bytes still expected
            // in the tagged block.
            for (int i = 0; i <= 20; i++) {
                byteData = istream.read();
            }
            int remainingTagData = byteData;
            if (byteData < 0) {
                return;
            }
            // Eight bytes are read and counted off remainingTagData; the eighth gives how many
            // more bytes to read before the prefix.
            for (int i = 0; i < 8; i++) {
                byteData = istream.read();
                remainingTagData--;
            }

            int tagWord = byteData;
            if (byteData < 0) {
                return;
            }
            // The last byte read here starts the prefix field; when tagWord is 0, the eighth byte
            // itself starts it.
            for (int i = 0; i < tagWord; i++) {
                byteData = istream.read();
                remainingTagData--;
            }
            byte[] buff = new byte[256];

            // first zero-terminated field
            int fieldLength = 0;
            // The byte already in hand is stored first, because the loop below reads from the next
            // byte on.
            buff[fieldLength++] = (byte) byteData;
            while ((byteData = istream.read()) != 0) {
                // End of stream, or a field that fills all 256 bytes, abandons the read and leaves
                // headerPrefix unset.
                if (byteData < 0 || fieldLength >= buff.length) {
                    return;
                }
                buff[fieldLength++] = (byte) byteData;
                remainingTagData--;
            }
            // The whole 256-byte buffer is decoded with the platform charset; trim then strips the
            // unused zero bytes, since they are at or below the space character.
            headerPrefix = new String(buff);
            headerPrefix = headerPrefix.trim();

            // A negative count means the prefix ran past the tagged block, and reading stops with
            // only the prefix set.
            if (remainingTagData < 0) {
                return;
            }
            // Skips the rest of the tagged block; the last byte read starts the next field, in the
            // same way as for the prefix.
            for (int i = 0; i < remainingTagData; i++) {
                byteData = istream.read();
            }
            buff = new byte[256];
            fieldLength = 0;
            // skipped zero-terminated field
            buff[fieldLength++] = (byte) byteData;
            // This field is read only to move past it; its bytes are dropped.
            while ((byteData = istream.read()) != 0) {
                if (byteData < 0 || fieldLength >= buff.length) {
                    return;
                }
                buff[fieldLength++] = (byte) byteData;
            }
            // The byte after the skipped field's terminator becomes the first byte of the suffix.
            byteData = istream.read();
            buff = new byte[256];
            fieldLength = 0;
            // last zero-terminated field
            buff[fieldLength++] = (byte) byteData;
            while ((byteData = istream.read()) != 0) {
                if (byteData < 0 || fieldLength >= buff.length) {
                    return;
                }
                buff[fieldLength++] = (byte) byteData;
            }
            // headerSuffix is set only when the read gets this far, and only then does getHeader
            // stop returning null.
            headerSuffix = new String(buff);
            headerSuffix = headerSuffix.trim();
        } catch (IOException e) {
            System.out.println(e);
            Log.log(e.getMessage());
            return;
        } catch (Exception e) {
            System.out.println(e);
            Log.log(e.getMessage());
            return;
        }
    }

    /**
     * Returns the header.
     *
     * @return String
     */
    public String getHeader() {
        // Both fields must be set; a partial read gives null.
        if (headerPrefix == null || headerSuffix == null) {
            return null;
        }
        return headerPrefix + headerSuffix;
    }

    /**
     * Returns a flag notifying whether the file header is valid.
     *
     * @return boolean
     */
    public boolean isValid() {
        boolean isValid = true;
        // The checks below read prefix characters 0 to 2, so a prefix shorter than three
        // characters is rejected first.
        if (getHeader() == null || headerPrefix.length() < 3) {
            return false;
        } else if (strings[0].indexOf(headerPrefix.substring(0, 1).toLowerCase()) < 0) {
            if (ShortcutResolver.debug) {
                System.out.println(strings[1]);
            }
            return false;
        } else if (!headerPrefix.substring(1, 3).equals("" + File.separator)) {
            if (ShortcutResolver.debug) {
                System.out.println(strings[2]);
            }
            return false;
        }
        String[] invalidParts = {"", "", "", "", "", "", ""};
        for (String invalid : invalidParts) {
            if (getHeader().indexOf(invalid) >= 0) {
                return false;
            }
        }
        // only printable ASCII characters are accepted
        for (char ch : getHeader().toCharArray()) {
            // The &= keeps scanning after a failure; for example, a tab (9) or any character above
            // 126 makes the result false.
            isValid &= (ch >= 32) && (ch <= 126);
        }
        return isValid;
    }

    /**
     * Returns whether the header names a directory.
     *
     * @return True if the header is a directory
     */
    public boolean isDirectory() {
        // A header that is not an absolute path is resolved against the working directory.
        return new File(getHeader()).isDirectory();
    }
}
