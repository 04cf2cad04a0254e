/*
 * Draws one message string centered horizontally and vertically in the inner bounds, with an
 * optional offset stroke pass first when the style is bold. The paint, font metrics and text width
 * are set once in the constructor, and drawing reuses that single paint for both passes.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.lyric.style.LyricStyle;
import app.text.util.DimenUtil;

public class NoDualLineView extends LyricText { 

	public NoDualLineView(Context context, LyricStyle settings) {
		super(context, null, settings);
		// A non-empty font name from the style replaces the default message text.
		if (!TextUtils.isEmpty(settings.getFontName())) {
			message = settings.getFontName();
		}
		textPaint.setTextSize(DimenUtil.dpToPx(this.context, 16));
		textPaint.setColor(style.getNormalColor());
		textPaint.setTypeface(style.getTypeface());
		// Metrics and width are cached here, so later changes to the message or the text size are
		// not reflected in layout.
		fontMetrics = textPaint.getFontMetrics();
		textWidth = textPaint.measureText(message);
	}
	
	public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //字体
	
	public Paint.FontMetrics fontMetrics;
	
	public String message = "抱歉，该歌词不支持双行模式";
	
	public float textWidth = 0;

	@Override
	public void measureChildren(int parWidth, int parHeight) { 
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// The height reserves twice the sum of one font line and the style's text size, plus the
		// vertical margins.
		float viewHeight = (metrics.bottom - metrics.top + getStyle().getTextSize()) * 2 + getMarginTop() + getMarginBottom();
		setSize(parWidth, (int) viewHeight);
	}
 
	@Override
	public void layoutChildren(int parLeft, int parTop, int parRight,
			int parBottom) {
		
	}

	@Override
	public void drawChildrenScaled(Canvas canvas, float factor) { 
		drawChildren(canvas);
	}

	@Override
	public void drawChildren(Canvas canvas) {
		// This centers the glyph box on the inner center: with top -20 and bottom 5 the baseline
		// sits 12.5 - 5 = 7.5 below the center.
		float y = innerBounds.centerY() + ( ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom );
		float x = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - textWidth) / 2 );
		if (style.isBold()) {
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeWidth(1);
			textPaint.setFakeBoldText(true);
			textPaint.setColor(style.getBlurColor());
			canvas.drawText(message, x - style.getOffsetX(), y + style.getOffsetX(), textPaint);
		}
		// The stroke pass changed the shared paint, so style, width, bold and color are restored
		// before the fill pass.
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(0);
		textPaint.setFakeBoldText(false);
		textPaint.setColor(style.getNormalColor());
		canvas.drawText(message, x, y, textPaint);
	}

	/**
	 * Zoomed and scaled measuring leave the size unchanged.
	 */
	@Override
	public void measureChildrenZoomed(int parWidth, int parHeight,
			float factor) { 
		
	}

	@Override
	public void measureChildrenScaled(int parWidth, int parHeight,
			float factor) { 
		
	}

}
