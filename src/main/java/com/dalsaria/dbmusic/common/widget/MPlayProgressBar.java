/*
 * Draws a horizontal playback progress bar and moves it with the D-pad. onDraw maps current
 * against max to an x position. It then paints the unplayed track right of the thumb, the played
 * part left of it, the thumb itself, a marker block for each non-zero break point and, optionally,
 * a bubble with the formatted time. Left and right keys step current by seekInterval and set
 * isDrag, which makes setCurrent(long) calls be ignored until the key is released. Release reports
 * the final position through IProgressDrag.onDragFinish and clears the flag. setMax must come
 * before progress is shown, since drawing and seekInterval both depend on max.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.anim.DateUtils;
import app.ui.anim.ResourceUtils;
import app.playbar.view.PlayOperateListener;
import app.core.utils.LogUtils;

public class MPlayProgressBar extends View {


    /**
     * 断点续播
     */
    public long endBreakPoint = 0L;

    /**
     * 片头跳过
     */
    public long beginBreakPoint = 0L;

    /**
     * Resource ids stay -1 unless attrs were supplied. onDraw draws nothing while backgroundRes or
     * frontFocusedRes is -1, so a bar built without attrs stays blank.
     */
    public int backgroundRes = -1;
    public Drawable backgroundDrawable;

    public int frontFocusedRes = -1;
    public Drawable frontFocusedDrawable;

    public int frontUnFocusedRes = -1;
    public Drawable frontUnFocusedDrawable;

    public int progressIconRes = -1;
    /**
     * The focus variant is drawn while the view has focus, the other one otherwise.
     */
    public Drawable progressIconDrawable, progressIconFocusDrawable;

    // 播放就绪状态下方格
    public Drawable readyDrawable;


    public int roundRectRes = -1;
    public Drawable roundRectDrawable;
    /**
     * 感应区域宽度
     */
    public static final int defaultWidth = 1565;
    /**
     * 感应区域高度
     */
    public static final int defaultHeight = 105;

    /**
     * 图标宽度
     */
    public static final int ICON_HEIGHT = 0;
    /**
     * 图标宽度(焦点状态)
     */
    public static final int ICON_HEIGHT_FOCUS = 0;

    /**
     * 进度条高度
     */
    public static final int PROGRESS_HEIGHT = 5;
    /**
     * 气泡高度
     */
    public static final int BUBBLE_HEIGHT = 60;
    /**
     * 气泡宽度
     */
    public static final int BUBBLE_WIDTH = 160;
    /**
     * 气泡长边和小图标间距
     */
    public static final int BUBBLE_GAP = 10;
    /**
     * 气泡水平指示三角高度
     */
    public static final int TRIANGLE_HEIGHT = 10;
    /**
     * 气泡水平指示三角底宽
     */
    public static final int BOTTOM_BOARDER = 10;

    /**
     * 图标宽高（正常）
     */
    public int progressIconHeight;
    /**
     * 图标宽高（焦点状态）
     */
    public int progressIconHeightFocus;
    /**
     * 播放就绪进度条高度
     */
    public int progressReadyHeight = 10;
    /**
     * 进度条高度
     */
    public int progressHeight;

    /**
     * 气泡宽高
     */
    public int bubbleHeight, bubbleWidth, bubbleMarginBottom;
    /**
     * 气泡水平指示三角高宽
     */
    public int triangleHeight, triangleBottomBoarder;

    /**
     * 进度条矩形（背景用）
     */
    public Rect rect;

    public PlayOperateListener dragCallback;

    /**
     * Stores the listener whose show() runs on each arrow-key seek step.
     */
    public void setHideFunc(PlayOperateListener dragCallback) {
        this.dragCallback = dragCallback;
    }


    public Rect bubbleRect;

    /**
     * 当前播放时间
     */
    public long current = 0;

    /**
     * 播放总时间
     */
    public long max = 0;


    /**
     * 播放总时间
     */
    public long getMax() {
        return max;
    }


    /**
     * Amount added to or subtracted from current on each arrow press; it is derived from max in
     * setMax.
     */
    public long seekInterval;
    /**
     * 设置中间块的大小
     */
    public MPlayProgressBar setProgressIconHeightFocus(int progressIconHeightFocus) {
        // Like the other size setters here, this takes effect on the next draw only; no invalidate
        // is issued.
        this.progressIconHeightFocus = progressIconHeightFocus;
        return this;
    }

    public int getProgressIconHeight() {
        return progressIconHeight;
    }

    public void setProgressIconHeight(int progressIconHeight) {
        this.progressIconHeight = progressIconHeight;
    }

    /**
     * 设置进度条高度
     * 设置高度
     */
    public MPlayProgressBar setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        return this;
    }



    public IProgressDrag iProgressDrag;

    public Paint bubblePaint;
    public Path trianglePath;
    public String curTime;
    public float curTimeWidth, curTimeHeight;
    public Paint.FontMetrics fontMetrics;
    public TextPaint textPaint;

    /**
     * When false, onDraw stops after the break-point markers and leaves out the time bubble.
     */
    public boolean showBubble;

    public int textSize = 32;

    public boolean isDrag() {
        return isDrag.get();
    }

    /**
     * True from the first arrow-key seek until the arrow key is released. While it is true,
     * setCurrent with type 0 is ignored, so playback updates cannot move the thumb.
     */
    public AtomicBoolean isDrag = new AtomicBoolean(false);

    public MPlayProgressBar(Context context) {
        this(context, null);
    }

    public MPlayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setListener();
    }

    private void setListener() {
    }

    /**
     * 断点续播点位
     */
    public void setEndBreakPoint(long endBreakPoint) {
        this.endBreakPoint = endBreakPoint;
    }

    public void setBeginBreakPoint(long beginBreakPoint) {
        this.beginBreakPoint = beginBreakPoint;
    }
    private void init(Context context, AttributeSet attrs) {
        // Without attrs the three resource ids stay -1. With attrs, each attribute that is missing
        // falls back to its default shape.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressBar);
            try {

                backgroundRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_bottom_background, R.drawable.shape_progress_play_back);
                frontFocusedRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_focused, R.drawable.shape_progress_play_front_focused);
                frontUnFocusedRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_unFocused, R.drawable.shape_progress_play_front_unfocused);

            } finally {
                a.recycle();
            }
        }


        if (-1 == progressIconRes) {
            progressIconRes = R.drawable.shape_progress_play_icon;
        }
        if (-1 == roundRectRes) {
            roundRectRes = R.drawable.shape_progress_play_bubble;
        }
        // A -1 id leaves the matching drawable null.
        backgroundDrawable = -1 == backgroundRes ? null : ContextCompat.getDrawable(getContext(), backgroundRes);
        frontFocusedDrawable = -1 == frontFocusedRes ? null : ContextCompat.getDrawable(getContext(), frontFocusedRes);
        frontUnFocusedDrawable = -1 == frontUnFocusedRes ? null : ContextCompat.getDrawable(getContext(), frontUnFocusedRes);

        readyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_read_icon);
        progressIconDrawable = ContextCompat.getDrawable(getContext(), progressIconRes);
        progressIconFocusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_play_icon_focus);
        roundRectDrawable = ContextCompat.getDrawable(getContext(), roundRectRes);

        rect = new Rect();

        progressIconHeight = ResourceUtils.getDimensionPixelSize(getContext(), ICON_HEIGHT);
        progressIconHeightFocus = ResourceUtils.getDimensionPixelSize(getContext(), ICON_HEIGHT_FOCUS);
        progressHeight = ResourceUtils.getDimensionPixelSize(getContext(), PROGRESS_HEIGHT);


        bubbleRect = new Rect();
        bubbleHeight = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_HEIGHT);
        bubbleWidth = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_WIDTH);
        triangleHeight = ResourceUtils.getDimensionPixelSize(getContext(), TRIANGLE_HEIGHT);
        bubbleMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_GAP);
        triangleBottomBoarder = ResourceUtils.getDimensionPixelSize(getContext(), BOTTOM_BOARDER);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);
        // The gradient is built while bubbleRect is still all zeros and uses the same colour at
        // both ends, so the triangle it fills is one flat colour.
        Shader shader = new LinearGradient(bubbleRect.left, bubbleRect.top
                , bubbleRect.right, bubbleRect.bottom
                , ContextCompat.getColor(getContext(), R.color.color_primaryvariant)
                , ContextCompat.getColor(getContext(), R.color.color_primaryvariant)
                , Shader.TileMode.CLAMP);
        bubblePaint.setShader(shader);
        trianglePath = new Path();

        // Placeholder text whose measured width is used to centre the time in the bubble. That
        // width is re-measured only in setTextSize, not when curTime changes.
        curTime = "00:00:00";
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText(curTime);
        // Full text height from ascent to descent; it is used to centre the text vertically in the
        // bubble.
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((-1 == backgroundRes) || (-1 == frontFocusedRes)) {
            return;
        }
        // Guards the divisions by max below.
        if (max == 0) {
            return;
        }
        // Keeps the thumb inside the bar when max was lowered after current was set.
        if (current > max) {
            current = max;
        }

        refreshPlayTime();


        int width = getWidth() - 0;
        int height = getHeight();
        // Example: width 1000, current 30000 and max 120000 give pos 250.
        float pos = width * current / (float) max;

        //背景
        rect.left = 0;
        // Centres the track of progressHeight inside a band as tall as the focused icon at the
        // bottom of the view. For example, height 105, focus size 20 and progressHeight 5 give top
        // 105-20+7=92 and bottom 97.
        rect.top = (height) - (progressIconHeightFocus) + (progressIconHeightFocus - progressHeight) / 2;
        rect.right = width;
        rect.bottom = rect.top + progressHeight;
        backgroundDrawable.setBounds(rect);

        int whichSize = isFocused() ? progressIconHeightFocus : progressIconHeight;
        // The thumb spans whichSize centred on pos. For example, pos 250 and size 20 give after
        // 260, while at pos 0 after is raised to 20 so the thumb keeps its full width at the left
        // edge.
        int after = (int) (pos + whichSize / 2);
        if (after > width) {
            after = width;
        }

        if (after < whichSize) {
            after = whichSize;
        }

        //当前进度之后的背景
        canvas.save();
        // Clipping to the area right of the thumb lets the full-width track drawable be drawn
        // without showing under the played part or the thumb. save and restore drop the clip
        // before the next drawings.
        canvas.clipRect(after, 0, width, height, Region.Op.INTERSECT);
        backgroundDrawable.draw(canvas);
        canvas.restore();


        // For example, pos 250 and size 20 give before 240. At pos 1000 of width 1000, before is
        // capped at 980 so the thumb ends exactly at the right edge.
        int before = (int) (pos - whichSize / 2);
        if (before < 0) {
            before = 0;
        }

        if (before > width - whichSize) {
            before = width - whichSize;
        }
        //绘制已看过的进度条
        if (isFocused()) {
            frontFocusedDrawable.setBounds(0, rect.top, before, rect.bottom);
            frontFocusedDrawable.draw(canvas);
        } else {
            frontUnFocusedDrawable.setBounds(0, rect.top, before, rect.bottom);
            frontUnFocusedDrawable.draw(canvas);
        }

        //绘制当前进度图标
        int iconSizeDiffer = progressIconHeightFocus - progressIconHeight;
        if (isFocused()) {
            progressIconFocusDrawable.setBounds(before, (height) - (whichSize), after, (height));
            progressIconFocusDrawable.draw(canvas);
        } else {

            // The smaller unfocused icon is lifted by half the size difference, so it is centred
            // in the same bottom band as the focused icon. For example, focus size 20 and normal
            // size 12 give a difference of 8, so the icon runs from height-16 to height-4.
            progressIconDrawable.setBounds(before, (height) - (progressIconHeight) - (iconSizeDiffer / 2), after, (height) - (iconSizeDiffer / 2));
            progressIconDrawable.draw(canvas);
        }

        //片头跳过
        drawBreakPoint(canvas, width, beginBreakPoint);
        //断点续播
        drawBreakPoint(canvas, width, endBreakPoint);


        if (!showBubble) {
            return;
        }
        // Centres the bubble over a focused-size thumb starting at before, and stacks it above the
        // icon band, the gap and the triangle. For example, before 240, bubble width 160 and focus
        // size 20 give left 170 and right 330.
        bubbleRect.left = before - (bubbleWidth - progressIconHeightFocus) / 2;
        bubbleRect.right = bubbleRect.left + bubbleWidth;
        bubbleRect.top = (height) - (progressIconHeightFocus) - (bubbleMarginBottom) - (triangleHeight) - (bubbleHeight);
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;
        roundRectDrawable.setBounds(bubbleRect);
        roundRectDrawable.draw(canvas);

        // The triangle tip and the text follow pos, kept at least half a focused icon away from
        // either edge; the bubble rectangle itself is not clamped to the view.
        if (pos < progressIconHeightFocus / 2) {
            pos = progressIconHeightFocus / 2;
        } else if (pos > width - progressIconHeightFocus / 2) {
            pos = width - progressIconHeightFocus / 2;
        }

        trianglePath.reset();
        // Draws a downward triangle from the bubble's bottom edge to a tip triangleHeight below
        // it, centred on pos with a base triangleBottomBoarder wide.
        trianglePath.moveTo(pos - triangleBottomBoarder / 2, bubbleRect.bottom);
        trianglePath.lineTo(pos, bubbleRect.bottom + triangleHeight);
        trianglePath.lineTo(pos + triangleBottomBoarder / 2, bubbleRect.bottom);
        trianglePath.close();
        canvas.drawPath(trianglePath, bubblePaint);

        // This baseline centres a text box of height curTimeHeight on the bubble's vertical
        // middle.
        float baseLine = bubbleRect.top + bubbleHeight / 2 + ((curTimeHeight) / 2) - fontMetrics.bottom;
        canvas.drawText(curTime, pos - curTimeWidth / 2, baseLine, textPaint);
    }


    /**
     * Draws a block progressReadyHeight wide, centred on the break point and taller than the
     * track; a break point of 0 draws nothing. Example: pos 300 gives left 295, right 305 and
     * interval 5, so the block reaches 2 px above and below the track because of integer halving.
     */
    private void drawBreakPoint(Canvas canvas, int width, long breakPoint) {
        // 绘制断点
        if (breakPoint != 0) {
            float pos = width * breakPoint / (float) max;
            // 右点
            int right = (int) (pos + (progressReadyHeight / 2));
            // 左点
            int left = (int) (pos - (progressReadyHeight / 2));
            int interval = Math.abs((right - left) / 2);
            readyDrawable.setBounds(left, rect.top - interval / 2, right, rect.bottom + interval / 2);
            readyDrawable.draw(canvas);
        }

    }


    private void refreshPlayTime() {
        // Runs on each draw so that the bubble text follows current.
        curTime = DateUtils.formatClock(current);
    }

    /**
     * Only an exact size from the parent is honoured. wrap_content and AT_MOST both get the
     * default, even if it is larger than the space offered.
     */
    private int getProperSize(int defaultSize, int measure) {
        int mode = MeasureSpec.getMode(measure);
        int size = MeasureSpec.getSize(measure);

        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return defaultSize;
        }
    }

    public long getCurrent() {
        return current;
    }

    /**
     * 设置当前时间
     */
    public void setCurrent(long current) {
        setCurrent(0, current);
    }

    public void setCurrent(int type, long current) {
        // setCurrent(long) passes type 0 and is dropped during a D-pad seek; seekToForward passes
        // 1 so the bar still moves.
        if (isDrag() && type == 0) {
            return;
        }

        // Clamped to the range 0 to max, so while max is still 0 every value becomes 0.
        if (current > max) {
            current = max;
        }
        if (current < 0) {
            current = 0;
        }

        this.current = current;
        invalidate();
        // The listener receives the clamped value on every accepted update, including each seek
        // step.
        if (iProgressDrag != null)
            iProgressDrag.onProgress(current, max);
    }

    public void setMax(long max) {
        this.max = max;
        // Integer division makes the step 6/1000 of max, rounded down. max 300000 gives 300*6 =
        // 1800, while any max below 1000 gives 0, so the arrow keys then leave the bar where it
        // is.
        seekInterval = getMax() / 1000 * 6;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Seeks when the key is repeating or when onLeftKeyDown returns false. A subclass that
            // returns true lets only the first press fall through to super; held repeats still
            // seek.
            if (event.getRepeatCount() != 0 || !onLeftKeyDown()) {
                ///----左进度---
                //通知外层已修改进度
                seekToForward(false);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() != 0 || !onRightKeyDown()) {
                ///---右进度----
                //通知外层已修改进度
                seekToForward(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onLeftKeyDown() {
        return false;
    }

    public boolean onRightKeyDown() {
        return false;
    }

    private void seekToForward(boolean forward) {
        LogUtils.logError("seekToForward", forward + "-----seekInterval--->" + seekInterval);
        // Set before setCurrent so that playback updates arriving during the seek are ignored.
        isDrag.set(true);
        long position = getCurrent();
        setCurrent(1, forward ? position + seekInterval : position - seekInterval);

        if (null != dragCallback) {
            dragCallback.show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Releasing either arrow resets interceptorCount to 0, posts the drag-release event,
            // reports the final position and clears isDrag. This happens even when the key-down
            // was not handled here.
            interceptorCount = 0;
            RxBusHelper.postMusicPlayingSeekBarDragRelease();
            //通知外层已修改进度
            seekToProgressBarPosition();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void seekToProgressBarPosition() {
        if (iProgressDrag != null) {
            // The position is reported before isDrag is cleared, so playback updates stay blocked
            // while the listener handles it.
            iProgressDrag.onDragFinish(getCurrent());
        }
        isDrag.set(false);
    }

    /**
     * Both overrides store the drawable as the unplayed track rather than as the view's own
     * background. Neither calls super or invalidates.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
    }

    @Override
    public void setBackground(Drawable background) {
        this.backgroundDrawable = background;
    }

    public void setFrontFocusedDrawable(Drawable frontFocusedDrawable) {
        this.frontFocusedDrawable = frontFocusedDrawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The defaults of 1565 by 105 apply unless the parent gives an exact size.
        setMeasuredDimension(getProperSize(defaultWidth, widthMeasureSpec), getProperSize(defaultHeight, heightMeasureSpec));
    }

    public void setTextSize(int textSize) {
        // Re-measures the text box for the new size using whatever curTime holds now, then
        // redraws.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText(curTime);
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
        invalidate();
    }

    /**
     * onProgress fires on each accepted setCurrent; onDragFinish fires when an arrow key is
     * released, with the final current.
     */
    public interface IProgressDrag {
        void onDragFinish(long position);

        void onProgress(long position, long max);
    }

    /**
     * 播放时的拦截器
     */
    public int interceptorCount = 3;

    /**
     * interceptorCount starts at 3 and is reset to 0 when an arrow key is released; this class
     * only stores it and exposes it through the getter.
     */
    public void setInterceptorCount(int interceptorCount) {
        this.interceptorCount = interceptorCount;
    }

    public int getInterceptorCount() {
        return interceptorCount;
    }

    /**
     * Setting null turns off both the progress and the drag-finish callbacks.
     */
    public void setProgressDrag(IProgressDrag iProgressDrag) {
        this.iProgressDrag = iProgressDrag;
    }
}
