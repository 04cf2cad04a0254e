package com.dalsaria.dbmusic.playerbase.render;

/**
 * How a render view fits the video into its frame.
 */
public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_FILL_WIDTH,
    AspectRatio_FILL_HEIGHT,
    AspectRatio_ORIGIN
}
