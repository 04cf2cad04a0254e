// Stand-in for the LoadSir page-state library (its LoadService, as the code also names it one package up), under the package name the code uses.
package com.zenderex.gamma;

import com.zenderex.gamma.callback.GammaCallback;

/** The same handle as com.zenderex.gamma.core.LoadService, returned by com.zenderex.gamma.Gamma. */
public class LoadService<T> extends com.zenderex.gamma.core.LoadService<T> {

    LoadService(Object target, GammaCallback.OnReloadListener onReloadListener,
                com.zenderex.gamma.core.Gamma.Builder builder) {
        super(target, onReloadListener, builder);
    }
}
