package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

/**
 * Holds the application context for the SDK. {@link UltimateTvInitializer} calls
 * {@link #initialize(Context)} at start-up; everyone else reads it through {@link #get()}.
 */
@Keep
public class ContextProvider {

    @SuppressLint("StaticFieldLeak")
    private static volatile ContextProvider sInstance;

    private final Context mContext;

    private ContextProvider(Context context) {
        mContext = context;
    }

    /**
     * The application context is kept, never an activity's.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context appContext = context.getApplicationContext();
        sInstance = new ContextProvider(appContext != null ? appContext : context);
    }

    public static ContextProvider get() {
        ContextProvider instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("ContextProvider is not initialized");
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }
}
