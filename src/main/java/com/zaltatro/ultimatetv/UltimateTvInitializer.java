/*
 * App Startup initializer that hands the application Context to ContextProvider and returns that
 * provider as its result; @Keep stops shrinking tools from removing or renaming the class that the
 * startup library creates by reflection.
 */
package com.zaltatro.ultimatetv;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

@Keep
public class UltimateTvInitializer implements Initializer<ContextProvider> {

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // With no dependencies, this initializer does not wait for any other initializer.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public ContextProvider create(@NonNull Context context) {
        Log.d("UltimateTvInitializer", "create");
        // initialize must run before get so that get returns the provider built from this context.
        ContextProvider.initialize(context);
        return ContextProvider.get();
    }
}
