package com.dalsaria.dbmusic.business.widget.textbanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * A one-line text banner: a ViewFlipper whose pages are TextViews made by createTextView, each
 * styled by setTextView.
 */
public class TextBannerView extends ViewFlipper {

    public TextBannerView(Context context) {
        super(context);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new page for one line of text, already styled by setTextView.
     */
    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        setTextView(textView);
        return textView;
    }

    /**
     * One line, ellipsized at the end and centred vertically.
     */
    public void setTextView(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }
}
