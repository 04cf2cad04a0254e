/*
 * Static front end that looks up the cache binder by a fixed name and calls it with composed keys.
 * Each call fetches the service again through getService. The getters return null, and the setters
 * and remove print the stack trace, when the service is missing or the call throws, so callers
 * never see an exception. Writes always pass forward as true, so the receiving cache can mirror
 * them to its peer.
 */
package app.player.prefs;

import app.playback.service.ipc.ServiceHelper;

import android.os.RemoteException;

public class PreferenceHelper {
    public static PreferenceCache getService() {
        // Returns null when ServiceHelper has no binder, because asInterface maps null to null.
        // The other methods then fail with NullPointerException inside their try.
        return PreferenceCache.Stub.asInterface(ServiceHelper.getServiceBinderOrNull("@twin:PreferenceCache"));
    }

    public static boolean isAvailable() {
        try {
            PreferenceCache service = getService();
            // Checks for a missing service explicitly, instead of relying on the catch as the
            // other methods do.
            return service != null && service.isAvailable();
        } catch (RemoteException unused) {
            return false;
        }
    }

    public static Float getFloat(String prefix, String name) {
        try {
            // Catches Exception rather than just RemoteException, so a null service or any
            // exception from the cache comes back as null.
            return getService().getFloat(makeKey(prefix, name));
        } catch (Exception unused) {
            return null;
        }
    }

    public static Integer getInt(String prefix, String name) {
        try {
            return getService().getInt(makeKey(prefix, name));
        } catch (Exception unused) {
            return null;
        }
    }

    public static Long getLong(String prefix, String name) {
        try {
            return getService().getLong(makeKey(prefix, name));
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getString(String prefix, String name) {
        try {
            return getService().getString(makeKey(prefix, name));
        } catch (Exception unused) {
            return null;
        }
    }

    public static void remove(String prefix, String name) {
        try {
            getService().remove(true, makeKey(prefix, name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getBoolean(String prefix, String name) {
        try {
            return getService().getBoolean(makeKey(prefix, name));
        } catch (Exception unused) {
            return null;
        }
    }

    public static void setInt(String prefix, String name, int value) {
        try {
            getService().setInt(true, makeKey(prefix, name), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBoolean(String prefix, String name, boolean value) {
        try {
            getService().setBoolean(true, makeKey(prefix, name), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLong(String prefix, String name, long value) {
        try {
            getService().setLong(true, makeKey(prefix, name), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setString(String prefix, String name, String value) {
        try {
            getService().setString(true, makeKey(prefix, name), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFloat(String prefix, String name, float value) {
        try {
            getService().setFloat(true, makeKey(prefix, name), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the two parts with an underscore: makeKey("player", "volume") gives "player_volume",
     * and a null part becomes the text "null".
     */
    public static String makeKey(String prefix, String name) {
        return prefix + "_" + name;
    }
}
