package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ProjectImporter;

/**
 * The <code>AppResources</code> class encapsulates various static resources and methods used by the application,
 * such as fonts, colors, icons, and file paths.
 */
public class AppResources implements Acceptor {

    public static final Color grayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    private static Font font = null;
    private static float scale = 1.0f;
    private static final String basePath = decodeString(toXorChars("")) + Text.platformProperty;
    private static Vector<Locale> supportedLocales = new Vector();
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();

    private static boolean flagged = false;
    private static boolean verbose = false;

    /**
     * Returns the current application scaling factor.
     *
     * @return the scale factor.
     */
    public static float getScale() {
        return scale;
    }

    /**
     * Sets the application scaling factor.
     *
     * @param scale the scale factor to set.
     */
    protected static void setScale(float scale) {
        AppResources.scale = scale;
    }

    /**
     * Applies the current scaling factor to the specified value.
     *
     * @param value the original value.
     * @return the scaled value.
     */
    public static float applyScale(float value) {
        return value * scale;
    }

    /**
     * Returns the parent directory path from a given file path.
     *
     * @param path        the file path.
     * @param withSeparator whether to include a trailing separator.
     * @return the parent directory path or an empty string if an error occurs.
     */
    public static String parentPath(String path, boolean withSeparator) {
        try {
            int separatorIndex = path.lastIndexOf(Text.platformProperty);
            return path.substring(0, separatorIndex) + (withSeparator ? Text.platformProperty : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Extracts and returns the file name from a given file path.
     *
     * @param filePath the full file path.
     * @return the file name without the path, or an empty string if not found.
     */
    public static String fileName(String filePath) {
        int separatorIndex = filePath.lastIndexOf(Text.platformProperty);
        if (separatorIndex > -1) {
            String name = filePath.substring(separatorIndex + 1, filePath.length());
            // Strip matching trailing characters
            while (name.endsWith("")) {
                name = name.substring(0, name.length() - 1);
            }
            return name;
        }
        return "";
    }

    /**
     * Creates a button with the specified label and action listener.
     *
     * @param buttonName the button label.
     * @param listener   the ActionListener to be attached to the button.
     * @return the constructed JButton.
     */
    public static JButton createButton(String buttonName, ActionListener listener) {
        JButton button = new JButton(buttonName);
        button.setActionCommand(buttonName);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Returns a horizontal gap component with default spacing.
     *
     * @return the horizontal gap component.
     */
    public static Component horizontalGap() {
        return horizontalSpacer(5);
    }

    /**
     * Returns a horizontal spacer with a specified width.
     *
     * @param width the width of the spacer.
     * @return the spacer component.
     */
    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Returns a vertical gap component scaled appropriately.
     *
     * @return the vertical gap component.
     */
    public static Component verticalGap() {
        return verticalSpacer((int) applyScale(10f));
    }

    /**
     * Returns a vertical spacer with a specified height.
     *
     * @param height the height of the spacer.
     * @return the spacer component.
     */
    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Returns the application directory.
     *
     * @return the path to the application directory.
     */
    public static String getAppDir() {
        return SPVFrame.getLaunchArg() + strings[17];
    }

    /**
     * Returns the data directory.
     *
     * @return the data directory path.
     */
    public static String getDataDir() {
        return SPVFrame.getLaunchArg() + strings[2];
    }

    /**
     * Returns the config directory.
     *
     * @return the config directory path.
     */
    public static String getConfigDir() {
        return getAppDir() + strings[86];
    }

    /**
     * Returns the user directory.
     *
     * @return the user directory path.
     */
    public static String getUserDir() {
        return SPVFrame.getLaunchArg() + strings[32];
    }

    /**
     * Determines and returns the path for locale-specific resource files based on the default locale.
     *
     * @return the locale resource file path.
     */
    public static String getLocalePath() {
        String localePostfix = strings[94];
        String userDefinedLocale = System.getProperty(strings[96]);

        Locale currentLocale = Locale.getDefault();

        // Choose the path suffix for the current locale.
        if (currentLocale.equals(Locales.PRIMARY_BUNDLE_LOCALE) || currentLocale.equals(Locales.SHARED_BUNDLE_LOCALE) || currentLocale.equals(Locales.SHARED_BUNDLE_LOCALE_ALT)) {
            localePostfix = strings[92];
        } else if (currentLocale.equals(Locales.VARIANT_BUNDLE_LOCALE) || currentLocale.equals(Locales.VARIANT_BUNDLE_LOCALE_ALT)) {
            localePostfix = strings[97];
        } else if (currentLocale.equals(Locales.SEPARATE_BUNDLE_LOCALE)) {
            localePostfix = strings[93];
        }

        String separator = "";
        if (!userDefinedLocale.endsWith(Text.platformProperty)) {
            separator = Text.platformProperty;
        }

        String resourcePath = separator + basePath;
        return strings[95] + userDefinedLocale + resourcePath + localePostfix + Text.platformProperty + strings[91] + Text.platformProperty;
    }

    /**
     * Finds the config file by searching primary and fallback locations.
     *
     * @return the path to the config file, or an empty string if not found.
     */
    public static String findConfigFile() {
        String primaryPath = "";
        AppDataDirectory appDir = new AppDataDirectory(AppContext.getHomeDir(), AppContext.getWorkDir());
        String appConfigDir = appDir.getPath();

        try {
            primaryPath = appConfigDir + File.separator + strings[26];
            PropertyChecker.validateEntries(new File(primaryPath).getCanonicalPath());
            File configFile = new File(primaryPath);
            if (configFile.exists()) {
                Log.info(strings[19]);
                return configFile.getPath();
            } else {
                Log.info(strings[18] + primaryPath);
            }
        } catch (Exception e) {
            Log.info(strings[25]);
        }

        // Fallback location built from a system property.
        String fallbackPath = System.getProperty(strings[21]) + File.separator + strings[20] + File.separator + strings[26];
        try {
            PropertyChecker.validateEntries(new File(fallbackPath).getCanonicalPath());
            File fallbackConfig = new File(fallbackPath);
            if (!fallbackConfig.exists()) {
                Log.error(strings[23] + fallbackPath + strings[22] + primaryPath);
                return "";
            } else {
                Log.info(strings[24]);
                return fallbackPath;
            }
        } catch (Exception e) {
            Log.error(strings[23] + fallbackPath + strings[22] + primaryPath);
            return "";
        }
    }

    /**
     * Returns the full path to the options file.
     *
     * @return the options file path.
     */
    public static String getOptionsPath() {
        return getUserDir() + strings[30];
    }

    /**
     * Returns the full path to the log file.
     *
     * @return the log file path.
     */
    public static String getLogPath() {
        return getUserDir() + strings[31];
    }

    /**
     * Returns the full path to the index file.
     *
     * @return the index file path.
     */
    public static String getIndexPath() {
        return getUserDir() + strings[88];
    }

    /**
     * Returns the full path to the state file.
     *
     * @return the state file path.
     */
    public static String getStatePath() {
        return getUserDir() + strings[89];
    }

    /**
     * Checks if the options file is readable.
     *
     * @return true if readable, false otherwise.
     */
    public static boolean isOptionsReadable() {
        try {
            String path = getOptionsPath();
            PropertyChecker.validateEntries(new File(path).getCanonicalPath());
            FileReader reader = new FileReader(path);
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks if the state file is readable.
     *
     * @return true if readable, false otherwise.
     */
    public static boolean isStateReadable() {
        try {
            String path = getStatePath();
            PropertyChecker.validateEntries(new File(path).getCanonicalPath());
            FileReader reader = new FileReader(path);
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks if the log file is readable.
     *
     * @return true if readable, false otherwise.
     */
    public static boolean isLogReadable() {
        try {
            String path = getLogPath();
            PropertyChecker.validateEntries(path);
            FileReader reader = new FileReader(new File(path).getCanonicalPath());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks if the index file is readable.
     *
     * @return true if readable, false otherwise.
     */
    public static boolean isIndexReadable() {
        try {
            String path = getIndexPath();
            PropertyChecker.validateEntries(new File(path).getCanonicalPath());
            FileReader reader = new FileReader(path);
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks whether a given document ID is allowed (not in the excluded list).
     *
     * @param id the document ID.
     * @return true if allowed, false otherwise.
     */
    public static boolean isIdAllowed(final int id) {
        return !excludedIds.contains(id);
    }

    /**
     * Checks whether the rows of a task sheet can be coloured by the values of a column:
     * the name (1) and the text fields (150 to 179).
     *
     * @param column the column's model index (field id).
     * @return true if the column takes colour rules.
     */
    public static boolean supportsColorRules(int column) {
        return column == 1 || (column >= 150 && column <= 179);
    }

    /**
     * Returns the colour rules of the session, shared by all task sheets.
     *
     * @return the colour rules.
     */
    public static ColorRules getColorRules() {
        return ColorRules.getInstance();
    }

    /**
     * Indicates whether the application is flagged.
     *
     * @return true if flagged, false otherwise.
     */
    public static boolean isFlagged() {
        return flagged;
    }

    /**
     * Accepts application settings to update excluded IDs and flagged status.
     *
     * @param settings the application settings.
     */
    @Override
    public void accept(ProjectImporter settings) {
        excludedIds.clear();
        flagged = false;
        if (settings != null) {
            excludedIds = settings.getFilterIds();
            flagged = settings.isFilterApplied();
        }
    }

    /**
     * Opens a file chooser dialog to select a file for saving.
     */
    public static void chooseSaveFile() {
        int answer = 0;
        String currentPath = "";
        String filePath = null;
        File file = null;
        JFileChooser fc = new JFileChooser();
        ExtensionFilter filter = new SaveFileFilter();

        // Initialize the current directory from saved state.
        currentPath = AppContext.getSaveState().getLastPath();
        if (currentPath != null && currentPath.length() > 0) {
            try {
                PropertyChecker.validateEntries(new File(currentPath).getCanonicalPath());
                fc.setCurrentDirectory(new File(currentPath));
            } catch (Exception e) {
                fc.setCurrentDirectory(null);
            }
        }
        fc.setFileFilter(filter);
        answer = fc.showSaveDialog(null);

        if (answer == JFileChooser.APPROVE_OPTION) {
            try {
                file = fc.getSelectedFile();
                filePath = file.getPath();
                PropertyChecker.validateEntries(new File(filePath).getCanonicalPath());
            } catch (Exception e) {
                Log.log(20, Text.getString(strings[29]));
                return;
            }

            AppContext.getSaveState().setLastPath(filePath);

            if (!Text.flag) {
                if (!filter.hasExtension(filePath)) {
                    filePath = filePath + filter.getExtension();
                }
                if (SPVFrame.getDocument() != null) {
                    SPVFrame.beginWait();
                    try {
                        SPVFrame.beginWait();
                        String canonicalPath = new File(filePath).getCanonicalPath();
                        SPVFrame.getDocument().save(canonicalPath);
                        Log.debug(Text.getString(strings[28]) + filePath);
                    } catch (Exception e) {
                        Log.log(30, Text.getString(strings[29]));
                    }
                    SPVFrame.endBusy(true);
                }
            }
        }
    }

    /**
     * Replaces each space in a string with a fixed replacement text.
     *
     * @param str the original string.
     * @return the resulting string.
     */
    public static String encodeSpaces(String str) {
        StringBuffer output = new StringBuffer();
        int len = str.length();

        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c == ' ') {
                output.append(strings[90]);
                if (Text.flag) {
                    output.append(c);
                }
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }

    /**
     * Checks a file with the checker chosen for the detected platform.
     *
     * @param filePath the file path.
     * @param basePath the base path used for validation.
     * @return true if the file is valid, false otherwise.
     */
    public static boolean verifyFileSupported(final String filePath, final String basePath) {
        boolean valid = false;
        PlatformDetector detector = new PlatformDetector();
        switch (detector.getPlatform()) {
            case WindowsVista:
            case Windows7:
                PathOpener pathOpener = new PathOpener();
                valid = pathOpener.openPath(filePath, basePath);
                break;
            case Windows:
                SingleValidator singleValidator = new SingleValidator();
                valid = singleValidator.validate(filePath);
                break;
            case Mac:
            case Linux:
                FallbackValidator fallbackValidator = new FallbackValidator();
                valid = fallbackValidator.validateFallback(filePath);
                break;
        }
        return valid;
    }

    /**
     * Verifies if a file path is valid without a fallback base path.
     *
     * @param filePath the file path.
     * @return true if valid, false otherwise.
     */
    public static boolean verifyPath(final String filePath) {
        return verifyPathWithFallback(filePath, "");
    }

    /**
     * Verifies if a file path is valid using a primary base path and a fallback default base path.
     *
     * @param filePath the file path.
     * @param basePath the primary base path.
     * @return true if valid, false otherwise.
     */
    public static boolean verifyPathWithFallback(final String filePath, final String basePath) {
        boolean valid = false;
        try {
            PropertyChecker.validateEntries(new File(basePath).getCanonicalPath());
            valid = verifyFileSupported(filePath, basePath);
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            String defaultPath = strings[0] + filePath;
            try {
                PropertyChecker.validateEntries(new File(defaultPath).getCanonicalPath());
                valid = verifyFileSupported(defaultPath, basePath);
            } catch (Exception e) {
                valid = false;
            }
        }
        if (!valid) {
            Log.log(20, strings[1]);
        }
        return valid;
    }

    /**
     * Checks the license data for a feature. When the check fails, the startup prompt is
     * run with a status code if user interaction is allowed.
     *
     * @param isMissing    indicates if the license is missing.
     * @param featureCode  the feature code to check.
     * @param isUserPrompt indicates whether user interaction is allowed.
     * @param licenseData  the license data string.
     * @return true if the license is valid/current, otherwise the result of the startup prompt.
     */
    static boolean validateLicense(boolean isMissing, int featureCode, boolean isUserPrompt, final String licenseData) {
        int statusCode = 0;
        if (isMissing) {
            statusCode = 4;
            return isUserPrompt && StartupPrompts.runStartupFlow(statusCode);
        }
        if ((licenseData == null || (licenseData != null && licenseData.isEmpty()))
                && !LicenseFiles.isReadable(findConfigFile())) {
            statusCode = 1;
            return isUserPrompt && StartupPrompts.runStartupFlow(statusCode);
        }

        String featureName;
        try {
            if (licenseData == null || (licenseData != null && licenseData.isEmpty())) {
                featureName = LicenseFiles.readFile(findConfigFile());
            } else {
                featureName = licenseData;
            }
        } catch (Exception e) {
            featureName = "";
        }
        if (LicenseFiles.isFeatureEnabled(featureName, featureCode)) {
            if (LicenseFiles.isExpired(featureName)) {
                statusCode = 3;
                return isUserPrompt && StartupPrompts.runStartupFlow(statusCode);
            }
            if (LicenseFiles.isCurrent(featureName)) {
                statusCode = 7;
            } else {
                return true;
            }
        } else {
            statusCode = 2;
        }
        return isUserPrompt && StartupPrompts.runStartupFlow(statusCode);
    }

    /**
     * Returns a flag based on a system property value.
     *
     * @return 0 if the property is empty, 1 otherwise.
     */
    public static int getPropertyFlag() {
        return (System.getProperty(strings[27]).equals("")) ? 0 : 1;
    }

    /**
     * Checks whether a system property contains the platform marker.
     *
     * @return true if it does, false otherwise.
     */
    public static boolean isWindows() {
        return System.getProperty(strings[13]).toLowerCase().contains(strings[14]);
    }

    /**
     * Checks if the current Look and Feel is the system Look and Feel while {@link #isWindows()} holds.
     *
     * @return true if it is, false otherwise.
     */
    public static boolean isSystemLookAndFeel() {
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads the locale tag from a file.
     *
     * @return the trimmed tag, or an empty string if it cannot be read.
     */
    static String readLocaleTag() {
        int error = 0;
        char[] buffer = new char[80];
        String tag = "";
        FileReader reader = null;
        try {
            reader = new FileReader(strings[87]);
            error = reader.read(buffer);
            tag = (new String(buffer, 0, error)).trim();
        } catch (Exception e) {
            tag = "";
        }
        return tag;
    }

    /**
     * Initializes the look and feel based on system properties and file settings.
     */
    public static void initLookAndFeel() {
        System.setProperty(strings[8], strings[7]);
        if (getPropertyFlag() == 0) {
            try {
                String laf = UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(laf);
                String localeTag = readLocaleTag();
                if (localeTag.compareTo(strings[9]) == 0) {
                    Locale.setDefault(Locales.TAG_ONLY_LOCALE);
                } else if (localeTag.compareTo(strings[6]) == 0) {
                    Locale.setDefault(Locales.PRIMARY_BUNDLE_LOCALE);
                } else if (localeTag.compareTo(strings[4]) == 0) {
                    Locale.setDefault(Locales.VARIANT_BUNDLE_LOCALE);
                } else if (localeTag.compareTo(strings[3]) == 0) {
                    Locale.setDefault(Locales.SEPARATE_BUNDLE_LOCALE);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Log.error(e.getMessage());
            }
        } else {
            setScale(1.2f);
        }
        // Populate supported locales.
        supportedLocales.add(Locales.SHARED_BUNDLE_LOCALE);
        supportedLocales.add(Locales.PRIMARY_BUNDLE_LOCALE);
        supportedLocales.add(Locales.SHARED_BUNDLE_LOCALE_ALT);
        supportedLocales.add(Locales.VARIANT_BUNDLE_LOCALE);
        supportedLocales.add(Locales.VARIANT_BUNDLE_LOCALE_ALT);
        supportedLocales.add(Locales.SEPARATE_BUNDLE_LOCALE);
        if (isWindows()) {
            System.setProperty(strings[5], strings[10]);
        }
    }

    /**
     * Checks whether the current locale is supported.
     *
     * @return true if supported, false otherwise.
     */
    public static boolean isLocaleSupported() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Applies the appropriate font to the specified container based on the current locale.
     *
     * @param parent the container to apply the font to.
     */
    static void applyFonts(final Container parent) {
        Locale locale = Locale.getDefault();
        String[] fontNames;
        Font f = (Font) UIManager.get(strings[38]);
        try {
            font = new Font(strings[53], Font.PLAIN, f.getSize());
        } catch (Exception e) {
            font = new Font(strings[84], Font.PLAIN, f.getSize());
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fonts = env.getAvailableFontFamilyNames(Locale.US);
        if (locale.equals(Locales.FIRST_FONT_SET_LOCALE) || locale.equals(Locales.FIRST_FONT_SET_LOCALE_ALT)) {
            fontNames = new String[]{strings[53], strings[51], strings[42], strings[49]};
        } else if (locale.equals(Locales.SECOND_FONT_SET_LOCALE) || locale.equals(Locales.SECOND_FONT_SET_LOCALE_ALT) || locale.equals(Locales.SECOND_FONT_SET_LOCALE_EXTRA)) {
            fontNames = new String[]{strings[53], strings[45], strings[73], strings[74]};
        } else if (locale.equals(Locales.THIRD_FONT_SET_LOCALE) || locale.equals(Locales.THIRD_FONT_SET_LOCALE_ALT)) {
            fontNames = new String[]{strings[53], strings[70], strings[65], strings[48]};
        } else if (locale.equals(Locales.FOURTH_FONT_SET_LOCALE) || locale.equals(Locales.FOURTH_FONT_SET_LOCALE_ALT)) {
            fontNames = new String[]{strings[53], strings[80], strings[78], strings[46]};
        } else {
            fontNames = new String[]{strings[53], strings[84]};
        }
        for (String fontName : fontNames) {
            if (Text.indexOfString(fonts, fontName) > -1) {
                font = new Font(fontName, Font.PLAIN, f.getSize());
                break;
            }
        }
        // Set the font for various UI components.
        UIManager.put(strings[58], font);
        UIManager.put(strings[75], font);
        UIManager.put(strings[85], font);
        UIManager.put(strings[38], font);
        UIManager.put(strings[34], font);
        UIManager.put(strings[66], font);
        UIManager.put(strings[67], font);
        UIManager.put(strings[36], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[71], font);
        UIManager.put(strings[63], font);
        UIManager.put(strings[60], font);
        UIManager.put(strings[81], font);
        UIManager.put(strings[43], font);
        UIManager.put(strings[35], font);
        UIManager.put(strings[68], font);
        UIManager.put(strings[59], font);
        UIManager.put(strings[40], font);
        UIManager.put(strings[39], font);
        UIManager.put(strings[57], font);
        UIManager.put(strings[69], font);
        UIManager.put(strings[79], font);
        UIManager.put(strings[64], font);
        UIManager.put(strings[76], font);
        UIManager.put(strings[52], font);
        UIManager.put(strings[83], font);
        UIManager.put(strings[56], font);
        UIManager.put(strings[44], font);
        UIManager.put(strings[37], font);
        UIManager.put(strings[77], font);
        UIManager.put(strings[82], font);
        UIManager.put(strings[41], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[72], font);
        UIManager.put(strings[33], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[62], font);
        UIManager.put(strings[61], font);

        parent.setFont(font);
        ProjectImporter.setSharedPath(font.getName());
    }

    /**
     * Returns the application's current font.
     *
     * @return the font.
     */
    public static Font getFont() {
        return font;
    }

    /**
     * Gets the verbose flag.
     *
     * @return true if verbose, false otherwise.
     */
    public static boolean getVerbose() {
        return verbose;
    }

    /**
     * Sets the verbose flag.
     *
     * @param verbose the flag value.
     */
    public static void setVerbose(boolean verbose) {
        AppResources.verbose = verbose;
        Log.log(10, (verbose ? strings[16] : strings[15]));
    }

    /**
     * Shows a confirmation dialog with the specified message and title.
     *
     * @param message the message.
     * @param title   the title.
     * @return true if the user confirms, false otherwise.
     */
    public static boolean confirm(String message, String title) {
        final int OPTION_TYPE = JOptionPane.YES_NO_OPTION;
        final int QUESTION_TYPE = JOptionPane.QUESTION_MESSAGE;
        return JOptionPane.showOptionDialog(SPVFrame.instance, message, title, OPTION_TYPE, QUESTION_TYPE, null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * Returns the application icon image.
     *
     * @return the icon image.
     */
    public static Image getIconImage() {
        return SPVFrame.isRibbonMode()
                ? new ImageIcon(getAppDir() + strings[11]).getImage()
                : new ImageIcon(getAppDir() + strings[12]).getImage();
    }

    // ------------------------------------------------------------------------
    // XOR string protection
    // ------------------------------------------------------------------------

    /**
     * Holds all strings needed by this class.
     */
    private static final String[] strings = new String[98];

    static {
        int index = 0;
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
        strings[index++] = decodeString(toXorChars(""));
    }

    // Single-character strings get an extra mask on their only character.
    private static char[] toXorChars(String s) {
        char[] buf = s.toCharArray();
        if (buf.length == 1) {
            // "D".
            buf[0] ^= 0x44;
        }
        return buf;
    }

    /**
     * Decodes a protected string.
     *
     * @param buf a buffer to decode.
     * @return the decoded string.
     */
    private static String decodeString(char[] buf) {
        int len = buf.length;
        char[] ary = buf;
        // Each character is xored with one of five masks, chosen by its position.
        for (int i = 0; len > 1 ? i < len : i < len; i++) {
            switch (i % 5) {
                case 0: {
                    // "h".
                    ary[i] ^= 0x68;
                    break;
                }
                case 1: {
                    ary[i] ^= 0x10;
                    break;
                }
                case 2: {
                    ary[i] ^= 0x1D;
                    break;
                }
                case 3: {
                    ary[i] ^= 0x25;
                    break;
                }
                default: {
                    // "D".
                    ary[i] ^= 0x44;
                    break;
                }
            }
        }
        return new String(ary).intern();
    }
}
