// Stand-in for the LoadSir page-state library (its Transport), under the package name the code uses.
package com.zenderex.gamma.core;

import android.content.Context;
import android.view.View;

/** Works on a page state's view; see LoadService.setCallBack. */
public interface Transport {
    void order(Context context, View view);
}
