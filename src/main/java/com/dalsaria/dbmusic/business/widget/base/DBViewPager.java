package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

    /**
     * When true, key presses are not turned into page changes by the pager; pages change only
     * through setCurrentItem (or touch), and keys go on to focus navigation as usual.
     */
    private boolean interceptKey;

    /**
     * 0: horizontal (ViewPager's own); 1: vertical, pages slide up and down and drags are read
     * along the y axis.
     */
    private int orientation;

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
     * Page-change listener with the pager's own calls: a page entered or left, the page set changed.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        default void onPageEntered(int position) {
        }

        default void onPageLeft(int position) {
        }

        default void onPagesChanged() {
        }
    }

    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener implements OnPageChangeListener {
    }

    public void setOnPageChangeListener(@Nullable OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void setInterceptKey(boolean interceptKey) {
        this.interceptKey = interceptKey;
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return !interceptKey && super.executeKeyEvent(event);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // A page at position p (-1..1 on screen) is moved back by its horizontal offset and down
        // by p heights, so the pages stack vertically.
        setPageTransformer(false, orientation == 1 ? new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        } : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != 1) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(orientation == 1 ? swapXY(ev) : ev);
    }

    /**
     * Maps the event's y onto the pager's x and back (applying it twice restores the event).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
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
