// Stand-in for the LoadSir page-state library (its LoadSir entry class, as the code also names it one package up), under the package name the code uses.
package com.zenderex.gamma;

import com.zenderex.gamma.callback.GammaCallback;

/** Registers pages with the callbacks committed to com.zenderex.gamma.core.Gamma's default instance. */
public class Gamma {

    private static final Gamma DEFAULT = new Gamma();

    private Gamma() {
    }

    public static Gamma getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    public LoadService register(Object target, GammaCallback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener, com.zenderex.gamma.core.Gamma.getDefault().builder());
    }
}
