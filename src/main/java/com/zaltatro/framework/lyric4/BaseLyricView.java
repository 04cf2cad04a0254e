package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.LayoutElement;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Base of the layout-element lyric views (FixLineLyricView): holds the lyric data, the style the
 * item factories read (getAttachInfo) and the touch settings; subclasses lay the lines out and
 * draw them, and fall back to drawBase, which shows the default message.
 */
public class BaseLyricView extends View {

    public interface SelectionChecker {
        boolean check();
    }

    public interface OnLongPressListener {
        void onLongPress(LayoutElement element, int line);
    }

    public interface OnTapListener {
        void onTap(LayoutElement element, int line, float y);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LyricStyle attachInfo = new LyricStyle();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LyricData lyricData;
    public String defaultMsg = "";
    // False while the laid-out lines are stale; the subclass rebuilds them on the next draw.
    public boolean needsLayout;
    public boolean pressable;
    public boolean selectable;
    public boolean touchDisabled;
    public SelectionChecker selectionChecker;
    public OnLongPressListener mLongPressListener;
    public OnTapListener mTapListener;

    public BaseLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(attachInfo.getTextSize());
        textPaint.setColor(attachInfo.getNormalColor());
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        needsLayout = false;
        invalidate();
    }

    public LyricStyle getAttachInfo() {
        return attachInfo;
    }

    public void setLanguage(LyricVersion language) {
        attachInfo.setRenderOrigin(language);
        needsLayout = false;
        invalidate();
    }

    public void setDefaultMsg(String msg) {
        defaultMsg = msg;
        invalidate();
    }

    public void setViewSize(int w, int h) {
    }

    public boolean isSelectionEnabled() {
        return selectable;
    }

    public boolean isHit(float x, float y) {
        return false;
    }

    // Redraws for the current line held in the style.
    public void updateCurrentLine() {
        invalidate();
    }

    // A touch the lines do not take is a click on the view.
    public void handleBaseTouch(MotionEvent event) {
        performClick();
    }

    // Draws the default message in the middle of the view.
    public void drawBase(Canvas canvas) {
        if (TextUtils.isEmpty(defaultMsg)) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float x = (getWidth() - textPaint.measureText(defaultMsg)) / 2f;
        float y = (getHeight() - (fm.bottom - fm.top)) / 2f - fm.top;
        canvas.drawText(defaultMsg, x, y, textPaint);
    }

    public void release() {
        lyricData = null;
        handler.removeCallbacksAndMessages(null);
    }
}
