/*
 * Process-wide singleton that holds an ApplicationConfiguration and hands out its Application.
 * setApplicationConfiguration must run before getApplication, or getApplication dereferences a
 * null configuration.
 */
package com.dalsaria.andes;

import android.app.Application;

public class ProviderApplication {

    public static final String TAG = "ProviderApplication";

    public ApplicationConfiguration applicationConfiguration;

    public static ProviderApplication getInstance() {
        return Holder.instance;
    }

    public Application getApplication(){
        return applicationConfiguration.getApplication();
    }

    public ProviderApplication setApplicationConfiguration(ApplicationConfiguration applicationConfiguration) {
        this.applicationConfiguration = applicationConfiguration;
        return this;
    }

    public void initialize() {

    }

    /**
     * The instance is created when getInstance first touches this nested class.
     */
    public static class Holder {
        public static ProviderApplication instance = new ProviderApplication();
    }
}
