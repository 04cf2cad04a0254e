package com.zaltatro.common.player.kugouplayer;

import app.player.model.Marker;

/**
 * One entry of PullStreamConfig.preloadInfo, the streams the pull-stream player preloads.
 */
public class PreloadInfo implements Marker {
}
