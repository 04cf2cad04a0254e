package com.dalsaria.dbmusic.common.helper.pagestate;

import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

/**
 * 听歌页歌词区域加载中的布局；registered under its own class so the lyric area's loading state
 * is told apart from the page's.
 */

public class LayoutListenLoading extends LayoutLoading {
}
