package app.update.client;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.update.Update;

/**
 * The app's entry to the update SDK: builds {@link Update} from the app's identity and starts one
 * check; the outcome and a forced update's exit come back through {@link Callback}.
 */
public final class UpdateClient {

    public interface Callback {
        /** A forced update was refused: the app must quit. */
        void exit();

        /** Whether an update is offered (false also on network errors). */
        void whetherUpdate(boolean status);
    }

    private UpdateClient() {
    }

    public static void checkUpdate(FragmentActivity activity, String appKey, String channel, String uid,
                                   String deviceId, String mac, boolean showLog, final Callback callback) {
        Update.UpdateBuilder.updateBuilder()
                .setContext(activity)
                .setAppKey(appKey)
                .setChannel(channel)
                .setUid(uid)
                .setOut_deviceEid(deviceId)
                .setMac(mac)
                .setShowLog(showLog)
                .setUpdateCallback(new Update.UpdateCallback() {
                    @Override
                    public void whetherUpdate(boolean update) {
                        callback.whetherUpdate(update);
                    }

                    @Override
                    public void onUpdateDialogShow() {
                    }

                    @Override
                    public void onUpdateDialogDismiss() {
                    }
                })
                .setExitCallback(new Update.ExitCallback() {
                    @Override
                    public void exit() {
                        callback.exit();
                    }
                })
                .build()
                .startUpdate(false);
    }
}
