/*
 * Draws a scrolling column of children whose opacity fades with distance from the middle of the
 * view and whose size depends on their type. Before each child draws, it receives the view's
 * current scroll window and a computed alpha. That alpha is put back to the old value afterwards,
 * so the fade never builds up across frames. Measuring picks each child's scale mode from its
 * type, and drawChildrenScaled uses the same type test to pick the scale factor.
 */
package app.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 缩放型列表，按子元素类型缩放，并按离可视区域中央的距离设置透明度
 */
public class ZoomLayoutGroup extends ScrollLayoutGroup {

	/**
	 * 计算透明度时使用的距离系数
	 */
	public float zoomFactor = 1.3f;

	public ZoomLayoutGroup(Context context, View view, float factor) {
		super(context, view);
		this.zoomFactor = factor;
	}

	@Override
	public void drawChildrenScaled(Canvas canvas, float factor) {

		for (LayoutElement element : children) {

			element.setVisibleTop(view.getScrollY());
			element.setVisibleBottom(view.getScrollY() + view.getHeight());

			int originalAlpha = element.getAlpha();

			// 计算alpha值
			element.setAlpha(this.computeAlpha(element));

			// zoomOutType draws at 1/factor and zoomInType at factor, e.g. factor 2 gives 0.5 and
			// 2; other types draw unscaled.
			if (element.getType() == zoomOutType) {
				element.drawScaled(canvas, 1 / factor);
			} else if (element.getType() == zoomInType) {
				element.drawScaled(canvas, factor);
			} else {
				element.drawScaled(canvas, 1);
			}

			element.setAlpha(originalAlpha);
		}
	}

	/**
	 * 绘制前为每个子元素设置可视范围和透明度
	 */
	@Override
	public void drawChildren(Canvas canvas) {
		for (int i = 0; i < children.size(); i++) {
			LayoutElement element = children.get(i);
			element.setVisibleTop(view.getScrollY());
			element.setVisibleBottom(view.getScrollY() + view.getHeight());

			int originalAlpha = element.getAlpha();

			// 计算alpha值
			int alpha = this.computeAlpha(element);
			element.setAlpha(alpha);

			element.draw(canvas);

			element.setAlpha(originalAlpha);
		}
	}

	@Override
	public void measureChildrenZoomed(int parentWidth, int parentHeight, float factor) {
		int childrenH = 0;
		for (LayoutElement element : children) {

			if (element.getType() == zoomOutType) {
				element.setScaleMode(ScaleMode.ZOOM_OUT);
			} else if (element.getType() == zoomInType) {
				element.setScaleMode(ScaleMode.ZOOM_IN);
			} else {
				element.setScaleMode(ScaleMode.STANDARD);

			}
			element.measureZoomed(parentWidth - this.getMarginLeft() - this.getMarginRight(), parentHeight, factor);
			childrenH += element.getHeight() + element.getPaddingTop() + element.getPaddingBottom();
		}
		this.setSize(parentWidth, childrenH + getMarginTop() + getMarginBottom());
	}

	private int computeAlpha(LayoutElement element) {
		// The distance from the view's vertical centre is divided by height × zoomFactor and
		// capped at 0.9, so alpha bottoms out at 25; e.g. height 1000, zoomFactor 1.3, scrollY 0
		// and centerY 760 give 260 / 1300 = 0.2 and alpha about 204.
		float factor = Math.abs(element.getBounds().centerY() - view.getScrollY() - view.getHeight() / 2) / (view.getHeight() * zoomFactor);

		if (factor > 0.9f) {
			factor = 0.9f;
		}

		int alpha = (int) (255 - (factor < 0 ? 0 : factor) * 255);

		if (alpha < 0) {
			alpha = 0;
		}

		if (alpha > 255) {
			alpha = 255;
		}

		return alpha;
	}

}
