/*
 * Stacks child elements vertically in list order, and each child gets the full width less this
 * group's side margins. measureChildren and its zoomed and scaled forms measure every child and
 * sum their heights. layoutChildren places the children top to bottom with a running offset, and
 * draw calls, visibility, alpha and hit tests are forwarded to every child. The group's height is
 * the children's sum plus its own top and bottom margins, which layout then subtracts again
 * through innerBounds.
 */
package app.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LayoutGroup extends LayoutElement {

	/**
	 * 所有子元素
	 */
	public List<LayoutElement> children = new ArrayList<LayoutElement>();

	public boolean dirty = false;

	/**
	 * ZoomLayoutGroup compares these with each child's type; both default to 0, and zoomOutType is
	 * tested first, so it wins when the two are equal.
	 */
	public int zoomOutType;
	public int zoomInType;

	public LayoutGroup(Context context) {
		super(context);
	}

	public boolean isEmpty() {
		return children == null || children.isEmpty();
	}

	/**
	 * 添加子元素
	 * 
	 * @param element
	 */
	public void addChild(LayoutElement element) {
		this.children.add(element);
	}

	@Override
	public void measureChildren(int parentWidth, int parentHeight) {
		int childrenH = 0;
		for (LayoutElement element : children) {
			element.measure(parentWidth - this.getMarginLeft() - this.getMarginRight(), parentHeight);
			// Each child adds its height plus its own top and bottom padding; e.g. children of
			// height 20 and 30, each with padding 2 and 3, and group margins 4 and 4 give 25 + 35
			// + 8 = 68.
			childrenH += element.getHeight() + element.getPaddingTop() + element.getPaddingBottom();
		}
		this.setSize(parentWidth, childrenH + getMarginTop() + getMarginBottom());
	}

	@Override
	public void measureChildrenScaled(int parentWidth, int parentHeight, float factor) {
		int childrenH = 0;
		for (LayoutElement element : children) {
			element.measureScaled(parentWidth - this.getMarginLeft() - this.getMarginRight(), parentHeight, factor);
			childrenH += element.getHeight() + element.getPaddingTop() + element.getPaddingBottom();
		}
		this.setSize(parentWidth, childrenH + getMarginTop() + getMarginBottom());
	}

	public void measureChildrenZoomed(int parentWidth, int parentHeight, float factor) {
		int childrenH = 0;
		for (LayoutElement element : children) {
			// The group's scale mode is copied to each child before it measures, so each child
			// measures in this group's mode.
			element.setScaleMode(this.getScaleMode());
			element.measureZoomed(parentWidth - this.getMarginLeft() - this.getMarginRight(), parentHeight, factor);
			childrenH += element.getHeight() + element.getPaddingTop() + element.getPaddingBottom();
		}
		this.setSize(parentWidth, childrenH + getMarginTop() + getMarginBottom());
	}

	/**
	 * 设置可显示区域的最底部
	 */
	@Override
	public void setVisibleBottom(int bottom) {
		super.setVisibleBottom(bottom);
		if (children != null && !children.isEmpty()) {
			for (LayoutElement element : children) {
				element.setVisibleBottom(bottom);
			}
		}
	}

	@Override
	public void setVisibleTop(int top) {
		super.setVisibleTop(top);
		if (children != null && !children.isEmpty()) {
			for (LayoutElement element : children) {
				element.setVisibleTop(top);
			}
		}
	}

	public LayoutElement getChild(int position) {
		if (children != null && !children.isEmpty()) {
			if (position >= 0 && position < children.size()) {
				return children.get(position);
			}
		}
		return null;
	}

	/**
	 * Recomputed from the children's own measured heights with the same padding and margin sums as
	 * measureChildren; an empty group falls back to the stored height.
	 */
	@Override
	public int getMeasuredHeight() {
		if (children != null && !children.isEmpty()) {
			int childrenH = 0;
			for (LayoutElement element : children) {
				childrenH += element.getMeasuredHeight() + element.getPaddingTop() + element.getPaddingBottom();
			}
			return childrenH + getMarginTop() + getMarginBottom();
		}
		return super.getMeasuredHeight();
	}

	public int getChildCount() {
		if (children != null && !children.isEmpty()) {
			return children.size();
		}
		return 0;
	}

	/**
	 * view is only invalidated when child is non-null, so a null child does nothing, while a
	 * non-null child needs a non-null view.
	 */
	public void setChildHighlighted(LayoutElement child, boolean highlighted, View view) {
		if (child != null) {
			child.setHighlighted(highlighted);
			view.invalidate();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		for (LayoutElement element : children) {
			element.setAlpha(alpha);
		}
	}

	@Override
	public void layoutChildren(int l, int t, int r, int b) {
		// top is the offset from the inner top edge, and a child's padding sits outside its box;
		// e.g. at t = 5, a child of height 20 with padding 2 and 3 spans 7 to 27 and moves the
		// next offset to 25.
		int top = 0;
		for (LayoutElement element : children) {
			int e_l = l + element.getPaddingLeft();
			int e_t = t + top + element.getPaddingTop();
			element.layout(e_l, e_t, e_l + element.getWidth(), e_t + element.getHeight());
			top += element.getHeight() + element.getPaddingTop() + element.getPaddingBottom();
		}
	}

	@Override
	public void drawChildren(Canvas canvas) {
		for (LayoutElement element : children) {
			element.draw(canvas);
		}
	}

	@Override
	public void drawChildrenScaled(Canvas canvas, float factor) {
		for (LayoutElement element : children) {
			element.drawScaled(canvas, factor);
		}
	}

	@Override
	public boolean isHit(float x_com, float y_com) {
		if (children != null && !children.isEmpty()) {
			for (LayoutElement element : children) {
				if (element.isHit(x_com, y_com)) {
					return true;
				}
			}
		}
		return false;
	}
}
