/*
 * Contract for turning an array of strings into measured text lines.
 */
package app.widget.layout.text;

import android.graphics.Paint;

public interface TextLayouter {
	/**
	 * 将文本布局成一行或多行
	 */
	TextLine[] layout(String[] texts, int parentWidth, Paint paint, float factor);
}
