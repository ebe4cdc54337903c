/*
 * Stores a visible-or-hidden flag for each tab name in a JSON file at savePath, and replaces
 * methods in the host app so that its tab list is rebuilt from those flags. readFilter creates the
 * file on first use, then reads the whole file back and parses it. saveFilter reads the file,
 * changes one flag and rewrites the file. initHook first makes sure the file exists. It then
 * replaces every concrete method of one host class that returns the tab-list type with a
 * TabReplacement, and that replacement calls readFilter again each time the host runs the method.
 * Every path reads savePath at the moment of the call, so changing it sends every later read and
 * write to the new file.
 */
package com.evtara.tiktokhook;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Keeps a JSON file at savePath that maps each name in tabNames to a boolean. It also replaces
 * methods in the host app so that the tab list is rebuilt from that file.
 */
public class TabPage {
    public static String savePath = "";
    // Seed values for the arithmetic checks that guard each step below.
    private static int[] stackTraceCodes = {68828099};
    private static int[] closeOutputCodes = {1882089};
    private static int[] logCodes = {74173810};
    private static int[] flushSaveCodes = {22275295};
    private static int[] writeSaveCodes = {26731425};
    private static int[] closeInputCodes = {36797356};
    private static int[] closeBufferedCodes = {6437512};
    private static int[] closeStreamCodes = {48475529};
    private static int[] flushFileCodes = {62076995};
    private static int[] writeFileCodes = {97904586};
    private static int[] saveFilterCodes = {17616774, 90129545, 84623299, 21678722, 3636167};
    private static int[] readFilterCodes = {13760734, 21305820, 82413670, 61771850, 58367238, 68640671, 35492607, 2275979, 50600815};
    private static int[] initHookCodes = {51528100, 22099107};

    /**
     * tabNames, tabIndexes and tabTags are parallel arrays: entry i of each belongs to the same
     * tab. All three must keep the same length (14) and order, because TabReplacement indexes them
     * with one shared i.
     */
    public static String[] tabNames = new String[]{TabPageStrings.tabName0(), TabPageStrings.tabName1(),
            TabPageStrings.tabName2(), TabPageStrings.tabName3(), TabPageStrings.tabName4(), TabPageStrings.tabName5(),
            TabPageStrings.tabName6(), TabPageStrings.tabName7(), TabPageStrings.tabName8(), TabPageStrings.tabName9(),
            TabPageStrings.tabName10(), TabPageStrings.tabName11(), TabPageStrings.tabName12(),
            TabPageStrings.tabName13()};
    /**
     * These ints are passed unchanged into the int array that TabReplacement builds, so their order
     * must follow tabNames.
     */
    public static int[] tabIndexes = new int[]{0, 1, 7, 22, 37, 31, 50, 56, 53, 54, 49, 57, 44, 39};
    public static String[] tabTags = new String[]{TabPageStrings.tabTag0(), TabPageStrings.tabTag1(),
            TabPageStrings.tabTag2(), TabPageStrings.tabTag3(), TabPageStrings.tabTag4(), TabPageStrings.tabTag5(),
            TabPageStrings.tabTag6(), TabPageStrings.tabTag7(), TabPageStrings.tabTag8(), TabPageStrings.tabTag9(),
            TabPageStrings.tabTag10(), TabPageStrings.tabTag11(), TabPageStrings.tabTag12(),
            TabPageStrings.tabTag13()};

    /**
     * Returns the flags as parsed from disk, or null if any step throws. In that case the error is
     * logged and not rethrown. Nothing is cached: every call re-creates the stream and re-reads
     * the file, so a change made by saveFilter shows up at the next call.
     */
    public static JSONObject readFilter() {
        try {
            int code;
            do {
                File file = new File(savePath);
                // An existing file is kept as it is, even when it lacks some names in tabNames.
                // Only a missing file gets the default contents written below.
                if (fileExists(file)) {
                    break;
                }
                createNewFile(file);
                int createCode = readFilterCodes[0];
                if (createCode >= 0 && createCode % (0x136ebd6 ^ createCode) == 13760734) {
                }
                JSONObject o = newJsonObject();
                FileOutputStream fos = newFileOutputStream(file);

                for (int i = 0; i < tabNames.length; i++) {
                    // Only names that equal one of the two default tab names start out true. Every
                    // other name starts out false, so a new file shows just those tabs. If neither
                    // default appears in tabNames, every flag is false.
                    if (!equalsFirstDefault(TabPageStrings.firstDefaultTab(), tabNames[i])
                            && !equalsSecondDefault(TabPageStrings.secondDefaultTab(), tabNames[i])) {
                        // putTabDisabled and putTabEnabled do the same put. Only the boolean
                        // passed in decides the stored flag.
                        putTabDisabled(o, tabNames[i], false);
                        int disabledCode = readFilterCodes[1];
                        if (disabledCode >= 0) {
                            while (disabledCode % (0x136db16 ^ disabledCode) <= 0) {
                            }
                        }
                    } else {
                        putTabEnabled(o, tabNames[i], true);
                        int enabledCode = readFilterCodes[2];
                        if (enabledCode >= 0) {
                            int rest;
                            do {
                                rest = enabledCode % (0x401e73 ^ enabledCode);
                                enabledCode = 4190801;
                            } while (rest != 4190801);
                        }
                    }
                }

                // The whole object goes out as one UTF-8 line. The read below decodes with
                // TabPageStrings.fileCharset(), so names outside ASCII come back intact only if
                // that charset decodes UTF-8 the same way.
                writeBytes(fos, toBytes(toJsonString(o), StandardCharsets.UTF_8));
                int writeCode = readFilterCodes[3];
                if (writeCode >= 0) {
                    while ((writeCode & (0x47c724c ^ writeCode)) <= 0) {
                    }
                }

                flushStream(fos);
                int flushCode = readFilterCodes[4];
                if (flushCode >= 0 && flushCode % (0x574c457 ^ flushCode) == 58367238) {
                }

                // The output stream is closed before the same path is opened for reading below, so
                // the read sees the complete file.
                closeStream(fos);
                code = readFilterCodes[5];
            } while (code >= 0 && (code & (0x51513f7 ^ code)) == 0);

            File file = new File(savePath);
            InputStreamReader inputStreamReader = new InputStreamReader(openInputStream(file), TabPageStrings.fileCharset());
            BufferedReader bufferedReader = newBufferedReader(inputStreamReader);
            // Each line is appended straight after the text so far, with no separator, because
            // readLine drops line endings. The file written above is a single line, so its parsed
            // content is unchanged.
            String content = TabPageStrings.initialContent();

            while (true) {
                String line = readLine(bufferedReader);
                if (line == null) {
                    break;
                }
                content = builderToString(appendLine(appendAccumulated(newStringBuilder(), content), line));
            }

            closeBufferedReader(bufferedReader);
            int closeCode = readFilterCodes[6];
            if (closeCode >= 0) {
                int rest;
                do {
                    rest = closeCode & (0x9c9226 ^ closeCode);
                    closeCode = 33620185;
                } while (rest != 33620185);
            }

            closeInputReader(inputStreamReader);
            int closeReaderCode = readFilterCodes[7];
            if (closeReaderCode >= 0) {
                while ((closeReaderCode & (0x53e422 ^ closeReaderCode)) <= 0) {
                }
            }

            // Malformed or empty content makes the JSONObject constructor throw JSONException. The
            // catch below turns that into a null result.
            return parseJson(content);
        } catch (Exception e) {
            // The logged message is the read-error prefix followed by the exception's toString().
            logError(errorBuilderToString(appendErrorObject(appendErrorText(newErrorBuilder(), TabPageStrings.readErrorPrefix()), e)));
            int errorCode = readFilterCodes[8];
            if (errorCode >= 0) {
                int rest;
                do {
                    rest = errorCode % (0x5a0e664 ^ errorCode);
                    errorCode = 50600815;
                } while (rest != 50600815);
                return null;
            }
            return null;
        }
    }

    /**
     * Read-modify-write of the whole file: load every flag, set key to value, then rewrite
     * everything. A key not in tabNames is stored too. Errors are printed, not rethrown.
     */
    public static void saveFilter(String key, boolean value) {
        int closeCode;
        try {
            FileOutputStream fileout;
            int code;
            do {
                // Both must run before the stream is opened, because opening a FileOutputStream
                // truncates the file: a later read would find it empty, and an unreadable file
                // (null here) would be emptied before put throws.
                JSONObject o = loadFilter();
                putFilterFlag(o, key, value);
                // Any failure from here on leaves the file truncated or partly written, and the
                // catch below only prints the stack trace.
                fileout = new FileOutputStream(new File(savePath));
                int putCode = saveFilterCodes[0];
                if (putCode >= 0 && putCode % (0x48cc34b ^ putCode) == 17616774) {
                }

                // Writes the complete object, not only the changed key, so every other flag read
                // above is carried over.
                writeSaveBytes(fileout, toSaveBytes(saveJsonString(o), StandardCharsets.UTF_8));
                int writeCode = saveFilterCodes[1];
                if (writeCode >= 0) {
                    int rest;
                    do {
                        rest = writeCode % (0x2b0575e ^ writeCode);
                        writeCode = 90129545;
                    } while (rest != 90129545);
                }

                flushSaveStream(fileout);
                code = saveFilterCodes[2];
            } while (code >= 0 && code % (0x4f5a803 ^ code) == 0);

            closeSaveStream(fileout);
            closeCode = saveFilterCodes[3];
            if (closeCode < 0) {
                return;
            }
        } catch (Exception e) {
            // Errors end up on standard error through printStackTrace instead of going through
            // logError as readFilter's errors do, and the caller cannot tell that the save failed.
            logStackTrace(e);
            return;
        }
        int rest;
        do {
            rest = closeCode & (0x7207d4 ^ closeCode);
            closeCode = 17352706;
        } while (rest != 17352706);
    }

    /**
     * Installs the tab-list replacement into the host package. Run it once per package load,
     * before the host builds its tabs.
     */
    public static void initHook(XC_LoadPackage.LoadPackageParam loadPackageParam) {
        scan:
        while (true) {
            // The parsed result is discarded. The call is here so that the flag file exists, with
            // its defaults, before any hooked method reads it.
            refreshFilter();
            int code = initHookCodes[0];
            if (code >= 0 && (code & (0x3a89da3 ^ code)) == 0) {
                continue;
            }

            ClassLoader classLoader = hookLoader(loadPackageParam);
            // The host class must load through this loader. If it does not, findClassIfExists
            // gives null and no method is hooked.
            Class<?> clazz = findHookClass(TabPageStrings.hookHostClassName(), classLoader);
            // If the host class is not found, the method returns without hooking anything and
            // without reporting.
            if (clazz == null) return;
            Method[] methods = declaredMethodsOf(clazz);

            for (Method method : methods) {
                Class<?> returnType = returnTypeOf(method);
                ClassLoader packageClassLoader = packageLoader(loadPackageParam);
                // Each declared method's return type is compared with the tab-list class from the
                // same loader. getReturnType never returns null, so if that class is missing
                // equals just gives false and nothing matches.
                if (equalsObject(returnType, findTargetClass(TabPageStrings.tabReturnClassName(), packageClassLoader))
                        && !isAbstractModifier(modifiersOf(method))) {
                    // Every matching method is hooked, not only the first. Each one gets its own
                    // TabReplacement, and all of them hold the same loadPackageParam.
                    hookMethod(method, newReplacement(loadPackageParam));
                    int hookCode = initHookCodes[1];
                    if (hookCode >= 0 && (hookCode & (0x5444c74 ^ hookCode)) == 0) {
                        continue scan;
                    }
                }
            }
            return;
        }
    }

    /**
     * JSONObject.put throws JSONException for a null key, and that exception is rethrown
     * unchanged.
     */
    public static JSONObject putTabEnabled(JSONObject object, String key, boolean value) {
        try { return object.put(key, value); } catch (Throwable thrown) { throw rethrow(thrown);  }
    }

    public static String toJsonString(JSONObject object) {
        return object.toString();
    }

    public static byte[] toBytes(String text, Charset charset) {
        return text.getBytes(charset);
    }

    /**
     * Writes the whole byte array in one call. An IOException reaches the caller unwrapped through
     * rethrow.
     */
    public static void writeBytes(FileOutputStream stream, byte[] bytes) {
        try {
            int code;
            do {
                stream.write(bytes);
                code = writeFileCodes[0];
            } while (code >= 0 && code % (0x12e5e92 ^ code) == 0);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void flushStream(FileOutputStream stream) {
        try {
            stream.flush();
            int code = flushFileCodes[0];
            if (code >= 0) {
                int rest;
                do {
                    rest = code % (0x4e15c22 ^ code);
                    code = 62076995;
                } while (rest != 62076995);
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void closeStream(FileOutputStream stream) {
        try {
            stream.close();
            int code = closeStreamCodes[0];
            if (code >= 0) {
                while (code % (0x1a9b1b2 ^ code) <= 0) {
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A missing or unreadable file raises FileNotFoundException here, and readFilter's catch turns
     * it into null.
     */
    public static FileInputStream openInputStream(File file) {
        try {
            return new FileInputStream(file);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static BufferedReader newBufferedReader(Reader reader) {
        return new BufferedReader(reader);
    }

    /**
     * Returns null at the end of the stream, which is how readFilter's read loop ends.
     */
    public static String readLine(BufferedReader reader) {
        try {
            return reader.readLine();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendAccumulated(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendLine(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Closing a BufferedReader also closes the reader it wraps.
     */
    public static void closeBufferedReader(BufferedReader reader) {
        try {
            reader.close();
            int code = closeBufferedCodes[0];
            if (code >= 0) {
                int rest;
                do {
                    rest = code & (0x435a72e ^ code);
                    code = 4331648;
                } while (rest != 4331648);
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void closeInputReader(InputStreamReader reader) {
        try {
            reader.close();
            if (closeInputCodes[0] < 0) {
            } else if (closeInputCodes[0] % (0x580fd19 ^ closeInputCodes[0]) == 36797356) {
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The text must be one complete JSON object, otherwise JSONException is rethrown to the
     * caller.
     */
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static StringBuilder newErrorBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendErrorText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendErrorObject(StringBuilder builder, Object value) {
        return builder.append(value);
    }

    public static String errorBuilderToString(StringBuilder builder) {
        return builder.toString();
    }

    public static void logError(String message) {
        hook.myLog(message);
        int code = logCodes[0];
        if (code >= 0) {
            while (code % (0x52e08e6 ^ code) <= 0) {
            }
        }
    }

    /**
     * Delegates to readFilter, so saveFilter always starts from the current file contents and gets
     * null if the file can't be read.
     */
    public static JSONObject loadFilter() {
        return readFilter();
    }

    /**
     * Overwrites any earlier value for the key. A null key throws JSONException, which saveFilter
     * catches.
     */
    public static JSONObject putFilterFlag(JSONObject object, String key, boolean value) {
        try { return object.put(key, value); } catch (Throwable thrown) { throw rethrow(thrown);  }
    }

    /**
     * Same as loadFilter. The name only marks its use in initHook, where the result is ignored.
     */
    public static JSONObject refreshFilter() {
        return readFilter();
    }

    public static ClassLoader hookLoader(XC_LoadPackage.LoadPackageParam param) {
        return param.classLoader;
    }

    /**
     * findClassIfExists gives null instead of throwing ClassNotFoundException, which is why
     * initHook checks for null.
     */
    public static Class findHookClass(String className, ClassLoader loader) {
        return XposedHelpers.findClassIfExists(className, loader);
    }

    public static Method[] declaredMethodsOf(Class clazz) {
        return clazz.getDeclaredMethods();
    }

    public static Class returnTypeOf(Method method) {
        return method.getReturnType();
    }

    public static ClassLoader packageLoader(XC_LoadPackage.LoadPackageParam param) {
        return param.classLoader;
    }

    public static Class findTargetClass(String className, ClassLoader loader) {
        return XposedHelpers.findClassIfExists(className, loader);
    }

    /**
     * Calls equals on the first argument, so the first argument must be non-null. The second one
     * may be null.
     */
    public static boolean equalsObject(Object first, Object second) {
        return first.equals(second);
    }

    public static int modifiersOf(Method method) {
        return method.getModifiers();
    }

    public static boolean isAbstractModifier(int modifiers) {
        return Modifier.isAbstract(modifiers);
    }

    public static TabReplacement newReplacement(XC_LoadPackage.LoadPackageParam param) {
        return new TabReplacement(param);
    }

    public static XC_MethodHook.Unhook hookMethod(Member member, XC_MethodHook callback) {
        return XposedBridge.hookMethod(member, callback);
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Returns false if the file already exists. A missing parent directory makes this throw
     * IOException, which readFilter logs before returning null.
     */
    public static boolean createNewFile(File file) {
        try { return file.createNewFile(); } catch (Throwable thrown) { throw rethrow(thrown);  }
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    /**
     * Opening the stream truncates an existing file to zero length straight away.
     */
    public static FileOutputStream newFileOutputStream(File file) {
        try { return new FileOutputStream(file);  } catch (Throwable thrown) { throw rethrow(thrown);  }
    }

    /**
     * The default-name string is the receiver, so it must be non-null. A null tab name just
     * compares as unequal.
     */
    public static boolean equalsFirstDefault(String text, Object other) {
        return text.equals(other);
    }

    public static boolean equalsSecondDefault(String text, Object other) {
        return text.equals(other);
    }

    public static JSONObject putTabDisabled(JSONObject object, String key, boolean value) {
        try { return object.put(key, value); } catch (Throwable thrown) { throw rethrow(thrown);  }
    }

    public static String saveJsonString(JSONObject object) {
        return object.toString();
    }

    public static byte[] toSaveBytes(String text, Charset charset) {
        return text.getBytes(charset);
    }

    public static void writeSaveBytes(FileOutputStream stream, byte[] bytes) {
        try {
            stream.write(bytes);
            int code = writeSaveCodes[0];
            if (code >= 0) {
                while (code % (0xaebe4e ^ code) <= 0) {
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void flushSaveStream(FileOutputStream stream) {
        try {
            stream.flush();
            int code = flushSaveCodes[0];
            if (code >= 0) {
                while (code % (0x6a8ac6 ^ code) <= 0) {
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void closeSaveStream(FileOutputStream stream) {
        try {
            stream.close();
            int code = closeOutputCodes[0];
            if (code >= 0) {
                while (code % (0x4849e5f ^ code) <= 0) {
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Prints to standard error, not through hook.myLog.
     */
    public static void logStackTrace(Exception e) {
        e.printStackTrace();
        int code = stackTraceCodes[0];
        if (code >= 0) {
            int rest;
            do {
                rest = code & (0x22e6df9 ^ code);
                code = 68162050;
            } while (rest != 68162050);
            return;
        }
    }

    /**
     * Lets checked exceptions such as IOException or JSONException pass through methods that don't
     * declare them, with no wrapping. The RuntimeException return type exists only so that callers
     * can write "throw rethrow(t)" and have the compiler treat that branch as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
