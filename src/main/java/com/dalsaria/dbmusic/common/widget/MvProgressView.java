/*
 * Draws a pill-shaped seek bar showing "elapsed/total" time text and a direction icon. Left of the
 * progress point it is yellow with gray text and icon, and right of it gray with white text and
 * icon. On each draw, the width is computed from current/max and split into two rectangles. Each
 * half draws its text and icon into its own offscreen bitmap, which is composited over the filled
 * rectangle with SRC_ATOP and clipped to a rounded outline. forward() and back() start a
 * main-thread RxJava interval that steps current and redraws, and stop() ends it.
 */
package com.dalsaria.dbmusic.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;

import java.util.concurrent.TimeUnit;

import app.ui.anim.DateUtils;
import app.ui.anim.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class MvProgressView extends View {

    public Paint whiteTextPaint;
    public Paint grayTextPaint;
    public Paint yellowFillPaint;
    public Paint grayFillPaint;
    public StringBuilder sb;
    public String drawText;
    public String totalTime;
    public long current;
    /**
     * Default duration, used for the initial total-time text and as the divisor until setMax is
     * called.
     */
    public long max = 1000;
    /**
     * Amount current moves per tick, derived in setMax; it stays 0 until setMax runs, so forward()
     * and back() do not move the position before then.
     */
    public long seekInterval;
    public float textX;
    public float textY;


    public Bitmap iconNor;
    public Bitmap iconFocus;
    /**
     * Records which icon pair (forward or back) is loaded, so icons are decoded again only when
     * the direction changes.
     */
    public boolean isForward = true;
    public int iconLeft;
    public int iconTop;

    public int viewWidth;
    public int viewHeight;
    /**
     * Half the view height, so the end caps of the outline are semicircles.
     */
    public int radius;

    public int progressWidth;
    public Path leftProgressPath;
    public RectF leftRect;
    public Path rightProgressPath;
    public RectF rightRect;

    public Rect rectSource;
    public Rect rectDestination;
    public Bitmap outputBitmapLeft;
    public Bitmap originBitmapLeft;
    public Canvas originCanvasLeft;
    public Canvas outputCanvasLeft;
    public Bitmap outputBitmapRight;
    public Bitmap originBitmapRight;
    public Canvas originCanvasRight;
    public Canvas outputCanvasRight;
    public PorterDuffXfermode mode_src_atop;
    public Path ovalPath;

    /**
     * Kept after init so icons decoded later in forward() and back() get the same sample size and
     * preferred config.
     */
    public BitmapFactory.Options options;
    public Disposable progressDisposable;
    /**
     * Milliseconds between seek ticks.
     */
    public int period = 100;

    public MvProgressView(Context context) {
        super(context);
        init();
    }

    public MvProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MvProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Size comes from fixed dimensions here rather than from layout measurement, and all offscreen
     * bitmaps are allocated once at that size.
     */
    private void init() {
        int textSize = ResourceUtils.getDimensionPixelSize(getContext(), 50);
        viewWidth = ResourceUtils.getDimensionPixelSize(getContext(), 635);
        viewHeight = ResourceUtils.getDimensionPixelSize(getContext(), 120);
        radius = viewHeight >> 1;
        totalTime = DateUtils.formatDuration(max);
        int rightMargin = ResourceUtils.getDimensionPixelSize(getContext(), 80);

        whiteTextPaint = new Paint();
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setColor(Color.parseColor("#ffffff"));
        whiteTextPaint.setTextAlign(Paint.Align.RIGHT);
        whiteTextPaint.setTextSize(textSize);

        grayTextPaint = new Paint();
        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setColor(Color.parseColor("#333333"));
        grayTextPaint.setTextAlign(Paint.Align.RIGHT);
        grayTextPaint.setTextSize(textSize);

        yellowFillPaint = new Paint();
        yellowFillPaint.setAntiAlias(true);
        yellowFillPaint.setColor(Color.parseColor("#fee131"));
        yellowFillPaint.setStyle(Paint.Style.FILL);

        grayFillPaint = new Paint();
        grayFillPaint.setAntiAlias(true);
        grayFillPaint.setColor(Color.parseColor("#333333"));
        grayFillPaint.setStyle(Paint.Style.FILL);

        // Squares at each end of the bar, used as bounds for the semicircular arcs of ovalPath.
        leftRect = new RectF(0, 0, viewHeight, viewHeight);
        rightRect = new RectF(viewWidth - viewHeight, 0, viewWidth, viewHeight);
        leftProgressPath = new Path();
        rightProgressPath = new Path();

        rectSource = new Rect(0, 0, viewWidth, viewHeight);
        rectDestination = new Rect(0, 0, viewWidth, viewHeight);

        // 创建一个用于输出的bitmap
        outputBitmapLeft = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        // 创建用于输入的bitmap
        originBitmapLeft = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);

        originCanvasLeft = new Canvas(originBitmapLeft);
        outputCanvasLeft = new Canvas(outputBitmapLeft);

        // 创建一个用于输出的bitmap
        outputBitmapRight = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        // 创建用于输入的bitmap
        originBitmapRight = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);

        originCanvasRight = new Canvas(originBitmapRight);
        outputCanvasRight = new Canvas(outputBitmapRight);

        mode_src_atop = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        options = new BitmapFactory.Options();
        // Reads only the icon's dimensions first; if it is taller than the view, it is decoded at
        // half size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_f_nor, options);
        if (options.outHeight > viewHeight) {
            options.inSampleSize = 2;
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        iconNor = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_f_nor, options);
        iconFocus = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_f_foc, options);
        iconLeft = rightMargin - ResourceUtils.getDimensionPixelSize(getContext(), 20);
        // Centers the icon vertically within the bar.
        iconTop = viewHeight / 2 - iconFocus.getHeight() / 2;

        Paint.FontMetrics metrics = whiteTextPaint.getFontMetrics();
        textX = viewWidth - rightMargin;
        // Baseline that vertically centers the text: the midpoint plus half the text height
        // (descent - ascent) minus descent.
        textY = (viewHeight >> 1) + (metrics.descent - metrics.ascent) / 2 - metrics.descent;

        // Outline with a top edge, a right semicircle from top to bottom, a bottom edge and a left
        // semicircle from bottom to top; onDraw clips to it to round the ends.
        ovalPath = new Path();
        ovalPath.moveTo(radius, 0);
        ovalPath.lineTo(viewWidth - radius, 0);
        ovalPath.arcTo(rightRect, -90, 180);
        ovalPath.moveTo(viewWidth - radius, viewHeight);
        ovalPath.lineTo(radius, viewHeight);
        ovalPath.arcTo(leftRect, 90, 180);
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setMax(long max) {
        this.max = max;
        // Integer division runs first, so any max below 1000 gives 0; for example, max 240000
        // gives 240 * 6 = 1440 per tick.
        seekInterval = max / 1000 * 6;
        totalTime = DateUtils.formatDuration(max);
    }

    /**
     * Builds "formatted current/formatted total" on every call.
     */
    private String getDrawText() {
        sb = new StringBuilder();
        sb.append(DateUtils.formatDuration(current)).append("/").append(totalTime);
        return sb.toString();
    }

    /**
     * Fraction of the duration times the width; for example, current 30000, max 120000 and width
     * 635 give 158.75, which the caller truncates to 158.
     */
    private float getProgressWidth() {
        return viewWidth * (current * 1.0f / max);
    }

    @Override
    public void onDetachedFromWindow() {
        // Ends any running seek interval so it stops invalidating a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawText = getDrawText();
        progressWidth = (int) getProgressWidth();

        updateProgressPath();
        // The offscreen bitmaps persist between frames, so they must be cleared or the previous
        // text would remain.
        clearCanvas();

        canvas.save();
        canvas.clipPath(ovalPath);
        // left hilight
        originCanvasLeft.drawText(drawText, textX, textY, grayTextPaint);
        originCanvasLeft.drawBitmap(iconFocus, iconLeft, iconTop, grayTextPaint);
        outputCanvasLeft.drawPath(leftProgressPath, yellowFillPaint);
        // SRC_ATOP paints the text bitmap only where the yellow fill already exists, so text in
        // the right part is cut off here and transparent areas keep the yellow.
        yellowFillPaint.setXfermode(mode_src_atop);
        outputCanvasLeft.drawBitmap(originBitmapLeft, rectSource, rectDestination, yellowFillPaint);
        canvas.drawBitmap(outputBitmapLeft, 0f, 0f, grayTextPaint);
        // Reset so the next frame's drawPath fills normally instead of compositing.
        yellowFillPaint.setXfermode(null);

        // right hilight
        originCanvasRight.drawText(drawText, textX, textY, whiteTextPaint);
        originCanvasRight.drawBitmap(iconNor, iconLeft, iconTop, whiteTextPaint);
        outputCanvasRight.drawPath(rightProgressPath, grayFillPaint);
        grayFillPaint.setXfermode(mode_src_atop);
        outputCanvasRight.drawBitmap(originBitmapRight, rectSource, rectDestination, grayFillPaint);
        canvas.drawBitmap(outputBitmapRight, 0f, 0f, whiteTextPaint);
        grayFillPaint.setXfermode(null);
        canvas.restore();
    }

    private void clearCanvas() {
        originCanvasLeft.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        originCanvasRight.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        outputCanvasLeft.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        outputCanvasRight.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Splits the full bar into two rectangles that meet at the progress point.
     */
    private void updateProgressPath() {
        leftProgressPath.reset();
        rightProgressPath.reset();
        // Clamps to 0..viewWidth so current outside 0..max cannot push the split past the bar's
        // ends.
        int safeWid = Math.min(Math.max(progressWidth, 0), viewWidth);

        leftProgressPath.moveTo(0, 0);
        leftProgressPath.lineTo(safeWid, 0);
        leftProgressPath.lineTo(safeWid, viewHeight);
        leftProgressPath.lineTo(0, viewHeight);
        leftProgressPath.close();

        rightProgressPath.moveTo(safeWid, 0);
        rightProgressPath.lineTo(viewWidth, 0);
        rightProgressPath.lineTo(viewWidth, viewHeight);
        rightProgressPath.lineTo(safeWid, viewHeight);
        rightProgressPath.close();
    }

    /**
     * Each tick steps current back and redraws on the main thread; errors are only logged, and the
     * interval runs until stop() is called.
     */
    public void back() {
        progressDisposable = Observable
                .interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        l -> {
                            // Decreases current by seekInterval with a floor of 0; on the first
                            // tick after moving forward, the icons are swapped to the back pair.
                            current = Math.max((current -= seekInterval), 0);
                            if (isForward) {
                                iconNor = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_b_nor, options);
                                iconFocus = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_b_foc, options);

                                isForward = false;
                            }
                            invalidate();
                        },
                        e -> XLog.e("layoutMvCoverProgress error:" + e)
                );
    }

    /**
     * Mirror of back(): each tick steps current toward max and redraws.
     */
    public void forward() {
        progressDisposable = Observable
                .interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        l -> {
                            // Increases current by seekInterval with a ceiling of max; if the last
                            // direction was back, the icons are swapped to the forward pair.
                            current = Math.min((current += seekInterval), max);
                            if (!isForward) {
                                iconNor = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_f_nor, options);
                                iconFocus = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_mv_progress_f_foc, options);

                                isForward = true;
                            }
                            invalidate();
                        },
                        e -> XLog.e("layoutMvCoverProgress error:" + e)
                );
    }

    /**
     * Disposes the current interval if one is active; it is safe to call when nothing is running.
     */
    public void stop() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }
}
