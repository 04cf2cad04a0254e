/*
 * Extends the wrapped line list with a scaled copy of the lines, used while this view is the
 * current one, and a per-factor copy used for zoom animation. `selected` is recomputed from the
 * style's gravity and this view's type before sizing and drawing, and getActiveLines picks
 * scaledLines or lines from it. On the current view, computeProgress turns style values into a
 * global chunk index and a percent, and drawLine uses each line's chunk range to draw it unlit,
 * partly lit through a clip, or fully lit. measureChildren must run before drawing because it
 * builds scaledLines, and measureChildrenZoomed must run before drawChildrenScaled because it
 * builds zoomLines.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.json.LyricVersion;
import app.lyric.style.LyricStyle;
import app.widget.layout.text.TextChunk;
import app.widget.layout.text.TextLine;

import java.util.ArrayList;
import java.util.List;

public class ZoomLyricLinesView extends LyricLinesView { 

	public ZoomLyricLinesView(Context context, String[] texts,
			LyricStyle settings, int type) {
		super(context, texts, settings, type);
	}

	/**
	 * Text size depends on the mode: Translation uses getBackColor and Transliteration uses
	 * getBackAlpha when that value is not -1; otherwise it is getShadowAlpha times the scale
	 * ratio. This method shares fillPaint with applyHighlightPaint, so each call overwrites the
	 * other's settings.
	 */
	private Paint getNormalPaint() {
		// 普通状态
		fillPaint.setColor(style.getNormalColor());
		// The alpha is set after the color because setColor also replaces the paint's alpha.
		fillPaint.setAlpha(scaledAlpha(style.getNormalColor()));
		if (style.isBold()) {
			fillPaint.setFakeBoldText(true);
		} else {
			fillPaint.setFakeBoldText(false);
		}
		if (LyricVersion.Translation == mode && style.getBackColor() != -1) { 
			fillPaint.setTextSize(style.getBackColor());
		} else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
			fillPaint.setTextSize(style.getBackAlpha());
		} else {
			fillPaint.setTextSize(style.getShadowAlpha() * style.getScaleRatio());
		} 
		return fillPaint;
	}
	
	// 当前的行
	private TextLine[] getActiveLines() {
		// This depends on `selected` having been set by drawLine, measureChildrenScaled or
		// drawChildrenScaled.
		return selected ? scaledLines : lines;
	}
	
	// 计算高亮位置
	private void computeProgress() {
		// With a single line, the style's index and percent are used directly.
		if (getActiveLines().length == 1) {
			highlightIndex = getStyle().getMaxLines();
			highlightPercent = getStyle().getLineMode();
		} else {
			// cursor counts chunks whose index is below the target and hitLine counts chunks equal
			// to it; the break leaves only the current line's chunk loop.
			int hitLine = 0; 
			int cursor = 0; // 已经算过的字的数量
			for (TextLine line : getActiveLines()) {
				for (TextChunk txt : line.getChunks()) { 
					if (txt.getIndex() < getStyle().getMaxLines()) {
						cursor++;
					} else if (txt.getIndex() == getStyle().getMaxLines()) {
						hitLine++;
					} else if (txt.getIndex() > getStyle().getMaxLines()) {
						break;
					}
				} 
			}
			// With exactly one matching chunk, the target becomes its position among all chunks:
			// indices [0, 1] and [2, 3] with target 2 give cursor 2.
			if (hitLine == 1) {
				highlightIndex = cursor;
				highlightPercent = getStyle().getLineMode();
			} else { // hitLine > 1 or hitLine == 0
				// Several matches spread the percent across them. Indices [0, 1] and [2, 2, 3]
				// with target 2 and percent 60 give 2 × 60 / 100 = 1, so the index is 3 at 100
				// percent. With no match the index is the target at 100 percent.
				int percent = hitLine * getStyle().getLineMode();
				int equlIndex = percent / 100;
				highlightIndex = getStyle().getMaxLines() + equlIndex;
				highlightPercent = 100;
			}
		}
	}
	
	@Override
	public Paint applyHighlightPaint() { 
		fillPaint.setColor(style.getHighlightColor());
		fillPaint.setAlpha(scaledAlpha(style.getHighlightColor()));
		if (style.isBold()) {
			fillPaint.setFakeBoldText(true);
		} else {
			fillPaint.setFakeBoldText(false);
		}
		if (LyricVersion.Translation == mode && style.getBackColor() != -1) { 
			fillPaint.setTextSize(style.getBackColor());
		} else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
			fillPaint.setTextSize(style.getBackAlpha());
		} else {
			fillPaint.setTextSize(style.getShadowAlpha() * style.getScaleRatio());
		} 
		return fillPaint;
	}
	
	@Override
	public Paint getStrokePaint() { 
		// The stroke paint is created lazily and then reused. In the fallback size branch it is
		// scaled by the ratio only while selected.
		if (strokePaint == null) {
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		if (style.isBold()) {
			strokePaint.setFakeBoldText(true);
		} else {
			strokePaint.setFakeBoldText(false); 
		}
		strokePaint.setStrokeWidth(style.getAlphaScale());
		strokePaint.setColor(style.getBlurColor());
		strokePaint.setAlpha(scaledAlpha(style.getBlurColor()));
		if (LyricVersion.Translation == mode && style.getBackColor() != -1) { 
			strokePaint.setTextSize(style.getBackColor());
		} else if (LyricVersion.Transliteration == mode && style.getBackAlpha() != -1) {
			strokePaint.setTextSize(style.getBackAlpha());
		} else {
			if (selected) {
				strokePaint.setTextSize(style.getShadowAlpha() * style.getScaleRatio());
			} else {
				strokePaint.setTextSize(style.getShadowAlpha());
			} 
		} 
		return strokePaint;
	}
	
	@Override
	public void drawLine(Canvas canvas, TextLine line, String text, float x, float y, Paint paint, int startIndex, int endIndex, RectF rect) {
		// 是否为当前行
		selected = getStyle().getGravity() == this.type;
		// 暗词描边
		if (style.isBold()) {
			canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
		}
		// 当前行是否以本次的开始行一致
		if (! selected) {
			canvas.drawText(text, x, y, applyNormalPaint());
		} else {
			computeProgress(); // 计算当前该行的高亮位置
			// Chunk indices before this line's range leave it unlit; indices past its end light
			// the whole line.
			if (highlightIndex < startIndex) { // 未到时间
				canvas.drawText(text, x, y, getNormalPaint());
			} else if (highlightIndex < endIndex) { // 该歌词行， 继续绘制
				// equl is the offset within this line: start 3, highlight index 5, percent 40 and
				// widths 10, 20 and 30 give 10 + 20 + 12 = 42.
				int equl = highlightIndex - startIndex;
				float onPixel = 0;
				for (int i = 0; i <= equl; i++) {
					if (i != equl) {
						onPixel += line.getChunks()[i].getWidth();
					} else {
						onPixel += line.getChunks()[i].getWidth() * highlightPercent / 100f;
					}
				}
				float progress =  onPixel / line.getWidth();
				if (progress > 0) {
					canvas.drawText(text, x, y, getNormalPaint());
					canvas.save();
					// lineRect was set by drawChildren for this line, so the clip starts at the
					// line's left edge.
					lineRect.right = lineRect.left + line.getWidth() * progress;
					canvas.clipRect(lineRect);
					canvas.drawText(text, x, y, applyHighlightPaint());
					canvas.restore();
				} else {
					canvas.drawText(text, x, y, getNormalPaint());
				} 
			} else { // 已经走过了 
				canvas.drawText(text, x, y, applyHighlightPaint());
			}
		}
	}

	public TextLine[] zoomLines;
	
	public TextLine[] scaledLines;
	
	@Override
	public void measureChildren(int parWidth, int parHeight) {
		super.measureChildren(parWidth, parHeight); 
		// The scaled copy is built from the freshly laid-out lines using the style's scale ratio.
		scaledLines = scaleLines(lines, getStyle().getScaleRatio());
	}

	@Override
	public void measureChildrenScaled(int parWidth, int parHeight,
			float factor) {
		// Re-evaluating selection here makes the height follow the scaled lines when this view is
		// the current one.
		selected = getStyle().getGravity() == this.type;
		int contentHeight = 0;
		for (int i = 0; i < getActiveLines().length; i++) {
			contentHeight += getActiveLines()[i].getHeight();
		}
		contentHeight += lineSpacing * (getActiveLines().length - 1);
		setSize(parWidth, contentHeight + getMarginTop() + getMarginBottom());
	}

	@Override
	public void measureChildrenZoomed(int parWidth, int parHeight,
			float factor) { 
		// The zoomed lines are rebuilt on every zoom measure and are drawn by drawChildrenScaled.
		zoomLines = getZoomedLines(factor);
		int contentHeight = 0;
		for (int i = 0; i < zoomLines.length; i++) {
			contentHeight += zoomLines[i].getHeight();
		}
		contentHeight += lineSpacing * (zoomLines.length - 1); 
		setSize(parWidth, contentHeight + getMarginTop() + getMarginBottom());
	}

	@Override
	public void drawChildrenScaled(Canvas canvas, float factor) {
		// Zoomed drawing paints each whole line with no progress highlight and no visibility test.
		selected = getStyle().getGravity() == this.type; 
		// 计算偏移量
		float cursorY = 0;
		for (int i = 0; i < zoomLines.length; i++) {
			float lineCenterY = cursorY + zoomLines[i].getHeight() / 2;
			float baseline = (innerBounds.top + lineCenterY) + zoomLines[i].getBaseline();
			cursorY = (lineCenterY + 
					(zoomLines[i].getHeight() / 2 + lineSpacing));
			// 计算绘制位置：0 居中，2 靠右，其他靠左
			float x = 0;
			switch (getAlignment()) {
				case 0:
					x = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - zoomLines[i].getWidth()) / 2 );
					break;
				case 2:
					x = getInnerBounds().right - zoomLines[i].getWidth(); 
					break;
				default:
					x = getInnerBounds().left; 
					break;
			} 
			// The paint getters set a size first, which the scale mode then overrides. ZOOM_IN
			// uses the base size times the factor, ZOOM_OUT the base size times the ratio times
			// the factor, and STANDARD the base size alone.
			Paint scalePaint = applyNormalPaint();
			Paint strokePaint = getStrokePaint();
			switch (getScaleMode()) {
				case ZOOM_IN:
					scalePaint.setTextSize(getStyle().getShadowAlpha() * factor);
					strokePaint.setTextSize(getStyle().getShadowAlpha() * factor);
					break;
				case ZOOM_OUT:
					scalePaint.setTextSize(getStyle().getShadowAlpha() * getStyle().getScaleRatio() * factor);
					strokePaint.setTextSize(getStyle().getShadowAlpha() * getStyle().getScaleRatio() * factor);  
					break;
				case STANDARD:
					scalePaint.setTextSize(getStyle().getShadowAlpha());
					strokePaint.setTextSize(getStyle().getShadowAlpha());
					break;
				default:
					break;
			}
			float lineHeight = zoomLines[i].getHeight();
			
			// 暗词描边
			if (style.isBold()) {
				canvas.drawText(zoomLines[i].getText(), x - style.getOffsetX(), baseline + style.getOffsetX(), strokePaint);
			}
			canvas.drawText(zoomLines[i].getText(), x, baseline, scalePaint); 

			int chunkCount = zoomLines[i].getChunks().length; 
		}
	}

	@Override
	public void drawChildren(Canvas canvas) {
		
		// 计算偏移量
		float cursorY = 0;
		float nextCursorY = 0;
		int curLineT = 0;
		// This follows the base class layout but reads the active line set, so the scaled lines
		// are drawn while this view is selected.
		for (int i = 0; i < getActiveLines().length; i++) {
			float lineCenterY = cursorY + getActiveLines()[i].getHeight() / 2;
			float baseline = (innerBounds.top + lineCenterY) + getActiveLines()[i].getBaseline();
			// 下一行行开始位置
			cursorY = (lineCenterY + 
					(getActiveLines()[i].getHeight() / 2 + lineSpacing));
			// 计算绘制位置：0 居中，2 靠右，其他靠左
			float x = 0;
			switch (getAlignment()) {
				case 0:
					x = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - getActiveLines()[i].getWidth()) / 2 );
					break;
				case 2:
					x = getInnerBounds().right - getActiveLines()[i].getWidth(); 
					break;
				default:
					x = getInnerBounds().left; 
					break;
			}
			
			lineRect.left = x;
			lineRect.top = getInnerBounds().top + nextCursorY;
			lineRect.right = x + getActiveLines()[i].getWidth();
			lineRect.bottom = lineRect.top + getActiveLines()[i].getHeight();
			nextCursorY += getActiveLines()[i].getHeight() + lineSpacing;

			if (isVisible(lineRect)) { 
				drawLine(canvas, getActiveLines()[i], getActiveLines()[i].getText(), x, baseline, applyNormalPaint(), curLineT, curLineT + getActiveLines()[i].getChunks().length, lineRect);
			} 
			curLineT += getActiveLines()[i].getChunks().length;
		}
	}

	/**
	 * ZOOM_OUT scales the already scaled lines by 1 / factor: a ratio of 1.5 and a factor of 1.5
	 * bring them back to the base size. ZOOM_IN scales the base lines by the factor, and other
	 * modes copy them at 1.
	 */
	private TextLine[] getZoomedLines(float factor) {
		TextLine[] textLine = null;
		switch (getScaleMode()) {
			case ZOOM_IN:
				textLine = scaleLines(lines, factor);
				break;
			case ZOOM_OUT:
				textLine = scaleLines(scaledLines, 1f / factor);
				break;
			default:
				textLine = scaleLines(lines, 1f);
				break; 
		}
		return textLine;
	}
	
	/**
	 * New TextLine objects are built with height, width and baseline multiplied, while text and
	 * padding are carried over unchanged.
	 */
	private TextLine[] scaleLines(TextLine[] lines, float ratio) {
		List<TextLine> zoomLines = new ArrayList<TextLine>();
		for (TextLine line : lines) {
			TextLine zoomLine = new TextLine();
			zoomLine.setChunks(scaleChars(line.getChunks(), ratio));
			zoomLine.setText(line.getText());
			zoomLine.setHeight(line.getHeight() * ratio);
			zoomLine.setWidth(line.getWidth() * ratio);
			zoomLine.setPadding(line.getPadding());
			zoomLine.setBaseline(line.getBaseline() * ratio);
			zoomLines.add(zoomLine);
		}
		return zoomLines.toArray(new TextLine[zoomLines.size()]);
	}
	
	private TextChunk[] scaleChars(TextChunk[] charWidths, float ratio) {
		List<TextChunk> chars = new ArrayList<TextChunk>();
		for (TextChunk c : charWidths) {
			// Only the chunk width is scaled; index and length are kept, so highlight indices
			// still line up with the scaled chunks.
			chars.add(new TextChunk(c.getText(), c.getIndex(), c.getWidth() * ratio, c.getLength()));
		}
		return chars.toArray(new TextChunk[chars.size()]); 
	}

}
