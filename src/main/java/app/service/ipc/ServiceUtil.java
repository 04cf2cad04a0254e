/*
 * Helpers for IPC between the fore and support processes, each choosing its answer from the
 * current process. In the fore process getServiceClass and getProviderUri point at the support
 * side, and getPeerServiceClass points at the fore side; the support process gets the reverse. In
 * any other process all three return null. The rest are small utilities: the shared context, an
 * exit check, a new ServiceLookupImpl, error logging and bit-flag tests.
 */
package app.service.ipc;

import app.playback.service.ipc.ServiceContract;
import app.playback.service.ipc.ServiceLookup;
import app.service.ipc.impl.ServiceLookupImpl;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect.ForeService;
import com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect.SupportService;

public class ServiceUtil {

    public static final String TAG = "tvsdk-service";

    /**
     * 是否远程支持的进程
     */
    public static boolean isSupportService(Class clazz) {
        // Compares class identity, so only SupportService itself matches and subclasses do not.
        return clazz == SupportService.class;
    }

    public static Context getContext3() {
        return ContextProvider.get().getContext();
    }


    public static Class<? extends ServiceContract.ServiceBase> getServiceClass() {
        // getPeerServiceClass uses the opposite mapping for the same two processes.
        if (KGTvApplicationManager.isForeProcess()) {
            return SupportService.class;
        } else if (KGTvApplicationManager.isSupportProcess()) {
            return ForeService.class;
        } else {
            return null;
        }
    }


    public static Uri getProviderUri() {
        if (KGTvApplicationManager.isForeProcess()) {
            //Support data provider
            return Uri.parse("content://com.zaltatro.ultimatetv.ipc.SupportProvider");
        } else if (KGTvApplicationManager.isSupportProcess()) {
            //Fore data provider
            return Uri.parse("content://com.zaltatro.ultimatetv.ipc.ForeProvider");
        }
        // Callers must handle null when neither process check holds.
        return null;
    }

    public static Class<? extends ServiceContract.ServiceBase> getPeerServiceClass() {
        if (KGTvApplicationManager.isForeProcess()) {
            return ForeService.class;
        } else if (KGTvApplicationManager.isSupportProcess()) {
            return SupportService.class;
        } else {
            return null;
        }
    }

    public static boolean isNotExit() {
        return !UltimateTv.isExit();
    }

    public static ServiceLookup createBridge() {
        return new ServiceLookupImpl();
    }

    public static void logError(Object msg) {
        // Concatenating with "" turns a null msg into the text "null" before it reaches Log.e.
        Log.e(TAG, "" + msg);
    }

    public static class ServiceFlags {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        /**
         * 3 equals MODE_ONE | MODE_TWO, so flags 3 pass both checks below, while flags 2 pass only
         * hasModeTwo.
         */
        public static final int MODE_THREE = 3;

        public static boolean hasModeOne(int flags) {
            return (flags & MODE_ONE) != 0;
        }

        public static boolean hasModeTwo(int flags) {
            return (flags & MODE_TWO) != 0;
        }
    }
}
