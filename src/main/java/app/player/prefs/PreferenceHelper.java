package app.player.prefs;

import app.playback.service.ipc.ServiceHelper;

import android.os.RemoteException;

public class PreferenceHelper {
    public static PreferenceCache getService() {
        return PreferenceCache.Stub.asInterface(ServiceHelper.getServiceBinderOrNull("@twin:PreferenceCache"));
    }

    public static boolean isAvailable() {
        try {
            PreferenceCache service = getService();
            return service != null && service.isAvailable();
        } catch (RemoteException unused) {
            return false;
        }
    }

    public static Float getFloat(String str, String str2) {
        // Any failure yields null rather than an exception. That includes a missing service, a
        // missing key and a type mismatch.
        try {
            return getService().getFloat(makeKey(str, str2));
        } catch (Exception unused) {
            return null;
        }
    }

    public static Integer getInt(String str, String str2) {
        try {
            return getService().getInt(makeKey(str, str2));
        } catch (Exception unused) {
            return null;
        }
    }

    public static Long getLong(String str, String str2) {
        try {
            return getService().getLong(makeKey(str, str2));
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getString(String str, String str2) {
        try {
            return getService().getString(makeKey(str, str2));
        } catch (Exception unused) {
            return null;
        }
    }

    public static void remove(String str, String str2) {
        try {
            getService().remove(true, makeKey(str, str2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getBoolean(String str, String str2) {
        try {
            return getService().getBoolean(makeKey(str, str2));
        } catch (Exception unused) {
            return null;
        }
    }

    public static void setInt(String str, String str2, int i) {
        try {
            // Passing true asks the store to forward the write to its bound peer. Failures are
            // only logged.
            getService().setInt(true, makeKey(str, str2), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBoolean(String str, String str2, boolean z) {
        try {
            getService().setBoolean(true, makeKey(str, str2), z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLong(String str, String str2, long j) {
        try {
            getService().setLong(true, makeKey(str, str2), j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setString(String str, String str2, String str3) {
        try {
            getService().setString(true, makeKey(str, str2), str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFloat(String str, String str2, float f) {
        try {
            getService().setFloat(true, makeKey(str, str2), f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * makeKey("player", "volume") gives "player_volume". Different pairs can collide: ("a_b", "c")
     * and ("a", "b_c") both give "a_b_c".
     */
    public static String makeKey(String str, String str2) {
        return str + "_" + str2;
    }
}
