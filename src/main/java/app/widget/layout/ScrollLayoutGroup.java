package app.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import app.lyric.view.LyricLine;

/**
 * 一个滚动块，绘制前将滚动视图的可视范围传给子元素
 */
public class ScrollLayoutGroup extends LayoutGroup {

	/**
	 * 滚动视图
	 */
	public View view;

	public ScrollLayoutGroup(Context context, View view) {
		super(context);
		this.view = view;
	}

	/**
	 * 确认矩形是否可视
	 */
	public boolean isRectVisible(Rect r) {

		// Visible when the rect overlaps [scrollY, scrollY + height], inclusive. A rect starting
		// above scrollY counts as visible while its lower part is still on screen.
		return view.getScrollY() <= r.bottom && r.top <= (view.getScrollY() + view.getHeight());
	}

	public boolean isSpecialItem(LayoutElement element) {
		return element instanceof LyricLine;
	}

	/**
	 * 绘制前为每个子元素设置当前可视范围
	 */
	@Override
	public void drawChildren(Canvas canvas) {
		// The range is reset before each child's draw because the scroll position can change
		// between frames.
		for (LayoutElement element : children) {

			element.setVisibleTop(view.getScrollY());
			element.setVisibleBottom(view.getScrollY() + view.getHeight());

			element.draw(canvas);
		}
	}
}
