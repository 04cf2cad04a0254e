package ui.loading.core;

import ui.loading.core.builder.DialogBuilder;

/**
 * The dialog builder {@code LoadingDialog.with(context)} uses; the app sets it at start-up.
 */
public final class LoadingConfig {

    private static DialogBuilder dialogBuilder;

    private LoadingConfig() {
    }

    public static void setDialogBuilder(DialogBuilder builder) {
        dialogBuilder = builder;
    }

    public static DialogBuilder getDialogBuilder() {
        if (dialogBuilder == null) {
            throw new IllegalStateException("LoadingConfig: no DialogBuilder set");
        }
        return dialogBuilder;
    }
}
