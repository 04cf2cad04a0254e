/*
 * Draws its own marquee instead of the normal text. setText2 measures the text and fixes the start
 * and end offsets. While started, onDraw paints the text one pixel further left each frame and
 * calls invalidate to keep redrawing. The text moves from the right edge until it is fully off the
 * left, then restarts. setText3 chooses by length between this scrolling text and plain TextView
 * text.
 */
package com.dalsaria.dbmusic.business.widget.textbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *    desc   : 滚动文字配置
 */
public class AutoScrollTextView extends TextView {

    public float textLength = 0f;// 文本长度
    public float viewWidth = 0f;

    public float tx = 0.0f;
    public float ty = 0.0f;

    public float temp_tx1 = 0.0f;
    public float temp_tx2 = 15f;

    public boolean isStarting = false;
    public Paint paint = null;// 画笔
    public String text = "";// 显示的字

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 开启
    public void startMarquee() {
        isStarting = true;
        invalidate();
    }
    // 关闭
    public void stopMarquee() {
        isStarting = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isStarting) {
            paint.setARGB(255, 200, 200, 200); // 画笔字体颜色
            // x = temp_tx1 - tx. With viewWidth 110 and textLength 50, tx runs from 50 to 210, so
            // x runs from 110 (right edge) to -50 (text just gone).
            canvas.drawText(text, temp_tx1 - tx, ty, paint);
            tx += 1;
            if (tx >= temp_tx2) { // 末尾的开头位置标记
                // Setting tx back to textLength restarts the next pass at the right edge.
                tx = temp_tx1 - viewWidth;
            }
            // 触发重绘，继续滚动
            invalidate();
        }
        super.onDraw(canvas);
    }

    /**
     * Sets the text to marquee.
     *
     * @param text
     *            the new text information
     */
    public void setText2(String text) {
        paint = getPaint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        this.text = text;
        this.textLength = paint.measureText(text);// 获取文本长度
        this.viewWidth = this.getWidth();// 获取宽度
        // getWidth returns 0 before layout, so a fixed 110 is used instead.
        if (viewWidth == 0) {
            viewWidth = 110;
        }
        this.tx = this.textLength;
        this.temp_tx1 = this.viewWidth + this.textLength;
        this.temp_tx2 = viewWidth + this.textLength * 2;
        // Baseline y is the text size plus the top padding.
        this.ty = getTextSize() + getPaddingTop(); // 每个文字的大小
    }

    /**
     * 设置文字是否滚动
     * @param s 文字
     * @param count 超过该长度时滚动显示
     */
    public void setText3(String s,int count){
        // Only one of the two texts is non-empty: a long string scrolls with the TextView text
        // cleared, and a short one shows normally with an empty marquee string.
        if (s.length()>count){
            setText2(s);
            setText("");
        }else {
            setText(s);
            setText2("");
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }


}
