/*
 * Draws two fixed tip strings, each centered horizontally, stacked upward from a point a fixed
 * offset above the inner bottom, after the base line's own drawing, and claims every touch. Text
 * widths and font metrics are measured once in the constructor with a 16 dp paint.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.lyric.style.LyricStyle;
import app.text.util.DimenUtil;

/**
 * 歌词无滚动提示
 */
public class NoScrollTipView extends LyricLine {

	public String[] tips = new String[] {"抱歉，该歌词暂不支持自动滚动", "------------------------"};
	public Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);  //词条
	public Paint.FontMetrics fontMetrics;
	/**
	 * The tips field is initialized first, so its length is known when this array is sized.
	 */
	public float[] widths = new float[tips.length];
	public int lineGap = 10;
	public int bottomOffset = 30;
	public LyricStyle settings;
	
	public NoScrollTipView(Context context, int index, LyricStyle style) {
		super(context, index);
		settings = style;
		// These dp conversions replace the raw field defaults of 10 and 30.
		lineGap = DimenUtil.dpToPx(context, 10);
		bottomOffset = DimenUtil.dpToPx(context, 30);
		paint4.setTextSize(DimenUtil.dpToPx(this.context, 16));
		paint4.setColor(settings.getNormalColor());
		paint4.setTypeface(settings.getTypeface());
		fontMetrics = paint4.getFontMetrics();
		for (int i = 0; i < tips.length; i++) { 
			widths[i] = paint4.measureText(tips[i]);
		}
	}
	
	@Override
	public void measureChildren(int parWidth, int parHeight) {
		// The height is the larger of half the parent height minus yOffset and one font line plus
		// the gap, the bottom offset and 2 dp, minus yOffset.
		int minHeight = parHeight / 2 - yOffset;
		float contentHeight = fontMetrics.bottom - fontMetrics.top + lineGap + bottomOffset + DimenUtil.dpToPx(context, 2) - yOffset;
		if (minHeight > contentHeight) {
			setSize(parWidth, minHeight);
		} else {
			setSize(parWidth, (int) contentHeight);
		}
	}
	
	@Override
	public void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
		float startY = getStartY();
		for (int i = 0; i < tips.length; i++) {
			// Each tip's baseline centers its glyph box on the current startY.
			float y = startY + ( ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom );
			float x = getInnerBounds().left + ( ((getInnerBounds().right - getInnerBounds().left) - widths[i]) / 2 );
			canvas.drawText(tips[i], x, y, paint4);
			// The step is half the glyph box minus its bottom plus the gap, not a full line
			// height: top -20, bottom 5 and gap 10 advance by 7.5 + 10 = 17.5.
			startY += (((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom) + lineGap;
		}
	}
	
	private int getStartY() {
		return getInnerBounds().bottom - bottomOffset;
	}
	
	// 该控件直接拦截点击事件
	@Override
	public boolean isHit(float x, float y) {
		return true;
	}

}
