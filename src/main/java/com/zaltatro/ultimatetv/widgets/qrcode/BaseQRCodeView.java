/*
 * Abstract base for a QR code panel. It reads styling from the QRCodeView XML attributes and
 * inflates a layout holding the code image, a loading spinner, an expired overlay with a refresh
 * button, a title and a tip, then applies the styling to them. Subclasses supply loadQRCode,
 * disposeAll and onViewDestroy. Loading starts on attach, or, when loadWhenVisible is set, each
 * time the view turns visible after being hidden; the refresh button and reloadQRCode load again.
 * Detaching calls onViewDestroy, while release calls disposeAll and then onViewDestroy.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.util.AppUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public abstract class BaseQRCodeView extends LinearLayout {
    public final static String TAG = BaseQRCodeView.class.getSimpleName();

    /**
     * Passed through AppUtil.dip2px before use as the default image width and height.
     */
    public final int DEFAULT_QRCODE_SIZE = 470;
    public final int DEFAULT_MARGIN = 16;
    public final int LOADING_TIME_OUT = 20;

    /**
     * False loads the code in onAttachedToWindow; true defers loading to onViewVisible. It must be
     * set before attaching to stop the load on attach.
     */
    public boolean loadWhenVisible = false;
    /**
     * The last visibility seen by the visibility callbacks. It starts as GONE, so the first
     * VISIBLE report counts as a change and triggers onViewVisible.
     */
    public int curVisibility = View.GONE;

    public ImageView mIvQRCode;
    public ProgressBar mPbLoading;
    public View mFlExpired;
    public TextView mTvTitle;
    public TextView mTvTip;

    public Button mBtnExpired;

    /**
     * Sizes in pixels, applied to both the image and the expired overlay, and only when both are
     * positive.
     */
    public int qrcodeWidth, qrcodeHeight;

    public String title;// 二维码标题
    public int titleColor;//默认白色
    public int titleTextSize;
    public int titleMarginBottom;
    public boolean isTitleVisibility;

    public String tip;//二维码提示
    public int tipColor;//默认白色
    public int tipTextSize;
    public int tipMarginTop;
    public boolean isTipVisibility;

    public int expiredColor;//默认黑色
    public int expiredTextSize;
    public int expiredBackground;

    public int qrcodeDefaultRes;

    public BaseQRCodeView(@NonNull Context context) {
        this(context, null);
    }

    public BaseQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute must be read before recycle below; defaults apply to any attribute left
        // unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView);
        if (typedArray != null) {
            int defaultQRCodeSize = AppUtil.dip2px(DEFAULT_QRCODE_SIZE);
            int defaultMargin = AppUtil.dip2px(DEFAULT_MARGIN);

            qrcodeWidth = (int) typedArray.getDimension(R.styleable.QRCodeView_qrcodeWidth, defaultQRCodeSize);
            qrcodeHeight = (int) typedArray.getDimension(R.styleable.QRCodeView_qrcodeHeight, defaultQRCodeSize);

            title = typedArray.getString(R.styleable.QRCodeView_title);
            titleColor = typedArray.getColor(R.styleable.QRCodeView_titleColor, Color.WHITE);
            // titleTextSize is still 0 when read here, so without the attribute it stays 0 and
            // initView keeps the layout's title size.
            titleTextSize = (int) typedArray.getDimension(R.styleable.QRCodeView_titleSize, titleTextSize);
            titleMarginBottom = (int) typedArray.getDimension(R.styleable.QRCodeView_titleMarginBottom, defaultMargin);
            isTitleVisibility = typedArray.getBoolean(R.styleable.QRCodeView_titleVisibility, true);

            // 提示
            tip = typedArray.getString(R.styleable.QRCodeView_tip);
            tipColor = typedArray.getColor(R.styleable.QRCodeView_tipColor, Color.WHITE);
            // getDimensionPixelSize returns the fallback unchanged, so an unset tipSize gives 12
            // pixels, not 12 dp or sp.
            tipTextSize = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_tipSize, 12);
            tipMarginTop = (int) typedArray.getDimension(R.styleable.QRCodeView_tipMarginTop, defaultMargin);
            isTipVisibility = typedArray.getBoolean(R.styleable.QRCodeView_tipVisibility, true);

            // 刷新
            expiredColor = typedArray.getColor(R.styleable.QRCodeView_expiredColor, Color.BLACK);
            // An unset expired size falls back to the tip size already resolved above, also in
            // pixels.
            expiredTextSize = typedArray.getDimensionPixelSize(R.styleable.QRCodeView_expiredSize, tipTextSize);
            expiredBackground = typedArray.getResourceId(R.styleable.QRCodeView_expiredBackground, R.drawable.btn_default);

            qrcodeDefaultRes = typedArray.getResourceId(R.styleable.QRCodeView_qrcodeDefaultSrc, R.drawable.qrcode_default);
            typedArray.recycle();
        }
        // initView must run after the attributes are read, because it applies them to the inflated
        // views.
        initView(context);
    }

    public void initView(Context context) {
        KGLog.d(TAG, "initView");
        View view = View.inflate(context, R.layout.login_qrcode_layout, this);
        mIvQRCode = view.findViewById(R.id.iv_qrcode);
        mPbLoading = view.findViewById(R.id.pb_loading);
        mTvTitle = view.findViewById(R.id.tv_title);
        mFlExpired = view.findViewById(R.id.fl_expired);
        mBtnExpired = view.findViewById(R.id.btn_expired);
        mTvTip = view.findViewById(R.id.tv_tip);
        // Text is only replaced when the attribute is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
        }

        mTvTitle.setTextColor(titleColor);
        // Pixel unit because getDimension already returned pixels. A size of 0 keeps the layout's
        // title size.
        if (titleTextSize > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        mTvTitle.setVisibility(isTitleVisibility ? VISIBLE : GONE);

        mTvTip.setTextColor(tipColor);
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        mTvTip.setVisibility(isTipVisibility ? VISIBLE : GONE);

        // Only the title's bottom margin and the tip's top margin change, and the other sides keep
        // the layout values. The casts require these views to sit directly in a LinearLayout.
        if (isTitleVisibility) {
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
            titleLayoutParams.setMargins(titleLayoutParams.leftMargin, titleLayoutParams.topMargin, titleLayoutParams.rightMargin, titleMarginBottom);
        }
        if (isTipVisibility) {
            LinearLayout.LayoutParams tipLayoutParams = (LinearLayout.LayoutParams) mTvTip.getLayoutParams();
            tipLayoutParams.setMargins(tipLayoutParams.leftMargin, tipMarginTop, tipLayoutParams.rightMargin, tipLayoutParams.bottomMargin);
        }

        mBtnExpired.setTextColor(expiredColor);
        mBtnExpired.setTextSize(TypedValue.COMPLEX_UNIT_PX, expiredTextSize);
        mBtnExpired.setBackgroundResource(expiredBackground);

        // Giving the overlay the same size as the image lets it cover the code exactly when it
        // expires. If either size is 0 or less, the layout sizes are kept.
        if (qrcodeWidth > 0 && qrcodeHeight > 0) {
            // 设置二维码长与宽
            ViewGroup.LayoutParams imageParams = mIvQRCode.getLayoutParams();
            imageParams.width = qrcodeWidth;
            imageParams.height = qrcodeHeight;
            mIvQRCode.setLayoutParams(imageParams);
            ViewGroup.LayoutParams flExpiredParams = mFlExpired.getLayoutParams();
            flExpiredParams.width = qrcodeWidth;
            flExpiredParams.height = qrcodeHeight;
            mFlExpired.setLayoutParams(flExpiredParams);
        }

        // 设置默认二维码图片
        if (qrcodeDefaultRes > 0) {
            mIvQRCode.setImageResource(qrcodeDefaultRes);
        }

        // 设置刷新事件
        mBtnExpired.setOnClickListener(this::onExpiredClicked);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        KGLog.d(TAG, "onAttachedToWindow");
        // Without deferral the spinner is shown and loading starts as soon as the view joins a
        // window.
        if (!loadWhenVisible) {
            // 加载二维码
            showLoading();
            loadQRCode();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KGLog.d(TAG, "onDetachedFromWindow");
        // Detaching calls only onViewDestroy; disposeAll runs only through release.
        onViewDestroy();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        KGLog.d(TAG, "onWindowVisibilityChanged, this.getVisibility()： " + getVisibility() + ", visibility: " + visibility);

        // Below API 23 this callback handles visibility, and from API 23 onVisibilityChanged does,
        // so only one path runs on a device. onViewVisible fires only on a change into VISIBLE, so
        // GONE to VISIBLE triggers it and VISIBLE to VISIBLE does not. onViewInvisible fires on
        // every report that is not VISIBLE.
        if (Build.VERSION.SDK_INT < 23) {
            if (getVisibility() == VISIBLE) {
                if (curVisibility != VISIBLE) {
                    onViewVisible();
                }
            } else {
                onViewInvisible();
            }
            curVisibility = getVisibility();
        }
    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        KGLog.d(TAG, "onVisibilityChanged, this.getVisibility()： " + getVisibility() + ", visibility: " + visibility);
        // This view's own getVisibility is tested, not the reported value, so a change to an
        // ancestor's visibility alone triggers neither hook.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getVisibility() == VISIBLE) {
                if (curVisibility != VISIBLE) {
                    onViewVisible();
                }
            } else {
                onViewInvisible();
            }
            curVisibility = getVisibility();
        }
    }

    public void onViewInvisible() {
        KGLog.d(TAG, "onViewInvisible");

    }

    public void onViewVisible() {
        KGLog.d(TAG, "onViewVisible");
        // The placeholder is restored before reloading, so the previous code does not show while a
        // new one loads.
        if (loadWhenVisible) {
            if (qrcodeDefaultRes > 0) {
                mIvQRCode.setImageResource(qrcodeDefaultRes);
            }
            // 加载二维码
            showLoading();
            loadQRCode();
        }
    }

    public void setLoadWhenVisible(boolean loadWhenVisible) {
        this.loadWhenVisible = loadWhenVisible;
    }

    /**
     * The overlay is hidden before the spinner is shown; nothing in this class hides the spinner
     * again.
     */
    public void showLoading() {
        mFlExpired.setVisibility(GONE);
        mPbLoading.setVisibility(VISIBLE);
    }

    private void onExpiredClicked(View v) {
        mFlExpired.setVisibility(GONE);
        // reloadQRCode hides the overlay again through showLoading, so the order of these two
        // calls does not matter.
        reloadQRCode();
    }

    public abstract void disposeAll();

    public void release() {
        KGLog.d(TAG, "release");
        // Subclass resources are disposed before the view teardown hook runs.
        disposeAll();
        onViewDestroy();
    }

    public abstract void loadQRCode();

    public void reloadQRCode() {
        KGLog.d(TAG, "reloadQRCode");
        // 加载二维码
        showLoading();
        loadQRCode();
    }

    public abstract void onViewDestroy();

    public void setBtnExpiredBackground(int resId) {
        mBtnExpired.setBackgroundResource(resId);
    }

    public void setBtnExpiredColor(@ColorInt int color) {
        mBtnExpired.setTextColor(color);
    }

    /**
     * The single-argument TextView.setTextSize takes scaled pixels (sp), unlike the pixel sizes
     * applied from XML attributes, so the same number can render at a different size.
     */
    public void setBtnExpiredTextSize(int size) {
        mBtnExpired.setTextSize(size);
    }

    public void setTipText(String tip) {
        mTvTip.setText(tip);
    }

    public void setTipTextColor(@ColorInt int color) {
        mTvTip.setTextColor(color);
    }

    /**
     * Takes sp, like setBtnExpiredTextSize.
     */
    public void setTipTextSize(int size) {
        mTvTip.setTextSize(size);
    }

    public void setTipVisibility(int visibility) {
        mTvTip.setVisibility(visibility);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * Takes sp, like setBtnExpiredTextSize.
     */
    public void setTitleTextSize(int size) {
        mTvTitle.setTextSize(size);
    }

    public void setTitleVisibility(int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    /**
     * Retention SOURCE means the compiler discards this annotation, so it is absent from class
     * files and cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }
}
