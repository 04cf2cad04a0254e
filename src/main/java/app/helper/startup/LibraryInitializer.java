package app.helper.startup;

import com.blankj.utilcode.util.Utils;

import app.common.AppContextHolder;

/**
 * Initialises the utility library (ToastUtils, PermissionUtils and the rest of utilcode) with the
 * application, before the skin inflater and the screens that use it are set up.
 */
public final class LibraryInitializer {

    public static void init() {
        Utils.init(AppContextHolder.getContext());
    }
}
