/*
 * Holds the start-up settings for the library: the host Application, a debug flag and a channel
 * string. Each setter returns this, so the settings can be chained onto one new instance.
 */
package com.dalsaria.andes;

import android.app.Application;

import java.io.Serializable;

public class ApplicationConfiguration implements Serializable {

    public Application application;
    public boolean buildConfigDebug;
    public String channel;

    public ApplicationConfiguration() {
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns this so calls chain, e.g. new
     * ApplicationConfiguration().setApplication(app).setChannel(channel).
     */
    public ApplicationConfiguration setApplication(Application application) {
        this.application = application;
        return this;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    public ApplicationConfiguration setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public ApplicationConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
