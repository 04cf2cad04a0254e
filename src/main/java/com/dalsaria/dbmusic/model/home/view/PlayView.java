/*
 * A FloatingMagnetView that inflates layout_paly_view into itself during construction. Every
 * constructor goes through init, whose other setup steps are empty, so the view adds only the
 * inflated layout to the behaviour of FloatingMagnetView.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.floatwindow.FloatingMagnetView;

public class PlayView extends FloatingMagnetView {

    public PlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Passing this as the root attaches the inflated views as children of this view.
        FrameLayout.inflate(getContext(), R.layout.layout_paly_view, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void loadData() {

    }

}
