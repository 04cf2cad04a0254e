package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.background.BackgroundFactory;

/**
 * View whose background can be declared in layout attributes, like the other DB* views.
 */
public class DBView extends View {

    public DBView(Context context) {
        super(context);
    }

    public DBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(this.getContext(), attrs);
    }

    public DBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(this.getContext(), attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }
}
