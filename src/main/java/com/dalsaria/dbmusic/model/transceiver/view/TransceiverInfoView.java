/*
 * Card view that inflates its own layout, binds it, and loads an image by URL into the image view.
 * Each focus change on the card is passed to a scale animation with a focused target of 1.9.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ViewTransceiverInfoBinding;

import app.image.ImageLoader;
import app.helper.AnimationHelper;

public class TransceiverInfoView extends FrameLayout implements View.OnFocusChangeListener {

    public ViewTransceiverInfoBinding mViewBinding;

    public TransceiverInfoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TransceiverInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflating must happen before bind, because bind looks up child views inside this layout. The
     * hooks after it run in a fixed order.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_transceiver_info, this);
        this.mViewBinding = ViewTransceiverInfoBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {


    }

    private void initViewState() {

    }

    private void loadData() {

    }

    private void setListener() {
        // The view listens to its own focus changes, so it has to be focusable for the scale
        // effect to appear.
        setOnFocusChangeListener(this);

    }

    public void loadImageUrl(String url) {
        ImageLoader.load(mViewBinding.frescoView1, url);

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus picks the direction, so this one call covers both gaining and losing focus,
        // with 1.9 as the focused scale.
        AnimationHelper.scaleAnimated(v, hasFocus, 1.9f, null);
    }


}
