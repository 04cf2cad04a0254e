/*
 * Used for its onCreate: the system creates a declared provider as the app process starts, which
 * lets it register the lifecycle callbacks and call FloatingView.init without app code calling
 * them. Every data method does nothing and returns 0 or null.
 */
package com.dalsaria.floatwindow;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FloatWindowContentProvider extends ContentProvider {

    public FloatWindowContentProvider() {
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // With no context there is nothing to register, but true is still returned.
        if (getContext() == null){
            return true;
        }
        // Registration and init run only when the context is an Application; otherwise onCreate
        // does nothing.
        if (getContext() instanceof Application){
            Application application = (Application) getContext();
            // A fresh register is added on each onCreate, and all of them act on the single
            // FloatingView.get() instance.
            application.registerActivityLifecycleCallbacks(new FloatActivityLifecycleRegister());
            FloatingView.get().init(getContext());
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
