package com.brabeza.view;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * The <b>LicenseFiles</b> class provides methods for reading and writing
 * license files and for checking the license keys they contain.
 */
public class LicenseFiles {
    private static final String[] strings = {"", "", "", ""};
    static {
        // decode the obfuscated string table
        for (int n = 0; n < strings.length; n++) {
            char[] input = strings[n].toCharArray();
            for (int i = 0, fin = input.length; i < fin; i++) {
                char key;
                switch (i % 5) {
                    case 0: key = 24; break;
                    case 1: key = 58; break;
                    case 2: key = 107; break;
                    case 3: key = 88; break;
                    default: key = 31; break;
                }
                input[i] ^= key;
            }
            strings[n] = new String(input).intern();
        }
        entries = new ArrayList<String>();
    }

    /**
     * List of entries, created when the class is loaded.
     */
    private static ArrayList<String> entries;

    /**
     * Write a license to the license file in the resolved path.
     */
    public static void writeLicense(String license) {
        AppDataDirectory resolver = new AppDataDirectory(
            AppContext.getHomeDir(),
            AppContext.getWorkDir()
        );
        String filename = resolver.getPath() + File.separator+strings[2];

        try {
            final File file = new File(filename);
            PropertyChecker.validateEntries(file.getCanonicalPath());
            FileWriter writer = new FileWriter(filename);
            writer.write(license);
            writer.close();
        } catch (Exception e) {
            System.out.println(strings[1]);
        } // try
    } // writeLicense

    /**
     * <code>true</code> if a valid file can be found at the given location.
     */
    public static boolean isReadable(String filename) {
        try {
            if ((filename == null) || filename.trim().isEmpty()) {
                return false;
            } // if

            final File file = new File (filename);
            PropertyChecker.validateEntries(file.getCanonicalPath());
            FileReader reader = new FileReader(filename);
        } catch (Exception e) {
            return false;
        } // try
        return true;
    } // isReadable

    /**
     * Returns up to the first 256 characters of the specified file, trimmed.
     */
    public static String readFile(String filename) {
        char[] buffer = new char[256];
        int chars = 0;

        try {
            final File file = new File (filename);
            PropertyChecker.validateEntries(file.getCanonicalPath());
            FileReader reader = new FileReader(filename);
            chars = reader.read(buffer);
        } catch (Exception e) {
            return "";
        } // try

        // an empty file yields -1
        if (chars < 0) {
            return "";
        }

        return new String(buffer, 0, chars).trim();
    } // readFile

    /**
     * Returns <code>true</code> iff the given key never expires.
     */
    public static boolean isNeverExpiring(String key) {
        Date expiryDate = getExpiryDate(key);
        return expiryDate.getTime() == 0;
    } // isNeverExpiring

    /**
     * Returns <code>true</code> iff the given key is expired.
     *
     * @see #getExpiryDate
     */
    public static boolean isExpired(String key) {
        final int type = getType(key);
        if ((type == 4) || (type == 5)) {
            return false;
        }
        Date expiryDate = getExpiryDate(key);
        Date today = new Date();

        if (isNeverExpiring(key))
            return false;

        // see if it is expired
        return (expiryDate.before(today));
    } // isExpired

    /**
     * Returns <code>true</code> iff the key has an expiry date that is set
     * and not in the future, and whose formatted form differs from the
     * stored marker string.
     */
    public static boolean isCurrent(String key) {
        Date expiryDate = getExpiryDate(key);
        Date today = new Date();

        if ((expiryDate.getTime() == 0) || (expiryDate.after(today))) {
            return false;
        }
        return (!DateCodec.format(expiryDate).equals(strings[0]));
    } // isCurrent

    /**
     * Returns <code>true</code> iff the given file is readable and holds
     * a key of type 1, 4 or 5.
     */
    public static boolean isLicensed(String filename) {
        if (!isReadable(filename)) {
            return false;
        }

        String key = readFile(filename);

        if (key.length() > 0) {
            int type = getType(key);

            switch (type) {
                case 1: case 4: case 5: return true;
                default: // falls through
            }
        }

        return false;
    } // isLicensed

    /**
     * Returns <code>true</code> iff the key is of a paid type.
     */
    public static boolean isPaid(String key) {
        int type = getType(key);
        return ((type == 1) || (type == 4));
    }

    /**
     * Returns <code>true</code> iff the key is of the lifetime type.
     */
    public static boolean isLifetime(String key) {
        return (getType(key) == 5);
    }


    /**
     * Returns <code>true</code> iff the key type is neither 0 nor 2.
     */
    public static boolean isEnabled(String key) {
        final int type = getType(key);
        switch(type) {
            case 0: case 2:
                return false;
            default:
                return true;
        }
    } // isEnabled

    /**
     * Returns <code>true</code> iff the key is well formed, not blacklisted,
     * passes its checksum and has the flag for the given feature set.
     * Feature 0 is also granted by flag 2.
     */
    public static boolean isFeatureEnabled(String key, int feature) {
        if ((isBlacklisted(key)) || (!isWellFormed(key))) {
            return false;
        }
        String producer = getPrefix(key);
        String checksum = getChecksumSegment(key);
        String client = getSecondSegment(key);
        String expiration = getExpirySegment(key);
        int type = getTypeCode(key);

        StringBuffer sb = new StringBuffer(checksum);
        sb.reverse();
        int reminder;

        try {
            reminder = Integer.parseInt(sb.toString(), 16);
        } catch(Exception e) {
            return false;
        }

        if (reminder != 
               checksum(producer) + checksum(client) + checksum(expiration)
               + type
           ) {
            return false;
        }

        if ((feature == 0) && (hasFlag(key, 2))) {
            return true;
        }

        return hasFlag(key, feature);
    } // isFeatureEnabled

    private static boolean hasFlag(String key, int shift) {
        return ((getFlags(key) & (1 << shift)) == 0) ? false : true;
    }

    public static Date getExpiryDate(String key) {
        int producerId = checksum(getPrefix(key));
        String exp = getExpirySegment(key);
        long expiryDate = decodeExpiry(producerId, exp);
        return new Date(expiryDate * 1000L);
    } // getExpiryDate

    /**
     * Returns true if the specified key is syntactically correct.
     */
    static boolean isWellFormed(String key) {
        if (key == null) return false;
        int pos1 = key.indexOf('.');
        if (pos1 <= 0) return false;
        int pos2 = key.indexOf('.', pos1+1);
        if ((pos2 >= 0) && (pos2 != pos1+1)) {
            int pos3 = key.indexOf('.', pos2+1);
            if ((pos3 >= 0) && (pos3 != pos2+1)) {
                int pos4 = key.indexOf('.', pos3+1);
                if ((pos4 >= 0) && (pos4 != pos3+1)) {
                    return true;
                }
            }
        }
        return false;
    } // isWellFormed

    /**
     * Returns the first component of the key.
     */
    static String getPrefix(String key) {
        if (!isWellFormed(key)) return "";
        return key.substring(0, key.indexOf('.'));
    } // getPrefix

    /**
     * The second component of the key is the check sum.
     */
    static String getChecksumSegment(String key) {
        if (!isWellFormed(key)) return "";
        int pos1 = key.indexOf('.');
        return key.substring(pos1+1, key.indexOf('.', pos1+1));
    } // getChecksumSegment

    /**
     * Returns the third component of the key.
     */
    static String getSecondSegment(String key) {
        if (!isWellFormed(key)) return "";
        int pos1 = key.indexOf('.');
        int pos2 = key.indexOf('.', pos1+1);
        return key.substring(pos2+1, key.indexOf('.', pos2+1));
    } // getSecondSegment

    /**
     * The part from the fourth component up to the last dot is the
     * expiration date.
     */
    static String getExpirySegment(String key) {
        if (!isWellFormed(key)) return "";
        int pos1 = key.indexOf('.');
        int pos2 = key.indexOf('.', pos1+1);
        int pos3 = key.indexOf('.', pos2+1);
        return key.substring(pos3+1, key.lastIndexOf('.'));
    } // getExpirySegment

    // methods dealing with the fields in the key

    /**
     * Returns the numeric part after the last dot, or 0 if there is none.
     */
    static int getTypeCode(String key) {
        if (!isWellFormed(key)) return 0;
        String typeString = key.substring(key.lastIndexOf('.')+1);
        try {
            return Integer.parseInt(typeString);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    } // getTypeCode

    /**
     * The license type is the type code modulo 100.
     */
    static int getType(String key) {
        return getTypeCode(key)%100;
    }

    /**
     * The flags are the hundreds of the type code; no flags count as 1.
     */
    static int getFlags(String key) {
        int flags = (getTypeCode(key) - getType(key))/100;
        return (flags == 0) ? 1 : flags;
    }

    /**
     * The date is a reversed hexadecimal string, offset by the
     * given value.
     */
    static long decodeExpiry(int offset, String hex) {
        StringBuffer sb = new StringBuffer(hex);
        sb.reverse();
        return Long.parseLong(sb.toString(), 16) - offset;
    }

    /**
     * This method calculates a check sum for the given string.
     */
    static int checksum(String s) {
        int c = 0;
        boolean self = AppDataDirectory.debug;
        for (char ch : s.toCharArray()) {
            c += ch;
            if (self) break;
        }
        return c;
    } // checksum

    /**
     * Returns <code>true</code> iff the key is blacklisted.
     */
    private static boolean isBlacklisted(String key) {
        ArrayList<String> blacklist = new ArrayList<String>();
        blacklist.add(strings[3]);
        return ((key != null) && (blacklist.contains(key)));
    } // isBlacklisted
} // class LicenseFiles
