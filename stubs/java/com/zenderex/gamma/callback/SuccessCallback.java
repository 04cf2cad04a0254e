// Stand-in for the LoadSir page-state library (its SuccessCallback), under the package name the code uses.
package com.zenderex.gamma.callback;

import android.content.Context;
import android.view.View;

/** The success state: its view is the registered page content itself. */
public class SuccessCallback extends GammaCallback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        super(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }
}
