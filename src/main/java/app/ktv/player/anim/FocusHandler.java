/*
 * Strategy contract for FocusNavigation: canApplyFocus says whether this handler fits the given
 * views, and FocusNavigation calls applyFocus only after canApplyFocus returned true for the same
 * views.
 */
package app.ktv.player.anim;

import android.view.View;

import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;

import app.ktv.player.playback.state.PlayerViewProvider;

import org.jetbrains.annotations.NotNull;

public interface FocusHandler {
    boolean canApplyFocus(@NotNull View left, @NotNull View down, @NotNull KtvPlayerRightView operate,
        @NotNull PlayerViewProvider viewProvider);

    void applyFocus(@NotNull View left, @NotNull View down, @NotNull KtvPlayerRightView operate,
        @NotNull PlayerViewProvider viewProvider);
}
