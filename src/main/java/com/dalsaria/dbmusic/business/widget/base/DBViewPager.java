package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * View pager whose page-change scroll can be given a fixed duration ({@link #setmDuration}), for the
 * slow page slides of the TV screens.
 */
public class DBViewPager extends ViewPager {

    private FixedDurationScroller scroller;

    public DBViewPager(@NonNull Context context) {
        super(context);
    }

    public DBViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DBViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Every later page change scrolls for this many milliseconds.
     */
    public void setmDuration(int duration) {
        if (scroller == null) {
            scroller = new FixedDurationScroller(getContext());
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        scroller.duration = duration;
    }

    /**
     * Scroller that ignores the duration ViewPager computes and uses the one set on the pager.
     */
    public static class FixedDurationScroller extends Scroller {

        public int duration = 250;

        private static final Interpolator INTERPOLATOR = t -> {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        };

        public FixedDurationScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
