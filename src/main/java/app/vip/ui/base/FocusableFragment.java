/*
 * Contract for a fragment that takes focus, reports tab activity, refreshes content and reacts to
 * dialog dismissal.
 */
package app.vip.ui.base;

import org.jetbrains.annotations.NotNull;

/**
 * 可获焦的Fragment
 */
public interface FocusableFragment {
    /**
     * 获焦
     */
    void requestFocus();

    boolean isTabActive();

    @NotNull
    String getTag();

    void refreshContent();

    void onDialogDismissed();
}
