/*
 * An ImageView subclass with no behavior of its own; its three constructors pass their arguments
 * unchanged to the matching ImageView constructors.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DBImageView extends ImageView {
    public DBImageView(Context context) {
        super(context);
    }

    public DBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
