/*
 * Carries the Application, a debug flag and the version code and name as one Serializable object.
 * Each setter stores its value and returns this, so values can be set in one chain and read later
 * through the getters. The fields are also public and can be written directly.
 */
package com.dalsaria.dbmusic.model.util;

import android.app.Application;

import java.io.Serializable;

public class ApplicationConfiguration implements Serializable {
    public Application application;

    public boolean buildConfigDebug;

    public int versionCode;

    public String versionName;

    public Application getApplication() {
        return application;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }

    /**
     * Returning this allows chaining, for example new
     * ApplicationConfiguration().setApplication(app).setVersionCode(3).
     */
    public ApplicationConfiguration setBuildConfigDebug(boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        return this;
    }

    public ApplicationConfiguration setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ApplicationConfiguration setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ApplicationConfiguration setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
