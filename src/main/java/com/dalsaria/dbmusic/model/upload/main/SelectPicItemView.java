/*
 * Shows one picture tile: it inflates the tile layout, loads an image file into its picture view
 * by path, and on focus gain scales the tile up to 1.1 over 150 ms (played back on focus loss).
 * The animation is skipped while interceptScale is set, which lets a caller freeze the tile while
 * something else is drawn over it.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;
import animate.builder.ScaleBuilder;

public class SelectPicItemView extends DBFrameLayouts {
    public DBFrescoView picBack;
    public boolean interceptScale;

    public SelectPicItemView(Context context) {
        super(context);
        initView();
    }

    public SelectPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_select_pic, this);
        picBack = findViewById(R.id.item_select_back);
        setFilterMenu(false);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Returning here plays no animation at all, so the tile keeps whatever scale it had when
        // interception was turned on until the flag is cleared.
        if (interceptScale) return;
        new ScaleBuilder().setPivotMode(1).setValue2(1.1f)
                .setDuration(150).play(this, gainFocus);
    }


    @Override
    public boolean isFilterMenu() {
        return false;
    }

    public void releaseClearIcon() {
        // Clearing the drawable releases the shown image; the tile stays in place and can be
        // filled again by renderImage.
        picBack.setImageDrawable(null);
    }

    public void renderImage(Object source) {
        XLog.d("--select item--", "renderImage = " +source );
        // A null source leaves the current image untouched; any other object is turned into a path
        // string with String.valueOf before loading.
        if (source == null) return;
        ImageLoader.loadFile(picBack, String.valueOf(source), null);
    }

    public void setInterceptScale(boolean interceptScale) {
        this.interceptScale = interceptScale;
    }
}
