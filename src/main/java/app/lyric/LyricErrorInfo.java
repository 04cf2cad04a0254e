/*
 * Carries the details of one lyric error. Fields start as false, -1 and null, and toString joins
 * the message, line and number.
 */
package app.lyric;

import com.zaltatro.framework.lyric.LyricData;

public class LyricErrorInfo {
    public boolean hasError = false;
    public int errorNum = -1;
    public String errorLine = null;
    public String errorMessage = null;
    public LyricData lyricData = null;
    public String lyricFile = null;
    public String lyricName = null;
    public long errorTime = -1;
    public String errorTag = null;

    @Override
    public String toString() {
        return errorMessage + "   " + "errorline: " + errorLine + "  errorNum: " + errorNum;
    }
}
