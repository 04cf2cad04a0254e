/*
 * A lyric view built on DeskLyricView, styled from the LyricView attributes, with zero horizontal
 * padding and a pen that has no highlight and no shadow. The lifecycle goes through the
 * LyricController singleton. initLyric loads a lyric file and registers this view. refreshLyric
 * sets the play time and asks the controller to refresh. releaseLyric unregisters the view, calls
 * release on the controller and then releases the view itself.
 */
package com.zaltatro.ultimatetv.widgets.lyric;

import app.lyric.LyricController;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.DeskLyricView;
import com.zaltatro.ultimatetv.R;

@Keep
public class MiniLyricView extends DeskLyricView {

    public final String TAG = MiniLyricView.class.getSimpleName();

    public int notPlayColor;
    public TypedArray mTypedArray;

    public MiniLyricView(Context context) {
        this(context, null);
    }

    public MiniLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public float getContentWidth() {
        // init sets both paddings to 0, so this equals the measured width unless the paddings are
        // changed later.
        return getMeasuredWidth() - paddingLeft - paddingRight;
    }

    /**
     * Each value starts from a literal default, which is used when the attribute is absent.
     * getDimension returns pixels, so the fallbacks 14 and 3 are raw pixel values.
     */
    public void init(Context context, AttributeSet attrs) {
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricView);

        frontColor = 0xfffcff15;
        if (null != mTypedArray) {
            frontColor = mTypedArray.getColor(R.styleable.LyricView_frontColor, 0xfffcff15);
        }
        notPlayColor = 0xffffffff;
        if (null != mTypedArray) {
            notPlayColor = mTypedArray.getColor(R.styleable.LyricView_notPlayColor, 0xffffffff);
            // setNotPlayColor further down sets backgroundColor again in every case.
            backgroundColor = notPlayColor;
        }
        textSize = 14;
        if (null != mTypedArray) {
            textSize = mTypedArray.getDimension(R.styleable.LyricView_textSize, 14);
        }
        rowMargin = 3;
        if (null != mTypedArray) {
            rowMargin = mTypedArray.getDimension(R.styleable.LyricView_rowMargin, 3);
        }

        paddingRight = 0;
        paddingLeft = 0;
        initPen();
        // The pen is created first and then stripped of highlight and shadow, so the setters below
        // apply to a plain pen.
        setHightLight(false);
        getPen().setShadowLayer(0, 0, 0, 0);
        getPen().setColor(notPlayColor);
        // Every attribute has been read by now; mTypedArray must not be used after recycle.
        mTypedArray.recycle();
        setFrontColor(frontColor);
        setNotPlayColor(notPlayColor);
        setRowMargin(rowMargin);
        setTextSize(textSize);
    }

    /**
     * The lyric is loaded before the view is registered with the controller.
     */
    public void initLyric(String path) {
        LyricController.getInstance().loadLyric(path);
        LyricController.getInstance().addLyricView(this);
    }

    public void refreshLyric(long ms) {
        LyricController.getInstance().setPlayTime(ms);
        LyricController.getInstance().refresh();
    }

    /**
     * The view leaves the controller before the controller and the view are released.
     */
    public void releaseLyric() {
        LyricController.getInstance().removeLyricView(this);
        LyricController.getInstance().release();
        release();
    }

    @Override
    public void setDefaultMsg(String defaultMsg) {
        super.setDefaultMsg(defaultMsg);
    }

    @Override
    public void setFrontColor(int frontColor) {
        super.setFrontColor(frontColor);
    }

    /**
     * backgroundColor is kept equal to the not-played color, and the pen takes the same color.
     */
    public void setNotPlayColor(int notPlayColor) {
        this.notPlayColor = notPlayColor;
        this.backgroundColor = notPlayColor;
        getPen().setColor(notPlayColor);
    }

    @Override
    public void setRowMargin(float rowMargin) {
        super.setRowMargin(rowMargin);
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
    }
}
