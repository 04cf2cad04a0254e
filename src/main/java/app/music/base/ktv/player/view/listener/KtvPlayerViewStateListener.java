package app.music.base.ktv.player.view.listener;

/**
 * What the KTV player's menu (KtvPlayerMenuView, shown by KtvMenuDialog) reports to its host:
 * the pitch and score switches, an operated menu item, and the song list, add-song and
 * immersive-mode entries.
 */
public interface KtvPlayerViewStateListener {

    void operateShowPitch();

    void operateScoreState(boolean open);

    void onMenuOperated();

    void onSongListClick();

    void onAddListClick();

    void onImmersiveClick();
}
