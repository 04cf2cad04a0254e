/*
 * Draws a wrapped lyric line entirely in the highlight paint when the style's gravity equals this
 * view's lineIndex, and in the normal paint otherwise, with an offset stroke pass first when the
 * style is bold. For the selected line it also computes how far the highlight has progressed from
 * chunk widths. When the line is wider than the inner bounds, that progress shifts the canvas left
 * to scroll the line.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.style.LyricStyle;

/**
 * 高亮行绘制控件<br>
 * 选中时整行使用高亮画笔绘制
 */
public class ProgressLineView extends WrappedLyric {
	
	public ProgressLineView(Context context, String[] texts, LyricStyle settings, int lineMode) {
		super(context, texts, settings, lineMode);
	}
	
	public float progress;

	@Override
	public void drawTextLine(Canvas canvas, String text, float x, float y,
			Paint paint) {
		selected = getStyle().getGravity() == lineIndex;
		if (selected) {
			// The style's getMaxLines and getLineMode values serve as the chunk index and percent
			// for the progress calculation.
			updateProgress(getStyle().getMaxLines(), getStyle().getLineMode());
			// 绘制选中的阴词以及匹配之前的单词
			// 计算横向偏移量  
			if (line.getWidth() > getInnerBounds().right - getInnerBounds().left && progress > 0.1) {
				// The shift is negative: progress 0.5 on a 300-pixel line in 200-pixel bounds
				// moves the canvas by 0.5 × (200 - 300) = -50.
				canvas.translate((int) (progress * (getInnerBounds().right - getInnerBounds().left - line.getWidth())), 0);
			}
			// 暗词描边
			if (style.isBold()) {
				canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
			}
			canvas.drawText(text, x, y, applyHighlightPaint());
		} else {
			if (style.isBold()) 
				canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
			canvas.drawText(text, x, y, applyNormalPaint());
		}
		
	}
	
	/**
	 * 根据高亮字序号与百分比计算当前行的高亮进度
	 * @param index 高亮字序号
	 * @param percent 当前字的进度百分比
	 */
	public void updateProgress(int index, int percent) {
		// Like the word view, chunks past the end are skipped: index may reach or exceed the chunk
		// count.
		highlightIndex = index;
		highlightPercent = percent;
		float onPixel = 0;
		// With chunk widths 40, 60 and 50, index 1 and percent 50, the sum is 40 + 30 = 70.
		for (int i = 0; i <= index && i < line.getChunks().length; i++) {
			if (i != index) {
				onPixel += line.getChunks()[i].getWidth();
			} else {
				onPixel += line.getChunks()[i].getWidth() * percent / 100f;	
			}
		}
		// Progress is the highlighted fraction of the line width, so the example above gives 70 /
		// 150 ≈ 0.47.
		progress =  onPixel / line.getWidth();
	}

	
}
