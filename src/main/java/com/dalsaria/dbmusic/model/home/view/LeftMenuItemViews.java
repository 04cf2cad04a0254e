package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;

/**
 * Search entry of the music-library and MV-category pages: the business left menu entry.
 */
public class LeftMenuItemViews extends BLeftMenuItemViews {

    public LeftMenuItemViews(Context context) {
        super(context);
    }

    public LeftMenuItemViews(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuItemViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
