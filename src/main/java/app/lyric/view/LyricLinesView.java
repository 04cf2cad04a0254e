/*
 * Wraps an array of text into lines with a TextLayouter, sizes the view to the stacked lines plus
 * spacing and margins, and draws each visible line with its own alignment. measureChildren fills
 * `lines`, and drawChildren, isHit and measureChildrenScaled all read it, so measureChildren must
 * run first. While drawing, a running chunk count gives each line its range of global chunk
 * indices, which drawLine receives so subclasses can highlight part of the text.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.style.LyricStyle;
import app.widget.layout.text.TextLayouter;
import app.widget.layout.text.TextLine;
import app.widget.layout.text.WrapTextLayouter;

public class LyricLinesView extends LyricText {

	public LyricLinesView(Context context, String[] texts, LyricStyle settings, int lineMode) {
		super(context, texts, settings);
		this.type = lineMode;
		layoutHelper = new WrapTextLayouter();
	}
	
	public TextLayouter layoutHelper;
	
	public TextLine[] lines;
	
	public RectF lineRect = new RectF();
	
	/** 行距 */
	public int lineSpacing;

	public int getLineSpacing() {
		return lineSpacing;
	}

	/** 绘制歌词一行 */
	public void drawLine(Canvas canvas, TextLine dynamicLine, String text, float x, float y, Paint paint, int startIndex, int endIndex, RectF rect) {
		// 暗词描边
		if (style.isBold()) {
			canvas.drawText(text, x - style.getOffsetX(), y + style.getOffsetX(), getStrokePaint());
		}
		canvas.drawText(text, x, y, applyNormalPaint());
	}
	
	@Override
	public void measureChildren(int parWidth, int parHeight) {
		// The layout width is the parent width minus the left and right margins, and the style's
		// scale ratio is passed to the layouter.
		lines = layoutHelper.layout(texts, parWidth - getMarginLeft() - getMarginRight(), applyNormalPaint(), style.getScaleRatio()); 
		int contentHeight = 0;
		for (int i = 0; i < lines.length; i++) {
			contentHeight += lines[i].getHeight();
		}
		// Spacing is added only between lines: three lines of height 20 with spacing 5 give 60 + 2
		// × 5 = 70.
		contentHeight += lineSpacing * (lines.length - 1);
		
		setSize(parWidth, contentHeight + getMarginTop() + getMarginBottom());
	}

	@Override
	public void layoutChildren(int parLeft, int parTop, int parRight,
			int parBottom) {
		 
	}

	@Override
	public void measureChildrenZoomed(int parWidth, int parHeight,
			float factor) { 
		// The zoom factor is ignored; sizing uses the already laid-out lines at a factor of 1.
		measureChildrenScaled(parWidth, parHeight, 1.0f);
	}

	@Override
	public void drawChildrenScaled(Canvas canvas, float factor) {
		drawChildren(canvas);
	}

	@Override
	public void measureChildrenScaled(int parWidth, int parHeight,
			float factor) {
		int contentHeight = 0;
		for (int i = 0; i < lines.length; i++) {
			contentHeight += lines[i].getHeight();
		}
		contentHeight += lineSpacing * (lines.length - 1);
		setSize(parWidth, contentHeight + getMarginTop() + getMarginBottom());
	}

	@Override
	public int getType() {
		return type;
	}
	
	@Override
	public int getMeasuredHeight() { 
		// When any line exists, this reports only the first line's height plus the vertical
		// margins, not the full content height.
		if (lines.length > 0) {
			int contentHeight = (int) lines[0].getHeight();
			return contentHeight + getMarginTop() + getMarginBottom();
		}
		return super.getMeasuredHeight();
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
	
	public boolean isVisible(RectF rect) {
		// A value of -1 on either visible edge means no visible window is set, so every line is
		// treated as visible.
		if (getVisibleTop() == -1 || getVisibleBottom() == -1)
			return true;
		// With shadow enabled the whole line box must lie inside the window; otherwise only its
		// top edge has to fall between the window's top and bottom.
		if (style.isShadowEnabled())
			return (rect.bottom <= getVisibleBottom() && 
					rect.top >= getVisibleTop());
		if (getVisibleTop() <= rect.bottom
				&& rect.top <= getVisibleBottom() && rect.top >= getVisibleTop()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void drawChildren(Canvas canvas) {
		// 计算偏移量 
		float cursorY = 0;
		float nextCursorY = 0;
		int curLineT = 0;
		for (int i = 0; i < lines.length; i++) {
			// 绘制行开始的基线
			float lineCenterY = cursorY + lines[i].getHeight() / 2;
			float baseline = (innerBounds.top + lineCenterY) + lines[i].getBaseline();
			// 下一行行开始位置
			cursorY = (lineCenterY + 
				(lines[i].getHeight() / 2 + lineSpacing));
			// 计算绘制位置：0 居中，2 靠右，其他靠左
			float x = 0;
			switch (getAlignment()) {
				case 0:
					x = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - lines[i].getWidth()) / 2 );
					break;
				case 2:
					x = getInnerBounds().right - lines[i].getWidth(); 
					break;
				default:
					x = getInnerBounds().left; 
					break;
			}
			// nextCursorY keeps the same running sum as cursorY but gives the top edge of the line
			// box used for the visibility test.
			lineRect.left = x;
			lineRect.top = getInnerBounds().top + nextCursorY;
			lineRect.right = x + lines[i].getWidth();
			lineRect.bottom = lineRect.top + lines[i].getHeight();
			nextCursorY += lines[i].getHeight() + lineSpacing;
			
			if (isVisible(lineRect)) { 
				drawLine(canvas, lines[i], lines[i].getText(), x, baseline, applyNormalPaint(), curLineT, curLineT + lines[i].getChunks().length, lineRect);
			} 
			curLineT += lines[i].getChunks().length;
		}
	} 

	@Override
	public boolean isHit(float x, float y) { 
		float top = 0;
		for (int i = 0; i < lines.length; i++) {
			// 0 居中，2 靠右，其他靠左
			float x0 = 0;
			switch (getAlignment()) {
				case 0:
					x0 = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - lines[i].getWidth()) / 2 );
					break;
				case 2:
					x0 = getInnerBounds().right - lines[i].getWidth(); 
					break;
				default:
					x0 = getInnerBounds().left; 
					break;
			}
			// The vertical bands start at the outer bounds top, while the horizontal extent uses
			// the inner bounds.
			float y0 = getBounds().top + top;
			float x1 = x0 + lines[i].getWidth(); 
			float y1 = y0 + lines[i].getHeight() + lineSpacing;
			if (i == lines.length - 1) { // 保证最后的子项无间隔
				y1 = getBounds().bottom;
			}
			if (y > y0 && y < y1) { // 判断是否命中, 空的与间隔的算未点击上
				// Inside a line's band, only an x left or right of that line's text returns true;
				// an x inside the text keeps the search going.
				if (x < x0 || x > x1) {
					return true;
				}
			}
			top += (lines[i].getHeight() + lineSpacing);
		}
		return false;
	}

	
	
}
