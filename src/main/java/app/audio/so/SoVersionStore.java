/*
 * Keeps per-library version numbers and rollback flags in two SharedPreferences files. Each call
 * reopens the file with MODE_MULTI_PROCESS | MODE_PRIVATE, and writes use commit, which blocks
 * until saved. Versions are stored under the library name and the in-use version under the name
 * plus "_use". Error handling turns error text into rollback flags for matching libraries.
 */
package app.audio.so;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.X86Utils;

public class SoVersionStore {
    public static final int ERROR_LOAD = 0;
    public static final int ERROR_NATIVE = 1;
    public static final String USE_SUFFIX = "_use";
    public static final String PREFS_VERSIONS = "so-versions";
    public static final String PREFS_ROLLBACK = "so-roolback";

    public static int getVersion(String libName) {
        return ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getInt(libName, 0);
    }

    public static void setVersion(String libName, int version) {
        SharedPreferences.Editor editor = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit();
        editor.putInt(libName, version);
        editor.commit();
    }

    public static void setUseVersion(String libName, int version) {
        SharedPreferences.Editor editor = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit();
        editor.putInt(libName + USE_SUFFIX, version);
        editor.commit();
    }

    /**
     * Zeroes both version keys for every enum library in one commit; rollback flags are left as
     * they are.
     */
    public static void resetAllVersions() {
        SharedPreferences.Editor editor = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit();
        for (SoLibrary lib : SoLibrary.values()) {
            editor.putInt(lib.getName(), 0);
            editor.putInt(lib.getName() + USE_SUFFIX, 0);
        }
        editor.commit();
    }

    public static int getUseVersion(String libName) {
        return ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getInt(libName + USE_SUFFIX, 0);
    }

    /**
     * A flag alone is not enough: the stored version must also be above 0, so after
     * resetAllVersions this returns false.
     */
    public static boolean isRollback(String libName) {
        return ContextProvider.get().getContext().getSharedPreferences(PREFS_ROLLBACK, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getBoolean(libName, false) && getVersion(libName) > 0;
    }

    public static void setRollback(String libName, boolean rollback) {
        SharedPreferences.Editor editor = ContextProvider.get().getContext().getSharedPreferences(PREFS_ROLLBACK, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit();
        // A null name writes nothing, though the empty edit is still committed.
        if (libName != null) {
            editor.putBoolean(libName, rollback);
        }
        editor.commit();
    }

    /**
     * For a load error on a non-x86 device, only the first library whose "name.so" appears in the
     * message is flagged. On x86 every library is flagged. A native error needs that exact phrase
     * and flags the first library whose package name the message contains.
     */
    public static void handleSoError(String errorMessage, int errorType) {
        if (errorType == ERROR_LOAD) {
            Log.e("xhc", "soError " + errorMessage);
            if (!X86Utils.isX86Device()) {
                for (SoLibrary lib : SoLibrary.values()) {
                    if (errorMessage.contains(lib.getName() + ".so")) {
                        setRollback(lib.getName(), true);
                        return;
                    }
                }
            } else {
                for (SoLibrary lib : SoLibrary.values()) {
                    setRollback(lib.getName(), true);
                }
            }
        } else if (errorType == ERROR_NATIVE && errorMessage.contains("Natice method not found")) {
            for (SoLibrary lib : SoLibrary.values()) {
                if (errorMessage.contains(lib.getPackageName())) {
                    setRollback(lib.getName(), true);
                    return;
                }
            }
        }
    }
}
