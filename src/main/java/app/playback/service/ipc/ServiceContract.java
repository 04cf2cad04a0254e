package app.playback.service.ipc;

import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import app.service.ipc.impl.ServiceLookupImpl;

/**
 * The two ends a process offers to the other one (see app.service.ipc.ServiceUtil): a bound
 * service whose binder is the process's ServiceLookup, and a provider whose
 * call(METHOD_GET_BINDER, key) returns the binder published under key in a Bundle under
 * EXTRA_BINDER (with no key, the ServiceLookup itself).
 */
public final class ServiceContract {

    public static final String METHOD_GET_BINDER = "getBinder";

    public static final String EXTRA_BINDER = "binder";

    private ServiceContract() {
    }

    public abstract static class ServiceBase extends Service {

        private ServiceLookupImpl lookup;

        @Override
        public void onCreate() {
            super.onCreate();
            lookup = new ServiceLookupImpl();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return lookup;
        }
    }

    public abstract static class ProviderBase extends ContentProvider {

        private ServiceLookupImpl lookup;

        @Override
        public boolean onCreate() {
            lookup = new ServiceLookupImpl();
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!METHOD_GET_BINDER.equals(method)) {
                return super.call(method, arg, extras);
            }
            Bundle result = new Bundle();
            result.putBinder(EXTRA_BINDER, arg == null ? lookup : lookup.getBinder(arg));
            return result;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
