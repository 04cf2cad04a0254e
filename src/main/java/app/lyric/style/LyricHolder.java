/*
 * Holds one LyricData, returns it through two identical getters and can cut a time range out of
 * it.
 */
package app.lyric.style;

import com.zaltatro.framework.lyric.LyricData;

public class LyricHolder {

    public LyricData lyricData;

    /**
     * Slices only when data is present and both times are non-negative; otherwise the held data
     * comes back whole, for example with sliceLyric(-1, 5000), and is null when nothing is set.
     */
    public LyricData sliceLyric(long startTime, long endTime){

        if(lyricData!=null && startTime>=0 && endTime >= 0){
            return LyricData.slice(lyricData,startTime,endTime);
        }
        return lyricData;
    }

    public LyricData getCurrentLyric() {
        return lyricData;
    }

    public LyricData getLyricData() {
        return this.lyricData;
    }

    public void setLyricData(LyricData lyric) {
        this.lyricData = lyric;
    }
}
