/*
 * A ConstraintLayout subclass with no behavior of its own: each of its three constructors passes
 * its arguments unchanged to the matching ConstraintLayout constructor.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DBConstraintLayout extends ConstraintLayout {

    public DBConstraintLayout(Context context) {
        super(context);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
