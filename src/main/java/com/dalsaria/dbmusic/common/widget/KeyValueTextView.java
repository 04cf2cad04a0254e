/*
 * Draws one row of text on a solid background: the key is at the left padding and the value is
 * right-aligned against the right padding, both on one baseline. The constructor reads colours,
 * text size, the key and the background from XML attributes and builds the two paints. onMeasure
 * fixes the height from the key paint's font metrics plus vertical padding. setValue and
 * setBackGround store the new value and request a redraw.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

import app.ui.anim.ResourceUtils;

public class KeyValueTextView extends android.view.View {

    public KeyValueTextView(Context context) {
        this(context, null);
    }

    public Paint mKeyPaint;
    public Paint mValuePaint;
    public int mSize;
    public String mValue;
    public String mKey;

    /**
     * Opaque ARGB defaults, kept when the matching XML attribute is absent.
     */
    public int mKeyColor = 0xffffffff;
    public int mValueColor = 0xff5ffff1;

    public int mBackGround = 0xff222c42;


    @Override
    public void onDraw(Canvas canvas) {
        // Both strings use the key paint's metrics; the constructor gives both paints the same
        // text size.
        Paint.FontMetrics fontMetrics = mKeyPaint.getFontMetrics();
        // The background is filled before the null checks, so a view with no key still shows its
        // colour.
        canvas.drawColor(mBackGround);
        if (mKey == null) {
            return;
        }

        canvas.drawText(
                mKey,
                getPaddingLeft(),
                getPaddingTop() - fontMetrics.ascent,
                mKeyPaint);

        if (mValue == null) {
            return;
        }
        // The value's measured bounds give its pixel width, which is needed to right-align it.
        Rect rect = new Rect();
        this.mValuePaint.getTextBounds(mValue, 0, mValue.length(), rect);

        canvas.drawText(
                mValue,
                canvas.getWidth() - getPaddingRight() - rect.width(),
                getPaddingTop() - fontMetrics.ascent,
                mValuePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fontMetrics = mKeyPaint.getFontMetrics();
        // Height is padding plus descent minus ascent, e.g. 10 + 10 + 7 - (-28) = 55, forced as
        // EXACTLY whatever the parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getPaddingTop() + getPaddingBottom() + fontMetrics.descent - fontMetrics.ascent), MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueTextView);
        if (typedArray != null) {
            // The text size attribute is read as a plain integer, default 30, and converted to
            // pixels below.
            mSize = typedArray.getInteger(R.styleable.KeyValueTextView_kv_textSize, 30);
            mKeyColor = typedArray.getColor(R.styleable.KeyValueTextView_key_color, mKeyColor);
            mValueColor = typedArray.getColor(R.styleable.KeyValueTextView_value_color, mValueColor);

            mKey = typedArray.getString(R.styleable.KeyValueTextView_kv_key);
            mBackGround = typedArray.getColor(R.styleable.KeyValueTextView_kv_bg, mBackGround);
            typedArray.recycle();
        }


        // The paints are built only after the attributes are read, so the XML colours and size
        // apply to them.
        mKeyPaint = new Paint();
        mValuePaint = new Paint();

        mKeyPaint.setColor(mKeyColor);
        mKeyPaint.setTextSize(ResourceUtils.getDimensionPixelOffset(mSize));

        mValuePaint.setColor(mValueColor);
        mValuePaint.setTextSize(ResourceUtils.getDimensionPixelOffset(mSize));
    }

    public void setValue(String value) {
        mValue = value;
        invalidate();
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setBackGround(int backGround) {
        mBackGround = backGround;
        invalidate();
    }
}
