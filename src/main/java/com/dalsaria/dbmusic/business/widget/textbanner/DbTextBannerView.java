/*
 * Text banner whose item views are MTypefaceTextView instances, styled with the medium setting and
 * a pixel text size from ResourceUtils.
 */
package com.dalsaria.dbmusic.business.widget.textbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import app.ui.anim.ResourceUtils;

public class DbTextBannerView extends TextBannerView {
    public DbTextBannerView(Context context) {
        super(context);
    }

    public DbTextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView createTextView(Context context) {
        // Routing the new view through setTextView gives every created view the same styling.
        MTypefaceTextView textView = new MTypefaceTextView(context);
        setTextView(textView);
        return textView;
    }

    @Override
    public void setTextView(TextView textView) {
        // The parent's setup runs first; medium applies only to MTypefaceTextView, while the pixel
        // size applies to any TextView.
        super.setTextView(textView);
        if (textView instanceof MTypefaceTextView) {
            ((MTypefaceTextView) textView).setMedium();
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(30));
    }

}
