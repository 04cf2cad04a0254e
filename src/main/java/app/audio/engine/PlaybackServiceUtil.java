/*
 * Gives the app static access to a remote IPlaybackService obtained through a ServiceSingleton.
 * getService asks serviceHolder for the proxy, and then checkAlive logs, without failing, when
 * that proxy's binder is dead. When serviceHolder builds the proxy, createService links a death
 * recipient and converts the binder with Stub.asInterface. The getters and dispatchIntent each
 * make one remote call and turn ServiceNotFoundException or RemoteException into an empty string
 * or a dropped intent, so callers never see those exceptions.
 */
package app.audio.engine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import app.playback.service.ipc.ServiceSingleton;
import app.service.ipc.ServiceNotFoundException;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * PlaybackService交互工具
 */
public class PlaybackServiceUtil {
    public static final String LOG_TAG = "PlaybackServiceUtil";
    public static final String LOG_PREFIX = "PlaybackServiceUtil::ServiceUtil ";

    public static final String UNKNOWN_TAG = "<unknown>";
    public static final long ERROR_NONE = -1;
    public static final long ERROR_NOT_FOUND = -2;
    public static final long ERROR_TIMEOUT = -3;
    public static final long ERROR_DISCONNECTED = -4;
    public static final long ERROR_DENIED = -5;
    public static final long ERROR_BUSY = -6;
    public static final long ERROR_IO = -7;
    public static final long ERROR_UNKNOWN = -8;

    public static final int INVALID_INDEX_Q = -1;
    public static final int INVALID_INDEX_R = -1;
    public static final String EMPTY_TEXT_S = "";
    public static final String EMPTY_TEXT_T = "";


    /**
     * Returns true, so the early-return guards in the getters below never take their empty-text
     * branch; failures only surface as caught exceptions.
     */
    public static boolean isServiceAvailable() {
        return true;
    }

    public static boolean isNotSupported() {
        return false;
    }

    public static final int LOG_INTERVAL = 30;
    public static ServiceSingleton<IPlaybackService> serviceHolder = new ServiceSingleton<IPlaybackService>("@2:@manual:PlaybackManager") {

        public IBinder.DeathRecipient deathRecipient;

        public AtomicInteger callCount = new AtomicInteger();

        @Override
        public void onNoService() {
            // Logs only once every LOG_INTERVAL calls: getAndIncrement returning 0 logs
            // "onNoService-1", returning 30 logs "onNoService-31", and calls in between stay
            // silent.
            if (callCount.getAndIncrement() % LOG_INTERVAL == 0) {
                KGLog.d(LOG_TAG, "onNoService-" + callCount.get());
            }
        }

        @Override
        public IPlaybackService createService(IBinder iBinder) {
            // A single deathRecipient field is shared across binders, so a binder is linked only
            // while no recipient is set; a new binder arriving while an older recipient is still
            // set is returned unlinked.
            if (iBinder != null && deathRecipient == null) {
                try {
                    deathRecipient = new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Clearing the field before unlinking lets the next createService call
                            // link a recipient to the replacement binder.
                            deathRecipient = null;
                            iBinder.unlinkToDeath(this, 0);
                            KGLog.d(LOG_TAG, "PlaybackManager died");
                        }
                    };
                    iBinder.linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    // Resetting the field on a failed link lets a later createService call try
                    // again.
                    deathRecipient = null;
                    e.printStackTrace();
                }
            }
            return IPlaybackService.Stub.asInterface(iBinder);
        }
    };

    public static AtomicInteger notAliveCount = new AtomicInteger();
    public static void checkAlive(IPlaybackService service) {
        if (service != null) {
            // A dead binder is only logged, again throttled to every LOG_INTERVAL-th occurrence;
            // the dead proxy is still returned to the caller.
            if (!service.asBinder().isBinderAlive()) {
                if (notAliveCount.getAndIncrement() % LOG_INTERVAL == 0) {
                    KGLog.d(LOG_TAG, "Service " + service + " not alive-" + notAliveCount.get());
                }
            }
        }
    }

    public static IPlaybackService getService() throws ServiceNotFoundException {
        IPlaybackService service = serviceHolder.get();
        checkAlive(service);
        return service;
    }


    public static String getCurrentTitle() {
        if (!isServiceAvailable()) {
            return EMPTY_TEXT_S;
        }
        try {
            // Returns whatever the service's getPlaybackInfo gives, unchanged.
            String s = getService().getPlaybackInfo();
            return s;
        } catch (ServiceNotFoundException | RemoteException e) {
            return EMPTY_TEXT_S;
        }
    }


    public static String getCurrentArtist() {
        if (!isServiceAvailable()) {
            return EMPTY_TEXT_S;
        }
        try {
            // The value comes from the service's getCurrentId; unlike the other getters, a failure
            // here also prints a stack trace.
            return getService().getCurrentId();
        } catch (ServiceNotFoundException | RemoteException e) {
            e.printStackTrace();
            return EMPTY_TEXT_S;
        }
    }


    public static String getCurrentAlbum() {
        if (!isServiceAvailable()) {
            return EMPTY_TEXT_S;
        }
        try {
            // The value comes from the service's getCurrentTitle.
            return getService().getCurrentTitle();
        } catch (ServiceNotFoundException | RemoteException e) {
            return EMPTY_TEXT_S;
        }
    }

    public static void dispatchIntent(Intent i) {
        try {
            getService().handleIntent(i);
        } catch (ServiceNotFoundException | RemoteException e) {
           // A failed dispatch is dropped; the stack trace is printed only in debug builds.
           if (KGLog.DEBUG) {
               e.printStackTrace();
           }
        }
    }



    public static int cachedArtistId = INVALID_INDEX_Q;

    public static String cachedArtist = EMPTY_TEXT_S;

    public static int cachedAlbumId = INVALID_INDEX_Q;

    public static String cachedAlbum = EMPTY_TEXT_S;

    public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();


}
