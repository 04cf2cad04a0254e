/*
 * A horizontal playback progress bar that draws a track, a filled part, a thumb, optional
 * break-point markers and an optional time label, and lets D-pad left/right keys move the
 * position. The player pushes the length with setMax and the position with setCurrent. A
 * left/right key press sets isDrag and steps current by seekInterval. While isDrag is set, type-0
 * setCurrent calls are ignored. On key up the position is sent through onSeek and isDrag is
 * cleared. Until setMax gives a non-zero max, onDraw draws nothing.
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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.utils.LogUtils;
import app.ui.anim.DateUtils;
import app.ui.anim.ResourceUtils;

public class MPlayProgressBarV2 extends View {
    /**
     * onMeasure uses these default pixel sizes for AT_MOST and UNSPECIFIED specs.
     */
    public static final int defaultWidth = 1565;
    public static final int defaultHeight = 105;
    /**
     * These constants are passed to ResourceUtils.getDimensionPixelSize in init, and the results
     * are stored in the matching pixel fields.
     */
    public static final int ICON_HEIGHT_FOCUS = 0;//聚焦头像大小
    public static final int ICON_HEIGHT = 0;//非聚焦头像大小
    public static final int BUBBLE_HEIGHT = 60;
    public static final int BUBBLE_WIDTH = 160;
    public static final int BUBBLE_GAP = 10;
    public static final int TRIANGLE_HEIGHT = 10;
    public static final int BOTTOM_BOARDER = 10;
    public static final int PROGRESS_HEIGHT = 8;
    public Drawable backgroundDrawable;
    public Drawable frontFocusedDrawable;
    public Drawable frontUnFocusedDrawable;
    //进度长进度条
    public Rect rect;
    public int progressIconHeight;
    public int progressIconHeightFocus;
    public Drawable progressIconDrawable;
    public Drawable progressIconFocusDrawable;
    //气泡图
    public Drawable roundRectDrawable;
    public Rect bubbleRect;
    public Paint bubblePaint;
    public Path trianglePath;
    public String curTime;
    public TextPaint textPaint;
    public Paint.FontMetrics fontMetrics;
    public float curTimeWidth;
    public float curTimeHeight;
    public boolean showBubble;
    //背景资源
    public int backgroundRes = -0x1;
    public int frontFocusedRes = -0x1;
    public int frontUnFocusedRes = -0x1;
    public int progressIconRes = -0x1;
    public int roundRectRes = -0x1;
    /**
     * The seek step, in the same units as max, recomputed by setMax.
     */
    public long seekInterval;
    //长进度条高度（单位Px）
    public int progressHeight;
    //最后一个气泡的margin底边距
    public int bubbleMarginBottom;
    //气泡离头高度
    public int bubbleHeight;
    //气泡宽度
    public int bubbleWidth;
    //向下三角形的高度
    public int triangleHeight;
    //三角离底部距离
    public int triangleBottomBoarder;

    public Drawable readyDrawable;
    /**
     * Break-point marker size in pixels; the marker rises progressReadyHeight above the track top
     * and ends at the track bottom.
     */
    public int progressReadyHeight = 20;
    public int progressReadyWidth = 5;

    /**
     * Reset to 0 on a left/right key up; in this class it is otherwise only read and written
     * through its getter and setter.
     */
    public int interceptorCount = 3;

    /**
     * Break-point positions in units of max; 0 means no marker is drawn.
     */
    public long endBreakPoint = 0;
    public long beginBreakPoint = 0;

    public long current = 0;
    public long max = 0;
    public int textSize = 36;

    public ProgressDragListener iProgressDrag;
    /**
     * True from the first seek key press until the matching key up, so player updates cannot
     * overwrite the position the user is choosing.
     */
    public AtomicBoolean isDrag = new AtomicBoolean(false);

    public MPlayProgressBarV2(Context context) {
        this(context, null);
    }

    public MPlayProgressBarV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPlayProgressBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setListener();
    }

    /**
     * The three resource ids are resolved first, from the attributes with fallbacks or from
     * defaults, and only then are all the drawables loaded from them. Without attributes, the
     * unfocused fill reuses the focused drawable.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressBar);
            try {
                backgroundRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_bottom_background, R.drawable.shape_progress_play_back);
                frontFocusedRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_focused, R.drawable.shape_progress_play_front_focused);
                frontUnFocusedRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_unFocused, R.drawable.shape_progress_play_front_focused);
            } finally {
                typedArray.recycle();
            }

        } else {
            backgroundRes = R.drawable.shape_progress_play_back;
            frontFocusedRes = R.drawable.shape_progress_play_front_focused;
            frontUnFocusedRes = R.drawable.shape_progress_play_front_focused;
        }
        // Fallback for the thumb and bubble resources when none has been set.
        if (-0x1 == progressIconRes) {
            progressIconRes = R.drawable.shape_progress_play_icon;
        }
        if (-0x1 == roundRectRes) {
            roundRectRes = R.drawable.shape_progress_play_bubble;
        }
        backgroundDrawable = ContextCompat.getDrawable(getContext(), backgroundRes);
        frontFocusedDrawable = ContextCompat.getDrawable(getContext(), frontFocusedRes);
        frontUnFocusedDrawable = ContextCompat.getDrawable(getContext(), frontUnFocusedRes);
        readyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_read_icon_v2);
        progressIconDrawable = ContextCompat.getDrawable(getContext(), progressIconRes);
        progressIconFocusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_play_icon_focus);
        roundRectDrawable = ContextCompat.getDrawable(getContext(), roundRectRes);
        rect = new Rect();
        //头像高度非聚焦
        progressIconHeight = ResourceUtils.getDimensionPixelSize(getContext(), ICON_HEIGHT);
        //头像高度聚焦
        progressIconHeightFocus = ResourceUtils.getDimensionPixelSize(getContext(), ICON_HEIGHT_FOCUS);
        //长进度条高度
        progressHeight = ResourceUtils.getDimensionPixelSize(getContext(), PROGRESS_HEIGHT);

        //聚焦气泡rect
        bubbleRect = new Rect();
        //气泡高度
        bubbleHeight = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_HEIGHT);
        //气泡宽度
        bubbleWidth = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_WIDTH);
        //向下三角形的高度
        triangleHeight = ResourceUtils.getDimensionPixelSize(getContext(), TRIANGLE_HEIGHT);
        //气泡最后一个的margin底边距
        bubbleMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), BUBBLE_GAP);
        //三角离底部距离
        triangleBottomBoarder = ResourceUtils.getDimensionPixelSize(getContext(), BOTTOM_BOARDER);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);
        LinearGradient linearGradient = new LinearGradient(
                bubbleRect.left, bubbleRect.top, bubbleRect.right, bubbleRect.bottom,
                ContextCompat.getColor(getContext(), R.color.color_primaryvariant), ContextCompat.getColor(getContext(), R.color.color_primaryvariant)
                , Shader.TileMode.CLAMP);
        bubblePaint.setShader(linearGradient);
        trianglePath = new Path();

        // The initial label is measured once here; onDraw remeasures the width on every draw
        // because the text changes.
        curTime = "00:00";
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText(curTime);
        // The full ascent-to-descent height, used in onDraw to centre the baseline inside the
        // bubble.
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;

    }

    public int getProgressIconHeight() {
        return progressIconHeight;
    }

    public void setProgressIconHeight(int progressIconHeight) {
        this.progressIconHeight = progressIconHeight;
    }

    public MPlayProgressBarV2 setProgressReadyHeight(int progressReadyHeight) {
        this.progressReadyHeight = progressReadyHeight;
        return this;
    }

    public MPlayProgressBarV2 setProgressReadyWidth(int progressReadyWidth) {
        this.progressReadyWidth = progressReadyWidth;
        return this;
    }

    public MPlayProgressBarV2 setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        return this;
    }

    public MPlayProgressBarV2 setProgressIconHeightFocus(int progressIconHeightFocus) {
        this.progressIconHeightFocus = progressIconHeightFocus;
        return this;
    }

    public MPlayProgressBarV2 setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    private void setListener() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getProperSize(defaultWidth, widthMeasureSpec);
        int measuredHeight = getProperSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Only EXACTLY uses the size the parent gives; AT_MOST returns the default even when it is
     * larger. For example, a parent offering at most 800 still gets 1565.
     */
    private int getProperSize(int defsize, int measureSpec) {
        int resultSize = defsize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                resultSize = defsize;
                break;
            }
            case MeasureSpec.EXACTLY: {
                resultSize = specSize;
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                resultSize = defsize;
                break;
            }
        }
        return resultSize;
    }

    public long getMax() {
        return max;
    }

    /**
     * 设置进度条最大值
     * 并且计算seek的 间隔时间  为时长的 6/1000
     */
    public void setMax(long max) {
        this.max = max;
        // Integer division comes first, so a max of 200000 gives 200 * 6 = 1200, and any max below
        // 1000 gives a step of 0.
        seekInterval = (getMax() / 1000) * 6;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long progress) {
        setCurrent(0, progress);
    }

    /**
     * Type 0 is the normal update path and is dropped while dragging; seekToForward passes type 1
     * to get through. onProgress receives the clamped value after the redraw is requested.
     */
    public void setCurrent(int type, long progress) {
        if (isDrag.get() && type == 0) {
            return;
        }

        // Clamped to [0, max] here. onDraw also clamps the drawn widths at zero.
        if (progress > max) {
            progress = max;
        }
        if (progress < 0) {
            progress = 0;
        }
        current = progress;
        invalidate();
        if (null != iProgressDrag) {
            iProgressDrag.onProgress(progress, max);
        }
    }

    /**
     * 刷新聚焦颜色进度条
     *
     * @param drawable 背景资源
     */
    public void setFrontFocusedDrawable(Drawable drawable) {
        frontFocusedDrawable = drawable;
    }

    /**
     * 背景进度条
     *
     * @param background 背景资源
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
    }

    @Override
    public void setBackground(Drawable background) {
        backgroundDrawable = background;
    }

    /**
     * Only the font metrics and height are refreshed here; the label width is remeasured in
     * onDraw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public void setProgressDrag(ProgressDragListener iProgressDrag) {
        this.iProgressDrag = iProgressDrag;
    }

    /**
     * onProgress fires on every accepted setCurrent; onSeek fires once on key up with the final
     * position.
     */
    public interface ProgressDragListener {
        void onProgress(long progress, long max);

        void onSeek(long progress);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The max check also prevents a division by zero in the width calculations below.
        if (-0x1 == backgroundRes || -0x1 == frontFocusedRes || 0 == max) {
            return;
        }

        current = current > max ? max : current;

        final int width = getWidth();
        final int height = getHeight();
        // The filled length in pixels: for width 1000, current 250 and max 1000 it is 250.
        float progressWith = width * current / (float) max;

        //底部整体进度条rect
        rect.left = 0;
        // Centres the track inside a band one focused-thumb tall at the bottom of the view. For
        // example, height 105, a focused thumb of 40 and a track of 8 give top 105 - 40 + 16 = 81
        // and bottom 89.
        int top = height - progressIconHeightFocus + (progressIconHeightFocus - progressHeight) / 2;
        rect.top = top;
        rect.right = width;
        rect.bottom = top + progressHeight;
        backgroundDrawable.setBounds(rect);
        int iconWidth = isFocused() ? progressIconHeightFocus : progressIconHeight;
        // The thumb's right edge is half a thumb past the fill point and is kept within
        // [iconWidth, width]. With a thumb of 20 and a fill of 250, it is 260.
        int progressWidth = (int) (iconWidth / 2 + progressWith);
        progressWidth = progressWidth > width ? width : progressWidth;
        progressWidth = progressWidth < iconWidth ? iconWidth : progressWidth;
        //1.画底部进度条
        canvas.save();
        // The clip makes the background track show only to the right of the thumb, so it never
        // shows through the fill or the thumb.
        canvas.clipRect(progressWidth, 0, width, height, Region.Op.INTERSECT);
        backgroundDrawable.draw(canvas);
        canvas.restore();

        //2.画当前进度条
        int frontWidth = (int) (progressWith - iconWidth / 2);
        frontWidth = frontWidth < 0 ? 0 : frontWidth;
        frontWidth = frontWidth > (width - iconWidth) ? (width - iconWidth) : frontWidth;

        if (isFocused()) {
            frontFocusedDrawable.setBounds(0, rect.top, frontWidth, rect.bottom);
            frontFocusedDrawable.draw(canvas);
        } else {
            frontUnFocusedDrawable.setBounds(0, rect.top, frontWidth, rect.bottom);
            frontUnFocusedDrawable.draw(canvas);
        }
        //3.画头像
        int extra = (progressIconHeightFocus - progressIconHeight);//长条与中间点差值
        if (isFocused()) {//点位样式
            progressIconFocusDrawable.setBounds(frontWidth, height - iconWidth,
                    progressWidth, height);
            progressIconFocusDrawable.draw(canvas);
        } else {
            progressIconDrawable.setBounds(frontWidth, height - iconWidth - extra / 2,
                    progressWidth, height - extra / 2);
            progressIconDrawable.draw(canvas);
        }
        //设置跳过片头
        drawBreakPoint(canvas, width, beginBreakPoint);
        //设置跳过片尾
        drawBreakPoint(canvas, width, endBreakPoint);

        if (!showBubble) {
            return;
        }

        //=================  气泡 ====================//
        bubbleRect.left = frontWidth - (bubbleWidth - progressIconHeightFocus) / 2;//left随着变化
        bubbleRect.right = bubbleRect.left + bubbleWidth;
        bubbleRect.top = height - progressIconHeightFocus - bubbleMarginBottom - triangleHeight - bubbleHeight;//气泡离头像高度
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;

        //气泡将要滑出屏幕，就随变化
        if (progressWith < progressIconHeightFocus / 2) {
            progressWith = progressIconHeightFocus / 2;
        } else if (progressWith > width - progressIconHeightFocus / 2) {
            progressWith = width - progressIconHeightFocus / 2;
        }
        refreshPlayTime();
        curTimeWidth = textPaint.measureText(curTime);
        // The baseline is the bubble's vertical centre plus half the text height, minus the font's
        // bottom.
        float bubbleSvBase = bubbleRect.top + bubbleHeight / 2 + curTimeHeight / 2 - fontMetrics.bottom;
        // The label is left-aligned at 0 near the start, right-aligned at the view edge near the
        // end, and otherwise centred on the anchor. For example, with width 1000, text 200 wide
        // and anchor 950, 950 + 100 exceeds 1000, so x is 800.
        if (progressWith < curTimeWidth / 2) {
            canvas.drawText(curTime, 0, bubbleSvBase, textPaint);
        } else {
            if (progressWith + curTimeWidth / 2 > getWidth()) {
                canvas.drawText(curTime, getWidth() - curTimeWidth, bubbleSvBase, textPaint);
            } else {
                canvas.drawText(curTime, progressWith - curTimeWidth / 2, bubbleSvBase, textPaint);
            }
        }
    }


    /**
     * 获取播放时长，以00:00/00:00形式刷新
     */
    private void refreshPlayTime() {
        // Produces current and total, each through DateUtils.formatClock, joined by a slash.
        curTime = DateUtils.formatClock(current) + '/' + DateUtils.formatClock(max);
    }

    /**
     * 展示气泡配置
     *
     * @param showBubble true：显示 false：隐藏
     */
    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }


    //绘制片头片尾进返图标
    private void drawBreakPoint(Canvas canvas, int width, long point) {
        if (point == 0) return;
        // Position scales like the fill: on a 1000-wide bar with max 1000, point 300 lands at x
        // 300.
        float x = (width * point) / (float) max;
        // Centred on x using progressReadyWidth. For example, width 5 and x 100 draw at 98..103.
        int readyLeft = (int) (x - progressReadyWidth / 2f);
        int readyRight = (int) (x + progressReadyWidth / 2f);
        int readyTop = (int) (rect.top - progressReadyHeight);
        int readyBottom = rect.bottom;

        int difWidth = Math.abs((readyRight - readyLeft) / 2);
        // The right bound is left plus the set width, so the marker is always exactly
        // progressReadyWidth wide, whatever the rounding of readyRight.
        readyDrawable.setBounds(readyLeft, readyTop, readyLeft + progressReadyWidth, readyBottom);
        readyDrawable.draw(canvas);
    }

    public void setEndBreakPoint(long point) {
        endBreakPoint = point;
    }


    public void setBeginBreakPoint(long point) {
        beginBreakPoint = point;
    }

    public boolean isDrag() {
        return isDrag.get();
    }

    //拖动进度前进或后退
    private void seekToForward(boolean forward) {
        LogUtils.logError("seekToForward", forward + "-----seekInterval--->" + seekInterval);
        // isDrag is set before setCurrent, so player updates that arrive during the drag are
        // dropped. setCurrent clamps the result: from 500 a backward step of 1200 gives -700,
        // which becomes 0.
        isDrag.set(true);
        long seek;
        seek = getCurrent();
        if (forward) {
            seek += seekInterval;
        } else {
            seek -= seekInterval;
        }
        setCurrent(1, seek);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Only the first press asks the hook; if it returns true, the key goes to the default
            // handling. Repeats always seek. Because the hooks here return false, every press
            // seeks.
            if (event.getRepeatCount() == 0 ? onLeftKeyDown() : false) {
                return super.onKeyDown(keyCode, event);
            } else {
                seekToForward(false);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() == 0 ? onRightKeyDown() : false) {
                return super.onKeyDown(keyCode, event);
            } else {
                seekToForward(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hooks for subclasses that want a first left or right press to skip seeking.
     */
    public boolean onLeftKeyDown() {
        return false;
    }

    public boolean onRightKeyDown() {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Left/right key ups are always consumed, and they end the drag even if no seek step
        // happened.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            interceptorCount = 0;
            seekToProgressBarPosition();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * seek到拖动的进度条位置
     */
    private void seekToProgressBarPosition() {
        if (null != iProgressDrag) {
            // onSeek runs before isDrag is cleared, so updates made during the callback are still
            // blocked.
            iProgressDrag.onSeek(getCurrent());
        }
        isDrag.set(false);

    }

    public int getInterceptorCount() {
        return interceptorCount;
    }

    public void setInterceptorCount(int interceptorCount) {
        this.interceptorCount = interceptorCount;
    }
}
