/*
 * Draws an image clipped to a circle or to a rounded rectangle with per-corner radii. It can add a
 * solid outer border, an inner ring on circles and a mask colour overlay. XML attributes and
 * setters fill the shape fields, and calculateRadii turns them into radius arrays. onSizeChanged
 * derives borderRectF and srcRectF from the measured size. onDraw renders the image into an
 * offscreen layer, cuts away everything outside the shape with a Porter-Duff mode, paints the mask
 * and then strokes the borders on top, with paint and path shared as scratch objects by every
 * drawing step.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalsaria.dbmusic.business.ui.R;

import app.ui.anim.ResourceUtils;

/**
 * 多功能 ImageView：支持四个角不同弧度的圆角、圆形、边框
 */
public class MNiceImageView extends AppCompatImageView {
    public Context context;
    // 是否是圆形
    public boolean isCircle;
    // 圆角半径、四个角的半径
    public int cornerRadius, cornerTopLeftRadius, cornerTopRightRadius, cornerBottomRightRadius, cornerBottomLeftRadius;
    // 边框大小、边框外框色、边框内框色
    public int borderWidth, innerBorderWidth;
    /**
     * Both border colours stay white unless an attribute or a setter supplies another colour.
     */
    public int borderColor = Color.WHITE,
            innerBorderColor = Color.WHITE;
    // 圆形的半径
    public float radius;
    // 画笔
    public Paint paint;
    // 控件的测量宽、高
    public int width, height;
    // 遮罩颜色
    public int maskColor;
    // 匹配状态和清除模式的 Xfermode
    public Xfermode xfermode;
    // 绘图路径
    public Path path, srcPath;
    // 与图像融合的 rectF
    public RectF borderRectF, srcRectF;
    // 各个角的半径，顺序为左上，右上，右下，左下
    public float[] borderRadii, srcRadii;
    // 用于区分图片是覆盖在圆角矩形框的上面还是下面
    public boolean isCoverSrc;

    public MNiceImageView(Context context) {
        this(context, null);
    }

    public MNiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MNiceImageView, 0, 0);
        int indexCount = typedArray.getIndexCount();

        // Only the indices actually present in the XML are visited, so each absent attribute keeps
        // its field default; corner radii stay 0 and borders stay white, for example.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if(index == R.styleable.MNiceImageView_is_cover_src){
                isCoverSrc = typedArray.getBoolean(index, isCoverSrc);
            }else if(index == R.styleable.MNiceImageView_is_circle){
                isCircle = typedArray.getBoolean(index, isCircle);
            }else if(index == R.styleable.MNiceImageView_border_width){
                borderWidth = typedArray.getDimensionPixelSize(index, borderWidth);
            }else if(index == R.styleable.MNiceImageView_border_color){
                borderColor = typedArray.getColor(index, borderColor);
            }else if(index == R.styleable.MNiceImageView_inner_border_width){
                innerBorderWidth = typedArray.getDimensionPixelSize(index, innerBorderWidth);
            }else if(index == R.styleable.MNiceImageView_inner_border_color){
                innerBorderColor = typedArray.getColor(index, innerBorderColor);
            }else if(index == R.styleable.MNiceImageView_corner_radius_){
                cornerRadius = typedArray.getDimensionPixelSize(index, cornerRadius);
            }else if(index == R.styleable.MNiceImageView_corner_top_left_radius){
                cornerTopLeftRadius = typedArray.getDimensionPixelSize(index, cornerTopLeftRadius);
            }else if(index == R.styleable.MNiceImageView_corner_top_right_radius){
                cornerTopRightRadius = typedArray.getDimensionPixelSize(index, cornerTopRightRadius);
            }else if(index == R.styleable.MNiceImageView_corner_bottom_left_radius){
                cornerBottomLeftRadius = typedArray.getDimensionPixelSize(index, cornerBottomLeftRadius);
            }else if(index == R.styleable.MNiceImageView_corner_bottom_right_radius){
                cornerBottomRightRadius = typedArray.getDimensionPixelSize(index, cornerBottomRightRadius);
            }else if(index == R.styleable.MNiceImageView_mask_color_){
                maskColor = typedArray.getColor(index, maskColor);
            }
        }
        typedArray.recycle();

        // Each array holds two entries per corner, an x radius and then a y radius, as
        // Path.addRoundRect expects.
        borderRadii = new float[8];
        srcRadii = new float[8];

        borderRectF = new RectF();
        srcRectF = new RectF();

        paint = new Paint();
        path = new Path();
        // Up to API 27 the shape itself is drawn with DST_IN, which keeps image pixels only where
        // the shape is painted. Later versions paint the rectangle minus the shape with DST_OUT
        // instead, so srcPath is only allocated and used on that branch.
        if (Build.VERSION.SDK_INT <= 27) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            srcPath = new Path();
        }

        // Radii are computed here, but both rectangles stay empty until onSizeChanged supplies a
        // size. The inner border width is dropped unless the view starts as a circle.
        calculateRadii();
        clearInnerBorderWidth();
    }

    /**
     * 在调用 XXXRadius 时调用
     */
    private void calculateRadiiAndRectF(boolean isResetCornerRadius) {
        // Per-corner setters pass true because calculateRadii prefers a positive cornerRadius over
        // the four corner fields, so cornerRadius must be cleared for a single-corner change to
        // show.
        if (isResetCornerRadius) {
            cornerRadius = 0;
        }

        calculateRadii();
        // Only borderRectF is rebuilt here; srcRectF keeps its previous bounds.
        initBorderRectF();
        invalidate();
    }

    /**
     * 计算边框和图像的各角半径
     */
    private void calculateRadii() {
        // Circles are drawn from radius rather than from these arrays, so the arrays are left
        // untouched.
        if (isCircle) {
            return;
        }

        // Image radii are the border radii minus half the border width: cornerRadius 20 with
        // borderWidth 4 gives border radii of 20 and image radii of 18.
        if (cornerRadius > 0) {
            for (int i = 0; i < borderRadii.length; i++) {
                borderRadii[i] = cornerRadius;
                srcRadii[i] = cornerRadius - borderWidth / 2f;
            }
        } else {
            // Each corner fills both its x and its y slot, so every corner is a circular arc.
            borderRadii[0] = borderRadii[1] = cornerTopLeftRadius;
            borderRadii[2] = borderRadii[3] = cornerTopRightRadius;
            borderRadii[4] = borderRadii[5] = cornerBottomRightRadius;
            borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius;

            srcRadii[0] = srcRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
            srcRadii[2] = srcRadii[3] = cornerTopRightRadius - borderWidth / 2f;
            srcRadii[4] = srcRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
            srcRadii[6] = srcRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
        }
    }

    /**
     * 清除内边框宽度
     */
    private void clearInnerBorderWidth() {
        // Only the circle branch of drawBorders draws an inner border, so rectangles force the
        // inner width to 0, which also keeps it out of the scale in onDraw.
        if (!isCircle) {
            innerBorderWidth = 0;
        }
    }

    /**
     * 设置是否为圆形，{@code false} 时按圆角矩形绘制
     *
     * @param circle {@code true} 或 {@code false}
     */
    public void isCircle(boolean circle) {
        // Order matters here. The inner width is cleared first, then radii and borderRectF are
        // rebuilt, and srcRectF comes last because in rectangle cover mode it copies borderRectF.
        isCircle = circle;
        clearInnerBorderWidth();
        calculateRadii();
        initBorderRectF();
        initSrcRectF();
        invalidate();
    }

    /**
     * 设置是否将图片覆盖在圆角矩形框上，{@code true} 为覆盖、{@code false} 为不覆盖
     *
     * @param cover {@code true} 或 {@code false}
     */
    public void isCoverSrc(boolean cover) {
        // Only srcRectF depends on the cover flag, so the radii and borderRectF are left as they
        // are.
        isCoverSrc = cover;
        initSrcRectF();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 如果 isCoverSrc 为 false，需要把图片缩小，不然会被画框覆盖掉
        canvas.saveLayer(srcRectF, null, Canvas.ALL_SAVE_FLAG);

        if (!isCoverSrc) {
            // Shrinks the image about the centre so the border strokes don't cover it: width 200
            // with borderWidth 4 and innerBorderWidth 2 scales by (200 - 8 - 4) / 200 = 0.94.
            float scaleWidthInner = (width - borderWidth * 2 - innerBorderWidth * 2) * 1.0f / width;
            float scaleHeightInner = (height - borderWidth * 2 - innerBorderWidth * 2) * 1.0f / height;
            canvas.scale(scaleWidthInner, scaleHeightInner, width / 2f, height / 2f);
        }

        super.onDraw(canvas);

        // paint and path still hold the border stroke settings from the previous frame, so both
        // are reset before the clip shape is built.
        paint.reset();
        path.reset();

        if (isCircle) {
            path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW);
        } else {
            path.addRoundRect(srcRectF, srcRadii, Path.Direction.CCW);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // A FILL shape drawn with this xfermode removes the layer's image pixels that lie outside
        // the shape.
        paint.setXfermode(xfermode);

        if (Build.VERSION.SDK_INT <= 27) {
            canvas.drawPath(path, paint);
        } else {
            // 用矩形与路径的差集配合 DST_OUT 裁掉路径外的部分
            srcPath.addRect(srcRectF, Path.Direction.CCW);
            srcPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(srcPath, paint);
            // srcPath is reset after use because addRect and op would otherwise accumulate into it
            // across frames.
            srcPath.reset();
        }

        // The mask is drawn with normal compositing and FILL style inside the shape only; a
        // maskColor of 0 skips it.
        paint.setXfermode(null);
        if (maskColor != 0) {
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }

        // Borders are stroked after restore, directly on the canvas, so neither the clip xfermode
        // nor the image scale affects them.
        canvas.restore();

        drawBorders(canvas);
    }

    /**
     * 绘制边框
     */
    private void drawBorders(Canvas canvas) {
        if (isCircle) {
            if (borderWidth > 0) {
                // Strokes are centred on the path, so shrinking the radius by half the width keeps
                // the ring inside the circle: radius 75 with borderWidth 4 strokes at 73, covering
                // 71 to 75.
                drawCircleBorder(canvas, borderWidth, borderColor, radius - borderWidth / 2f);
            }
            if (innerBorderWidth > 0) {
                // The inner ring sits just inside the outer one: with innerBorderWidth 2 it
                // strokes at 75 - 4 - 1 = 70, covering 69 to 71.
                drawCircleBorder(canvas, innerBorderWidth, innerBorderColor,
                        radius - borderWidth - innerBorderWidth / 2f);
            }
        } else {
            if (borderWidth > 0) {
                drawRectFBorder(canvas, borderWidth, borderColor, borderRectF, borderRadii);
            }
        }
    }

    /**
     * 绘制圆边框
     */
    private void drawCircleBorder(Canvas canvas, int borderWidth, int borderColor, float borderRadius) {
        initBorderPaint(borderWidth, borderColor);

        path.addCircle(width / 2f, height / 2f, borderRadius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制圆角矩形边框
     */
    private void drawRectFBorder(Canvas canvas, int borderWidth, int borderColor, RectF borderRectF, float[] radii) {
        initBorderPaint(borderWidth, borderColor);

        path.addRoundRect(borderRectF, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * 边框画笔的配置
     */
    private void initBorderPaint(int borderWidth, int borderColor) {
        // The shared path still holds the clip shape from onDraw, so it is reset here; otherwise
        // addCircle or addRoundRect would append to it. Antialiasing set earlier in onDraw carries
        // over to the strokes.
        path.reset();

        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 获取边框绘制的目标区域
     */
    private void initBorderRectF() {
        if (isCircle) {
            return;
        }

        // Inset by half the border width so the centred stroke stays inside the view: a 200 by 150
        // view with borderWidth 4 gives 2, 2, 198, 148.
        borderRectF.set(borderWidth / 2f, borderWidth / 2f,
                width - borderWidth / 2f, height - borderWidth / 2f);
    }

    /**
     * 获取图像绘制的目标区域
     */
    private void initSrcRectF() {
        if (isCircle) {
            // The circle is the largest one that fits centred in the view: a 200 by 150 view gives
            // radius 75 and srcRectF 25, 0, 175, 150.
            radius = Math.min(width, height) / 2.0f;
            srcRectF.set(width / 2f - radius, height / 2f - radius,
                    width / 2f + radius, height / 2f + radius);
        } else {
            srcRectF.set(0, 0, width, height);

            // In cover mode the image layer is bounded by borderRectF, so initBorderRectF must
            // have run first.
            if (isCoverSrc) {
                srcRectF.set(borderRectF);
            }
        }
    }

    /**
     * 保存控件宽高变化
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // borderRectF is computed before srcRectF because cover mode copies it.
        initBorderRectF();
        initSrcRectF();
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(@ColorInt int color) {
        this.borderColor = color;
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int id) {
        // The argument is a dimension resource id resolved through ResourceUtils; cornerRadius is
        // kept.
        this.borderWidth = ResourceUtils.getDimensionPixelOffset(id);
        calculateRadiiAndRectF(false);
    }

    /**
     * 设置左下角圆角半径
     */
    public void setCornerBottomLeftRadius(int id) {
        this.cornerBottomLeftRadius = ResourceUtils.getDimensionPixelOffset(id);
        // Passing true clears cornerRadius, so all four per-corner fields take effect, including
        // any set earlier.
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置右下角圆角半径
     */
    public void setCornerBottomRightRadius(int id) {
        this.cornerBottomRightRadius = ResourceUtils.getDimensionPixelOffset(id);
        calculateRadiiAndRectF(true);
    }


    /**
     * 设置四个角圆角半径
     */
    public void setCornerRadius(int id) {
        this.cornerRadius = ResourceUtils.getDimensionPixelOffset(id);
        // The per-corner fields are kept, but a positive value here overrides them in
        // calculateRadii.
        calculateRadiiAndRectF(false);
    }

    /**
     * 设置左上角圆角半径
     */
    public void setCornerTopLeftRadius(int id) {
        this.cornerTopLeftRadius = ResourceUtils.getDimensionPixelOffset(id);
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置右上角圆角半径
     */
    public void setCornerTopRightRadius(int id) {
        this.cornerTopRightRadius = ResourceUtils.getDimensionPixelOffset(id);
        calculateRadiiAndRectF(true);
    }

    /**
     * 设置内边框颜色
     */
    public void setInnerBorderColor(@ColorInt int color) {
        this.innerBorderColor = color;
        invalidate();
    }

    /**
     * 设置内边框宽度
     */
    public void setInnerBorderWidth(int id) {
        // Unless the view is currently a circle, clearInnerBorderWidth sets this straight back to
        // 0.
        this.innerBorderWidth = ResourceUtils.getDimensionPixelOffset(id);
        clearInnerBorderWidth();
        invalidate();
    }

    /**
     * 设置遮罩颜色
     */
    public void setMaskColor(@ColorInt int color) {
        // onDraw reads this value, and 0 turns the overlay off.
        this.maskColor = color;
        invalidate();
    }
}
