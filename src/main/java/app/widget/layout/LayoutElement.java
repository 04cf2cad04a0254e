/*
 * Base of a tree of drawable boxes laid out by hand on an Android canvas. A pass runs measure (or
 * its zoomed or scaled form), then layout, then draw (or drawScaled). Each public step stores this
 * element's own data and hands the rest to the matching abstract children hook, which a subclass
 * fills in. measure leaves the size in width and height, layout turns the given coordinates into
 * bounds and the margin-inset innerBounds, and draw reads bounds for the highlight background, so
 * the steps must run in that order for a frame to show current sizes.
 */
package app.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class LayoutElement {

	public Context context;

	/**
	 * LayoutElement only stores the mode; ZoomLayoutGroup sets it from each child's type, and
	 * LayoutGroup copies its own mode to each child.
	 */
	public static enum ScaleMode {
		ZOOM_IN, ZOOM_OUT, STANDARD,
	}

	/**
	 * 容器位置
	 */
	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * 容器大小，包括Padding
	 */
	public int width;
	/**
	 * Set by setSize at the end of each measure variant and read by the parent to place and stack
	 * this element.
	 */
	public int height;

	/**
	 * 容器填充内边距
	 */
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;

	/**
	 * 容器外边距
	 */
	public int marginTop;
	public int marginLeft;
	public int marginRight;
	public int marginBottom;

	/**
	 * 容器画笔
	 */
	public Paint paint;

	/**
	 * 容器矩形范围，不包括Padding
	 */
	public Rect bounds = new Rect();

	/**
	 * 除外边距之后的距离
	 */
	public Rect innerBounds = new Rect();

	/**
	 * When true, draw and drawScaled fill bounds with backgroundColor before the children.
	 */
	public boolean highlighted = false;

	public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int backgroundColor = Color.BLACK;

	/**
	 * Only stored here; LayoutGroup passes it down to its children, and ZoomLayoutGroup overwrites
	 * it around each draw.
	 */
	public int alpha = 255;
	
	public boolean isSelected() {
		return selected;
	}

	public boolean selected = false;

	/**
	 * 用于滚动视图优化，当前滚动视图可视位移范围的最顶部
	 */
	public int visibleTop = -1;

	/**
	 * 用于滚动视图优化，当前滚动视图可视位移范围的最底部
	 */
	public int visibleBottom = -1;
	
	// type of the item
	public int type = -1;
	
	public ScaleMode scaleMode = ScaleMode.STANDARD;

	public LayoutElement(Context context) {
		this.context = context;
	}

	/**
	 * bounds keeps the full given rectangle, innerBounds is that rectangle shrunk by the margins,
	 * and children are placed inside innerBounds; e.g. layout(0, 0, 100, 50) with all margins 5
	 * gives innerBounds (5, 5, 95, 45).
	 */
	public void layout(int l, int t, int r, int b) {
		// layout itself
		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;
		bounds.left = l;
		bounds.top = t;
		bounds.right = r;
		bounds.bottom = b;

		// layout inner bounds
		this.innerBounds.left = l + getMarginLeft();
		this.innerBounds.top = t + getMarginTop();
		this.innerBounds.right = r - getMarginRight();
		this.innerBounds.bottom = b - getMarginBottom();

		// layout children
		layoutChildren(innerBounds.left, innerBounds.top, innerBounds.right, innerBounds.bottom);
	}

	// measure itself and children
	public void measure(int parentWidth, int parentHeight) {
		// Notify children to recalculate its size
		measureChildren(parentWidth - getPaddingLeft() - getPaddingRight(), parentHeight - getPaddingTop()
				- getPaddingBottom());

		// compute it's width and height
		this.setSize(getWidth(), getHeight());
	}
	
	/**
	 * measure takes this element's padding off the space it gives to measureChildren, but the
	 * zoomed and scaled variants pass the parent size through unchanged. setSize then re-stores
	 * whatever width and height the children hook left, so a subclass that overrides getWidth or
	 * getHeight decides the final size.
	 */
	public void measureZoomed(int parentWidth, int parentHeight, float factor) {
		measureChildrenZoomed(parentWidth, parentHeight, factor);

		// compute it's width and height
		this.setSize(getWidth(), getHeight());
	}

	// measure its content and notify its children
	public abstract void measureChildren(int parentWidth, int parentHeight);
	
	public abstract void measureChildrenZoomed(int parentWidth, int parentHeight, float factor);
	
	
	public void measureScaled(int parentWidth, int parentHeight, float factor) {
		measureChildrenScaled(parentWidth, parentHeight, factor);
		// compute it's width and height
		this.setSize(getWidth(), getHeight());		
	}
	
	// measure its content and notify its children
	public abstract void measureChildrenScaled(int parentWidth, int parentHeight, float factor);
	
	/**
	 * layout children
	 */
	public abstract void layoutChildren(int l, int t, int r, int b);

	/**
	 * The background goes first so the children paint over it; with highlighted false, nothing is
	 * drawn for the element itself.
	 */
	public void draw(Canvas canvas) {
		if (highlighted) {
			drawBackground(canvas);
		}

		drawChildren(canvas);
	}

	public void drawBackground(Canvas canvas) {
		// The colour is set on every call, so a change to backgroundColor shows on the next draw.
		this.backgroundPaint.setColor(backgroundColor);
		this.backgroundPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(this.getBounds(), this.backgroundPaint);
	}

	/**
	 * The background is not scaled; only drawChildrenScaled receives factor.
	 */
	public void drawScaled(Canvas canvas, float factor) {
		if (highlighted) {
			drawBackground(canvas);
		}

		drawChildrenScaled(canvas, factor);
	}

	// draw children
	public abstract void drawChildren(Canvas canvas);
	
	// draw children
	public abstract void drawChildrenScaled(Canvas canvas, float factor);

	public Rect getBounds() {
		return bounds;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	// ///////////////////// PROPERTIES /////////////

	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Defaults to the stored height; LayoutGroup overrides it to sum its children instead.
	 */
	public int getMeasuredHeight() {
		return this.getHeight();
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return this.alpha;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public Rect getInnerBounds() {
		return innerBounds;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * 检查纵坐标是否落在容器范围内
	 */
	public boolean containsY(float x, float y) {
		// Only the vertical range of bounds is tested, with both edges inclusive, so y equal to
		// bounds.top or bounds.bottom counts.
		return (bounds.top <= y && bounds.bottom >= y);
	}
	
	/**
	 * 检查容器是否被命中
	 */
	public boolean isHit(float x_com, float y_com) {
		// The base element never reports a hit; LayoutGroup's override returns true as soon as any
		// child does.
		return false;
	}

	public int getVisibleTop() {
		return visibleTop;
	}

	public void setVisibleTop(int visibleTop) {
		this.visibleTop = visibleTop;
	}

	public int getVisibleBottom() {
		return visibleBottom;
	}

	public void setVisibleBottom(int visibleBottom) {
		this.visibleBottom = visibleBottom;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public ScaleMode getScaleMode() {
		return scaleMode;
	}

	public void setScaleMode(ScaleMode scaleMode) {
		this.scaleMode = scaleMode;
	}

	public Context getContext() {
		return context;
	}
}
