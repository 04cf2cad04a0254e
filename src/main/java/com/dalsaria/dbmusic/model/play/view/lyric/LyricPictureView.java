/*
 * Loads a local image into an image view inside an inner frame, then sizes and places that frame
 * from the image's own dimensions. setOutParams stores the shape, the aligned side's size and the
 * margins. setParamsWithFile then starts the load. The shared listener reads those fields only
 * when its onAnimatedImageSet callback fires, so the values in place at that moment decide the
 * frame's size and position. clearParams shrinks the frame to zero width and height.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.ui.anim.ResourceUtils;
import com.facebook.imagepipeline.image.ImageInfo;

public class LyricPictureView extends FrameLayout {
    public Context context;

    public DBFrescoView dv;
    public FrameLayout fl;

    public String url;
    public int res;
    public String fileUrl;

    //1：宽度对齐 size，其他：高度对齐 size
    public int shape;

    /**
     * width and height are only written by the image callback; size is the pixel length of the
     * aligned side set by setOutParams.
     */
    public int width, height, size;
    //显示位置
    public int marginLeft, marginTop;
    /**
     * Created on the first load and reused by every later load; it reads this view's current
     * fields each time it runs.
     */
    public ImageListeners.ControllerListener controllerListener;


    public LyricPictureView(@NonNull Context context) {
        this(context, null);
    }

    public LyricPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricPictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root adds the layout's children directly under this view, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_lyric_picture, this);
        dv = findViewById(R.id.view_lyric_picture_dv);
        fl = findViewById(R.id.view_lyric_picture_rl_outer);
        // Lets children draw past this view's bounds, so a frame pushed out by large margins is
        // not cut off.
        setClipChildren(false);
    }

    /**
     * 根据中央正方形的尺寸设置长宽高和边距
     */
    private void layoutView(String url) {
        // Only the first call builds the listener; later calls skip this block.
        if (controllerListener == null) {
            controllerListener = new ImageListeners.ControllerListener() {
                @Override
                public void onFinalImageSet(String s, Object o) {
                }

                @Override
                public void onControllerFailure(String id, Throwable throwable) {

                }

                @Override
                public void onAnimatedImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    int imgWidth = imageInfo.getWidth();
                    int imgHeight = imageInfo.getHeight();
                    // Skips images that report a zero or negative side, which would make the scale
                    // infinite or negative.
                    if (imgWidth > 0 && imgHeight > 0) {
                        // With size 300 and a 600x400 image, shape 1 gives scale 0.5, so the frame
                        // is 300x200; any other shape gives scale 0.75, so it is 450x300.
                        if (shape == 1) {
                            float scale1 = size / (float) imgWidth;
                            width = size;
                            height = (int) (scale1 * imgHeight);
                        } else {
                            float scale1 = size / (float) imgHeight;
                            width = (int) (scale1 * imgWidth);
                            height = size;
                        }
                        Log.d("Adroll", "width=" + width + " height=" + height);
                        // The cast requires fl's params to be FrameLayout.LayoutParams, which
                        // holds when its parent in the inflated layout is a FrameLayout.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl.getLayoutParams();
                        lp.leftMargin = marginLeft;
                        lp.topMargin = marginTop;
                        lp.width = width;
                        lp.height = height;
                        fl.setLayoutParams(lp);
                    }
                }
            };
        }
        // Both requested decode dimensions come from passing 800 through
        // ResourceUtils.getDimensionPixelOffset; the listener above receives the load's callbacks.
        ImageLoader.loadFileSized(dv, url, ResourceUtils.getDimensionPixelOffset(800),ResourceUtils.getDimensionPixelOffset(800), controllerListener);
    }

    public void setParamsWithLocal(int res) {
    }

    public void setParamsWithNetwork(String url) {
    }


    /**
     * 清除布局参数
     */
    public void clearParams() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl.getLayoutParams();
        // The params are null if fl has never been laid out with any, and then nothing is changed.
        if (lp != null) {
            lp.width = 0;
            lp.height = 0;
            fl.setLayoutParams(lp);
        }
    }

    /**
     * 设置显示区域的参数
     *
     * @param shape      1：宽度对齐 size，其他：高度对齐 size
     * @param size       图片对齐边的尺寸
     * @param marginLeft 左边距
     * @param marginTop  上边距
     */
    public void setOutParams(int shape, int size, int marginLeft, int marginTop) {
        this.shape = shape;
        // Each value goes through ResourceUtils.getDimensionPixelSize before it is stored; shape
        // is kept as given.
        this.size = ResourceUtils.getDimensionPixelSize(getContext(),size);
        this.marginLeft = ResourceUtils.getDimensionPixelSize(getContext(),marginLeft);
        this.marginTop = ResourceUtils.getDimensionPixelSize(getContext(),marginTop);
    }

    /**
     * Records the path and starts the load. Call setOutParams first, so the callback sizes the
     * frame with the intended values.
     */
    public void setParamsWithFile(String url) {
        fileUrl = url;
        layoutView(url);
    }
}
