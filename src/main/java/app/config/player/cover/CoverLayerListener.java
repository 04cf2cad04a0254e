package app.config.player.cover;

import lib.app.core.player.receiver.BaseCover;

/**
 * Told when a {@link CoverLayerGroup} gains or loses a cover.
 */
public interface CoverLayerListener {

    void onCoverAdded(String key, BaseCover cover);

    void onCoverRemoved(String key, BaseCover cover);
}
