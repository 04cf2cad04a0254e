/*
 * Draws a wrapped lyric line karaoke-style. The selected line, the one whose lineIndex equals the
 * style's gravity, is drawn in the normal paint and then drawn again in the highlight paint,
 * clipped to the left fraction `progress` of its width. The progress comes from chunk widths using
 * the style's getMaxLines and getLineMode values as the chunk index and percent. Lines that are
 * not selected, or have no progress yet, get only the normal paint, with an offset stroke pass
 * first when the style is bold.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.style.LyricStyle;

public class ProgressWordView extends WrappedLyric {

	public ProgressWordView(Context context, String[] texts, LyricStyle settings, int lineMode) {
		super(context, texts, settings, lineMode);
	}
	
	public float progress;
	
	public RectF highlightRect = new RectF();
	
	@Override
	public void drawTextLine(Canvas canvas, String text, float x, float y,
			Paint paint) {
		selected = getStyle().getGravity() == lineIndex;
		if (selected) {
			updateProgress(getStyle().getMaxLines(), getStyle().getLineMode());
			// 绘制选中的阴词以及匹配之前的单词
			if (progress > 0) { // 要有高亮的字符
				// The clip box spans the line from its x position and starts at the inner bounds
				// top for one line height.
				highlightRect.left = x;
				highlightRect.right = x + line.getWidth();
				highlightRect.top = getInnerBounds().top;
				highlightRect.bottom = highlightRect.top + line.getHeight();
				// 计算横向偏移量  
				if (line.getWidth() > getInnerBounds().right - getInnerBounds().left && progress > 0.1) {
					// The translation comes before save(), so restore() does not undo it and it
					// stays in effect on the canvas afterward.
					canvas.translate((int) (progress * (getInnerBounds().right - getInnerBounds().left - line.getWidth())), 0);
				}
				// 暗词描边
				if (style.isBold()) {
					canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
				}
				canvas.drawText(text, x, y, applyNormalPaint());
				// save and restore limit the clip to the highlight pass.
				canvas.save();
				// A left edge of 10, width 200 and progress 0.25 put the clip's right edge at 60.
				highlightRect.right = highlightRect.left + line.getWidth() * progress;
				canvas.clipRect(highlightRect);
				canvas.drawText(text, x, y, applyHighlightPaint());
				canvas.restore();
			} else { // 无高亮的字符
				if (style.isBold()) 
					canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
				canvas.drawText(text, x, y, applyNormalPaint());
			}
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
		highlightIndex = index;
		highlightPercent = percent;
		float onPixel = 0;
		// The loop runs up to index even when there are fewer chunks; with 2 chunks and index 4,
		// only the full widths of both chunks are counted.
		for (int i = 0; i <= index; i++) {
			if (i < line.getChunks().length) { // 超出分块数量的序号忽略
				if (i != index) {
					onPixel += line.getChunks()[i].getWidth();
				} else {
					onPixel += line.getChunks()[i].getWidth() * percent / 100f;	
				}
			}
		}
		progress =  onPixel / line.getWidth();
	}
	
}
