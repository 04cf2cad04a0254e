/*
 * A lyric view that sets fixed display styling on its inherited NewLyricView when it is built, and
 * drives lyric playback through the shared LyricController singleton. Callers load text with
 * initLyric, which registers this view with the controller and marks it running. refreshLyric then
 * pushes each new play time to the controller and asks it to redraw. releaseLyric unregisters the
 * view, releases the controller and the view, and clears the running flag. pause and resume only
 * toggle the flag that isPlaying reports; they never call the controller.
 */
package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Keep;

import app.lyric.LyricController;

import com.zaltatro.framework.lyric2.NewLyricView;
import com.zaltatro.ultimatetv.util.KGLog;

@Keep
public class SongLyricView extends NewLyricView {

    public final static String TAG = SongLyricView.class.getSimpleName();


    /**
     * Each constructor runs init after the superclass constructor, so the fixed styling is applied
     * however the view is created, including by XML inflation.
     */
    public SongLyricView(Context context) {
        super(context);
        init();
    }

    public SongLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SongLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void buildDrawingCache(boolean autoScale) {
        // Any exception from the superclass is replaced by an IllegalArgumentException whose
        // message records the measured and current width and height at the moment of failure.
        KGLog.i(TAG, "buildDrawingCache()");
        try {
            super.buildDrawingCache(autoScale);
        } catch (Exception e) {
            throw new IllegalArgumentException(" getMeasuredHeight():" + getMeasuredHeight()
                    + " getMeasuredWidth()" + getMeasuredWidth() + " getHeight():" + getHeight()
                    + " getWidth():" + getWidth());
        }
    }


    @Override
    public int getSurWidth() {
        if (surWidth == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point outSize = new Point();
            Display display = wm.getDefaultDisplay();
            display.getSize(outSize);
            surWidth = outSize.x;
            KGLog.i(TAG, "当前获取surWidth为0，修正后，获取surWidth:" + surWidth);
        }
        return super.getSurWidth();
    }

    @Override
    public float getTextSize() {
        return super.getTextSize();
    }

    /**
     * Set true by initLyric and resume, and false by pause and releaseLyric; this class reads it
     * only through isPlaying.
     */
    public boolean isRun = false;


    public boolean isPlaying() {
        return isRun;
    }


    /**
     * The text is loaded into the controller before this view is registered with it, and only then
     * is playback marked as running.
     */
    public void initLyric(String lyricContent) {
        LyricController.getInstance().loadLyric(lyricContent);
        LyricController.getInstance().addLyricView(this);
        isRun = true;
    }

    /**
     * The play time is set before refresh so the redraw uses the new position. isRun is not
     * checked, so this still updates the display while paused.
     */
    public void refreshLyric(long playTime) {
        LyricController.getInstance().setPlayTime(playTime);
        LyricController.getInstance().refresh();
    }

    public void pause() {
        isRun = false;
    }

    public void resume() {
        isRun = true;
    }


    /**
     * The view is removed from the controller before the controller is released; the inherited
     * release then frees this view's own state.
     */
    public void releaseLyric() {
        LyricController.getInstance().removeLyricView(this);
        LyricController.getInstance().release();

        release();
        isRun = false;
    }


    @Override
    public void setCellMargin(int cellMargin) {
        super.setCellMargin(cellMargin);
    }

    @Override
    public void setCellRowMargin(float cellRowMargin) {
        super.setCellRowMargin(cellRowMargin);
    }

    @Override
    public void setCurLyricLarge(boolean curLyricLarge) {
        super.setCurLyricLarge(curLyricLarge);
    }

    /**
     * Styling used for every instance: sliding is off, the current line is not enlarged, unplayed
     * text is white and played text is blue. Margins are 60 and 10 and the text size is 50, in the
     * superclass's units. The overridable setters below run here, and they only forward.
     */
    public void init() {
        setCanSlide(false);
        setCellMargin(60);
        setCellRowMargin(10);
        setCurLyricLarge(false);
        setIsPlayingCellFontBig(false);
        setNotPlayColor(Color.WHITE);
        setPlayedLyricShowPlayedColor(false);
        setPlayedStaticColor(Color.BLUE);
        setPlayedColor(Color.BLUE);
        setMaxRows(-1);
        setTextSize(50);
    }

    @Override
    public void setDefaultMsg(String defaultMsg) {
        super.setDefaultMsg(defaultMsg);
    }

    @Override
    public void setIsDismissPlayedLyric(boolean isDismissPlayedLyric) {
        super.setIsDismissPlayedLyric(isDismissPlayedLyric);
    }

    @Override
    public void setIsPlayingCellFontBig(boolean isPlayingCellFontBig) {
        super.setIsPlayingCellFontBig(isPlayingCellFontBig);
    }

    @Override
    public void setIsShowDynamicLyricFirstRow(boolean isShowDynamicLyricFirstRow) {
        super.setIsShowDynamicLyricFirstRow(isShowDynamicLyricFirstRow);
    }

    @Override
    public void setIsShowDynamicLyricSecondRow(boolean isShowDynamicLyricSecondRow) {
        super.setIsShowDynamicLyricSecondRow(isShowDynamicLyricSecondRow);
    }

    @Override
    public void setMaxRows(int maxRows) {
        super.setMaxRows(maxRows);
    }

    @Override
    public void setNotPlayColor(int notPlayColor) {
        super.setNotPlayColor(notPlayColor);
    }

    @Override
    public void setPlayedColor(int playedColor) {
        super.setPlayedColor(playedColor);
    }

    @Override
    public void setPlayedLyricShowPlayedColor(boolean playedLyricShowPlayedColor) {
        super.setPlayedLyricShowPlayedColor(playedLyricShowPlayedColor);
    }

    @Override
    public void setPlayedStaticColor(int playedStaticColor) {
        super.setPlayedStaticColor(playedStaticColor);
    }

    @Override
    public void setTextSize(int textSize) {
        super.setTextSize(textSize);
    }



}
