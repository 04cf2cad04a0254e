/*
 * Intercepts page scroll states so that background loading through the ScrollLoadController
 * singleton is paused while pages move and resumed when they settle. setOnPageChangeListener
 * installs a wrapper that forwards every callback to the caller's listener and then, on
 * scroll-state changes only, drives pause and resume. isPause is the state shared across those
 * calls. It makes pause run once per run of non-idle states.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.widget.base.DBViewPager;

import lib.load.ScrollLoadController;

public class MViewPager extends DBViewPager {


    /**
     * True once pause has been sent for the current scroll; reset to false on the next idle state
     * so the following scroll can pause again.
     */
    public boolean isPause;

    public MViewPager(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }


    public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Shared by all three constructors, and it runs only after the super constructor has finished.
     * Its steps run in a fixed order: attributes, view, view state, listeners, then data.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(@NonNull Context context, @Nullable AttributeSet attrs) {


    }

    private void initView() {

    }


    private void initViewState() {

    }

    private void setListener() {
    }

    private void loadData() {
    }

    @Override
    public void setOnPageChangeListener(@Nullable OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageEntered(int position) {
                if (listener != null) {
                    listener.onPageEntered(position);
                }
            }

            @Override
            public void onPageLeft(int position) {
                if (listener != null) {
                    listener.onPageLeft(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
                // 0 is the idle scroll state
                if (state == 0) {
                    isPause = false;
                    // Resume is called on every idle state, even if no pause was sent before it.
                    ScrollLoadController.getInstance().resume();
                } else {
                    // A drag followed by settling gives two non-idle states in a row. Only the
                    // first calls pause, because isPause is already true for the second.
                    if (!isPause) {
                        ScrollLoadController.getInstance().pause();
                        isPause = true;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPagesChanged() {
                if (listener != null) {
                    listener.onPagesChanged();
                }
            }
        });
    }


}
