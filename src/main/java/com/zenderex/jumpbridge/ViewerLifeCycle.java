package com.zenderex.jumpbridge;

/**
 * Told when the page that showed the channel's views is destroyed.
 */
public interface ViewerLifeCycle {

    void onViewerDestroy();
}
