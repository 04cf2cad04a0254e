/*
 * Holds pull-stream tuning values with their defaults and an optional preload list, all as public
 * fields read directly.
 */
package com.zaltatro.common.player.kugouplayer;

import app.player.model.Marker;

public class PullStreamConfig implements Marker {
	public PreloadInfo[] preloadInfo = null;

	public int bgTimeOut = 20000;
	public int pingInterval = 5000;
	public boolean autoLowRateSwitch = true;
	public int slowRatio = 70;
	public int showThreshold = 3000;
	public int life = 0;
}
