/*
 * Draws a bitmap spinning about the centre of a transparent SurfaceView drawn on top of the
 * window. loadBitmap must run first: it scales the bitmaps to sizes fixed in init and registers
 * this view as the surface callback. start launches an RxJava chain that waits up to five seconds
 * for the surface. It then calls drawFrame every TIME milliseconds on a background thread, and
 * each frame advances the angle in rotate by one degree. pause and stop end the chain through
 * runFlag and the Disposable, and stop also resets the angle; losing the surface or detaching from
 * the window calls stop.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cache2.HttpRequestRegistry;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 旋转唱片绘制控件
 */
public class WhirlDrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    

    public SurfaceHolder holder;
    //唱片安全绘制标记
    public AtomicBoolean runFlag = new AtomicBoolean(true);
    public Bitmap rotateImg;
    public Bitmap rotateImageBg;
    public Disposable disposable;
    public int rotateImgForegroundWidth;
    public int rotateImgForegroundHigh;
    public int rotateImgBackgroundHigh;
    public int rotateImgBackgroundWidth;
    //等待 Surface 创建
    public CountDownLatch countDownLatch = new CountDownLatch(1);
    //Surface 是否已创建
    public boolean isInitLoadSuccess;
    /**
     * Angle in degrees, held in an array so the anonymous callback in drawFrame can write it; each
     * frame adds one degree to it.
     */
    public float[] rotate = {0f};
    public static final String tag2 = "DrawSV";
    public static final int TIME = 3;

    public WhirlDrawSurfaceView(Context context) {
        super(context);
        init();
    }

    public WhirlDrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void stop() {
        runFlag.set(false);
        if (disposable != null) {
            disposable.dispose();
        }
        // Resetting the angle is what sets stop apart from pause, because isPaused reads a
        // non-zero angle as paused.
        rotate[0] = 0;
    }


    public void pause() {
        runFlag.set(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void init() {
        // Each bitmap is square, since one dimension lookup gives both of its sides.
        rotateImgForegroundHigh = rotateImgForegroundWidth = ResourceUtils.getDimensionPixelOffset(650);
        rotateImgBackgroundHigh = rotateImgBackgroundWidth = ResourceUtils.getDimensionPixelOffset(360);
    }

    public void loadBitmap(@DrawableRes int foregroundDrawableRes,
                           @DrawableRes int backgroundDrawableRes) {
        loadBitmap(BitmapFactory.decodeResource(getResources(), foregroundDrawableRes),
                BitmapFactory.decodeResource(getResources(), backgroundDrawableRes));
    }

    public void loadBitmap(Bitmap foregroundBitmap, Bitmap backgroundBitmap) {
        // The target sizes come from init, so any source bitmap is stretched to the same square
        // whatever its aspect ratio.
        rotateImg = Bitmap.createScaledBitmap(foregroundBitmap, rotateImgForegroundWidth, rotateImgForegroundHigh, true);
        rotateImageBg = Bitmap.createScaledBitmap(backgroundBitmap, rotateImgBackgroundWidth, rotateImgBackgroundHigh, true);
        holder = getHolder();
        holder.addCallback(this);
        // The transparent format together with setZOrderOnTop lets the cleared parts of each frame
        // show the window content below.
        holder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isInitLoadSuccess = true;
        countDownLatch.countDown();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v(tag2, "DrawSV:surfaceDestroyed...");
        stop();
    }


    public void start() {
        // Disposes any earlier chain so only one drawing loop runs; runFlag is set back to true
        // inside the new chain.
        if (runFlag.get() || disposable != null) {
            pause();
        }
        // observeOn moves the wait off the caller's thread; interval then emits on RxJava's
        // computation scheduler, where drawFrame runs. If the surface is still not created after
        // five seconds, the await times out and drawing starts anyway.
        disposable = Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext((action) -> runFlag.set(true))
                .map(action -> {
                    if (!isInitLoadSuccess) {
                        countDownLatch.await(5, TimeUnit.SECONDS);
                    }
                    return action;
                }).flatMap((action) ->
                        Observable.interval(TIME, TimeUnit.MILLISECONDS))
                .doOnNext((action) -> drawFrame())
                .subscribe();

    }

    private void drawFrame() {
        // Frames still queued after pause or stop return here.
        if (!runFlag.get()) {
            return;
        }
        try {
            // lockCanvas returns null when no surface is available, and that frame is skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // 清屏操作
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            /**唱片绘制**/
            //画笔
            Paint paint = new Paint();

            //复杂的 matrix、canvas 变换
            Matrix rotateMatrix = getRotateMatrix(rotate[0], new ParamAction<Float>() {
                @Override
                public void call(Float aFloat) {
                    rotate[0] = aFloat;
                }
            });
            //绘制
            canvas.drawBitmap(rotateImg, rotateMatrix, paint);
            holder.unlockCanvasAndPost(canvas);
            // Checks and clears the thread's interrupt flag, returning before the sleep if it was
            // set.
            if (Thread.interrupted()) {
                return;
            }
            Thread.sleep(TIME);
        } catch (Exception e) {
            Log.v(tag2, "DrawSurfaceView：绘制失败...");
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public WhirlDrawSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isRunFlag() {
        return runFlag.get();
    }

    /**
     * True only after pause: stop sets the angle back to zero, and it is also zero before the
     * first frame.
     */
    public boolean isPaused() {
        return !isRunFlag() && rotate[0] != 0;
    }

    /**
     * Rotates by rotate + 1 degrees about the bitmap's centre, then moves the bitmap so its centre
     * sits at the view's centre. For example, a 1000-pixel view and a 600-pixel bitmap give an
     * offset of (1000 - 600) / 2 = 200 on that axis, using integer division. The callback stores
     * rotate + 1 as the next frame's starting angle.
     */
    private Matrix getRotateMatrix(float rotate, ParamAction<Float> paramAction) {
        Matrix rotateMatrix = new Matrix();
        int width = rotateImg.getWidth();
        int height = rotateImg.getHeight();
        paramAction.call(rotate + 1.0f);
        rotateMatrix.postRotate(rotate + 1, width / 2, height / 2);
        rotateMatrix.postTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
        return rotateMatrix;
    }

    private Matrix getRotateMatrix2(int rotate) {
        Matrix rotateMatrix = new Matrix();
        int width = rotateImageBg.getWidth();
        int height = rotateImageBg.getHeight();
        rotateMatrix.postRotate((rotate + 48) % 360, width / 2, height / 2);
        rotateMatrix.postTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
        return rotateMatrix;
    }


}
