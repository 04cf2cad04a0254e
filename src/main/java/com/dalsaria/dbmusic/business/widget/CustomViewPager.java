package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.widget.base.DBViewPager;

/**
 * Pager of the radio tab and the listen-to covers, declared in their layouts.
 */
public class CustomViewPager extends DBViewPager {

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
