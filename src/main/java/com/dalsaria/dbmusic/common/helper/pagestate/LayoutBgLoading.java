package com.dalsaria.dbmusic.common.helper.pagestate;

import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

/**
 * Loading page shown over the page's own background while it prepares playback; it uses the
 * common loading layout and animation.
 */
public class LayoutBgLoading extends LayoutLoading {
}
