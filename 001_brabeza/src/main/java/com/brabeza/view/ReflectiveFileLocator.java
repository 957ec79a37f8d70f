/*
 * Picks one lookup strategy at class load from system properties, prepares reflective handles for
 * it, and lets exportFile call AppResources.verifyPath only after that lookup succeeds. The static
 * initializer sets lookupStage and ready. initReflection then fills the static Class, Constructor,
 * Method and field handles for stages 0, 1, 3 and 4. findCachedFile uses those handles to produce
 * a result and stores it in cachedFile for most stages. All state is static and shared; each
 * failure leaves its message in errorMessage, and exportFile places that message in the
 * IOException it throws.
 */
package com.brabeza.view;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveFileLocator {
    /**
     * Selected strategy: 0, 1, 3 and 4 come from the version branch, 5 and 6 from the second
     * property branch, and -1 when neither prefix matches.
     */
    private static int lookupStage;
    /**
     * Result of the last lookup; null means there is none yet or the last attempt failed, so
     * findCachedFile tries again on the next call.
     */
    private static Object cachedFile;
    /**
     * Becomes false when version parsing or reflective setup fails; exportFile refuses to proceed
     * while it is false.
     */
    private static boolean ready;
    private static Class fileHelperClass;
    private static Class parameterClass;
    private static Class fileClass;
    private static Constructor intConstructor;
    private static Constructor pairConstructor;
    private static Constructor stringConstructor;
    private static Method getFileMethod;
    private static Method getTypeMethod;
    private static Method getNameMethod;
    private static Method lookupMethod;
    private static Method parseIntMethod;
    private static Method createMethod;
    private static Method getMethod;
    private static Object rootDirectory;
    private static Integer modeFlag;
    private static Integer typeFlag;
    private static Integer sizeFlag;
    private static Object reflectionHelper;
    /**
     * Message of the most recent failure, appended to the IOException text in exportFile.
     */
    private static String errorMessage;
    private static final String[] strings;

    static {
        String[] table = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < table.length; index++) {
            table[index] = decode(toChars(table[index]));
        }
        strings = table;
        // Starts true, so only the branches below that detect a problem need to clear it.
        ready = true;
        String property = System.getProperty(decode(toChars("")));
        if (property.startsWith(decode(toChars("")))) {
            String version = System.getProperty(decode(toChars("")));
            // Only the first three characters are parsed: a version 2.5 selects stage 1, 3.0
            // selects stage 3, and one starting 10. parses as 10.0 and selects stage 4.
            String versionPrefix = version.substring(0, 3);
            try {
                double doubleValue = Double.valueOf(versionPrefix).doubleValue();
                if (doubleValue == 2.0d) {
                    lookupStage = 0;
                } else if (doubleValue >= 2.1d && doubleValue < 3.0d) {
                    lookupStage = 1;
                } else if (doubleValue == 3.0d) {
                    lookupStage = 3;
                } else if (doubleValue >= 3.1d) {
                    lookupStage = 4;
                } else {
                    // Values below 2.0, such as 1.9, land here and disable the class with that
                    // value in the message.
                    ready = false;
                    errorMessage = decode(toChars("")) + doubleValue;
                }
            } catch (NumberFormatException e) {
                // A prefix that is not a number records the whole property value in the message
                // instead.
                ready = false;
                errorMessage = decode(toChars("")) + version;
            }
        } else if (property.startsWith(decode(toChars("")))) {
            if (property.indexOf("") != -1) {
                lookupStage = 6;
            } else {
                lookupStage = 5;
            }
        } else {
            lookupStage = -1;
        }
        // Reflective setup runs only when a stage was chosen without error, and its result becomes
        // the final ready state.
        if (ready) {
            ready = initReflection();
        }
    }

    private ReflectiveFileLocator() {
    }

    /**
     * Each successful case ends with a break inside its try block, which leaves the switch, so no
     * stage runs another stage's setup. Any lookup failure records the exception message and
     * returns false. Stages 5, 6 and -1 have no case and need no handles, so they return true
     * directly.
     */
    private static boolean initReflection() {
        switch (lookupStage) {
            case 0:
                try {
                    Class<?> intArgClass = Class.forName(strings[25]);
                    Class<?> parserClass = Class.forName(strings[20]);
                    Class<?> targetClass = Class.forName(strings[8]);
                    Class<?> flagsClass = Class.forName(strings[24]);
                    fileClass = Class.forName(strings[7]);
                    // Stage 0 handles: a constructor taking one int, a five-argument constructor
                    // whose third argument is of that class, and a static parse method that turns
                    // table strings into Integers.
                    intConstructor = intArgClass.getDeclaredConstructor(Integer.TYPE);
                    pairConstructor = targetClass.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, intArgClass, Integer.TYPE, Integer.TYPE);
                    stringConstructor = fileClass.getDeclaredConstructor(String.class);
                    parseIntMethod = parserClass.getDeclaredMethod(strings[13], String.class);
                    createMethod = targetClass.getDeclaredMethod(strings[9], Integer.TYPE, fileClass);
                    getMethod = targetClass.getDeclaredMethod(strings[16], new Class[0]);
                    // These static values are read once here and passed to the five-argument
                    // constructor on every stage 0 lookup.
                    modeFlag = (Integer) flagsClass.getDeclaredField(strings[19]).get(null);
                    typeFlag = (Integer) targetClass.getDeclaredField(strings[21]).get(null);
                    sizeFlag = (Integer) targetClass.getDeclaredField(strings[18]).get(null);
                    break;
                } catch (ClassNotFoundException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchMethodException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchFieldException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (IllegalAccessException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
            case 1:
                try {
                    fileHelperClass = Class.forName(strings[10]);
                    parameterClass = Class.forName(strings[14]);
                    // Stage 1 stores a static directory key, a method that resolves it to a File,
                    // and two methods that report a file's name and type.
                    rootDirectory = fileHelperClass.getDeclaredField(strings[12]).get(null);
                    getFileMethod = fileHelperClass.getDeclaredMethod(strings[11], parameterClass);
                    getTypeMethod = fileHelperClass.getDeclaredMethod(strings[15], File.class);
                    getNameMethod = fileHelperClass.getDeclaredMethod(strings[17], File.class);
                    break;
                } catch (ClassNotFoundException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchFieldException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchMethodException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (SecurityException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (IllegalAccessException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
            case 3:
                try {
                    // Stage 3 creates a helper through its public constructor taking a Class,
                    // passing this class.
                    reflectionHelper = Class.forName(strings[23]).getConstructor(Class.class).newInstance(ReflectiveFileLocator.class);
                    break;
                } catch (ClassNotFoundException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchMethodException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (InvocationTargetException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (InstantiationException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (IllegalAccessException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
            case 4:
                try {
                    fileHelperClass = Class.forName(strings[10]);
                    // Stage 4 resolves a single static method that takes a String.
                    lookupMethod = fileHelperClass.getDeclaredMethod(strings[22], String.class);
                    break;
                } catch (ClassNotFoundException e) {
                    errorMessage = e.getMessage();
                    return false;
                } catch (NoSuchMethodException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
        }
        return true;
    }

    private static Object findCachedFile() {
        // Text.flag is read once, so the whole lookup sees one value even if the flag changes
        // meanwhile.
        boolean flag = Text.flag;
        // A stored result short-circuits every later call, whatever the stage.
        if (cachedFile != null) {
            return cachedFile;
        }
        switch (lookupStage) {
            case 0:
                try {
                    Integer firstValue = (Integer) parseIntMethod.invoke(null, strings[2]);
                    Object instance = intConstructor.newInstance(firstValue);
                    Integer secondValue = (Integer) parseIntMethod.invoke(null, strings[1]);
                    // Stage 0 returns without storing its object, so each call builds a new one
                    // from the table values parsed through parseIntMethod.
                    return pairConstructor.newInstance(secondValue, secondValue, instance, typeFlag, sizeFlag);
                } catch (IllegalAccessException e) {
                    cachedFile = null;
                    errorMessage = e.getMessage();
                    return cachedFile;
                } catch (InstantiationException e) {
                    cachedFile = null;
                    errorMessage = e.getMessage();
                    return cachedFile;
                } catch (InvocationTargetException e) {
                    cachedFile = null;
                    errorMessage = e.getMessage();
                    return cachedFile;
                }
            case 1: {
                File directory;
                try {
                    directory = (File) getFileMethod.invoke(null, rootDirectory);
                } catch (IllegalArgumentException e) {
                    cachedFile = null;
                    errorMessage = e.getMessage();
                    return cachedFile;
                } catch (IllegalAccessException e) {
                    cachedFile = null;
                    errorMessage = e.getMessage();
                    return cachedFile;
                } catch (InvocationTargetException e) {
                    cachedFile = null;
                    // For exceptions thrown inside the invoked method, the message joins the
                    // cause's class and its message with strings[5].
                    errorMessage = String.valueOf(e.getTargetException().getClass()) + strings[5] + e.getTargetException().getMessage();
                    return cachedFile;
                }
                String[] names = directory.list();
                // File.list returns null when the path is not a readable directory; this counts as
                // a failed lookup and leaves cachedFile and errorMessage untouched.
                if (names == null) {
                    return null;
                }
                for (int i = 0; i < names.length; i++) {
                    try {
                        File file = new File(directory, names[i]);
                        // With the flag set, the first entry is returned as a File without checks,
                        // so the loop never reaches a second entry.
                        if (flag) {
                            return file;
                        }
                        if (file.isFile() || flag) {
                            // A match needs the reported name to equal strings[0] and the reported
                            // type to equal strings[2]; the path string is then cached and
                            // returned.
                            if (strings[0].equals(getNameMethod.invoke(null, file).toString()) && strings[2].equals(getTypeMethod.invoke(null, file).toString())) {
                                cachedFile = file.toString();
                                return cachedFile;
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        cachedFile = cachedFile;
                        errorMessage = e.getMessage();
                        return null;
                    } catch (IllegalAccessException e) {
                        cachedFile = null;
                        errorMessage = e.getMessage();
                        return cachedFile;
                    } catch (InvocationTargetException e) {
                        cachedFile = null;
                        errorMessage = String.valueOf(e.getTargetException().getClass()) + strings[5] + e.getTargetException().getMessage();
                        return cachedFile;
                    }
                    if (flag) {
                        break;
                    }
                }
                // No entry matched, or the listing was empty; only the flag with an empty listing
                // lets control reach the cases below.
                cachedFile = null;
                if (!flag) {
                    return cachedFile;
                }
            }
            // with the flag set, each stage continues into the next one
            case 3:
            case 4:
                // Stages 3 and 4 need no search and just store a non-null result, so exportFile's
                // lookup check passes for them.
                cachedFile = "";
                if (!flag) {
                    return cachedFile;
                }
            case 5:
                cachedFile = strings[3];
                if (!flag) {
                    return cachedFile;
                }
            case 6:
                cachedFile = strings[6];
                if (!flag) {
                    return cachedFile;
                }
                // Reached only through fall-through with the flag set, so the final value is
                // strings[4] whichever stage started the chain.
                cachedFile = strings[4];
                return cachedFile;
            default:
                // Stage -1 and any value without a case end here.
                cachedFile = strings[4];
                return cachedFile;
        }
    }

    public static void exportFile(String path) throws IOException {
        // The ready check has to come first, because findCachedFile uses handles that stay null
        // when setup failed.
        if (!ready) {
            throw new IOException(Text.getString(strings[26]) + errorMessage);
        }
        if (findCachedFile() == null) {
            throw new IOException(Text.getString(strings[26]) + errorMessage);
        }
        // Reached only when the lookup produced a non-null result.
        AppResources.verifyPath(path);
    }

    // One-character strings get an extra mask on their character.
    private static char[] toChars(String s) {
        // toCharArray returns a fresh array, so decode can overwrite it in place without affecting
        // the source string.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xc;
        }
        return chars;
    }

    // Unmasks a string with a five-value repeating XOR key.
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
