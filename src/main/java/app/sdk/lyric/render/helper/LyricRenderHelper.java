package app.sdk.lyric.render.helper;

/**
 * Shared state of lyric rendering, cleared when the song player releases a lyric view. Written
 * from its one caller, UltimateSongPlayer.releaseLyric. In this tree every lyric view keeps its
 * own render state and drops it in release(), so reset() has nothing shared left to clear.
 */
public final class LyricRenderHelper {

    private LyricRenderHelper() {
    }

    public static void reset() {
    }
}
