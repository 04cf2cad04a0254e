// Stand-in for BoostMultiDex (com.bytedance.boost_multidex), which is not served from Maven Central.
// Only install(Context) is called. On Android 5.0 and later the runtime loads every classesN.dex
// itself, so there is nothing left to install.
package com.bytedance.boost_multidex;

import android.content.Context;

public final class BoostMultiDex {

    private BoostMultiDex() {
    }

    public static void install(Context context) {
    }
}
