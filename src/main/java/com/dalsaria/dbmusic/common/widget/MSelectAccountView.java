/*
 * Account row that inflates widget_choose_account and shows the account name, a round avatar
 * loaded at the row's own size, and a VIP badge. While the row has focus, the name, the right text
 * and the badge are marked selected, and the two texts switch to their focus typeface.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

import app.image.ImageLoader;
import app.image.util.ImageListeners;
import com.facebook.imagepipeline.image.ImageInfo;

public class MSelectAccountView extends LinearLayoutCompat {

    /**
     * Bound to item_account_name and set by setAccountName.
     */
    public MTypefaceTextView mSelectItemView;
    /**
     * Avatar view bound to item_account_head.
     */
    public MOvalView dbImageView;
    public MTypefaceTextView mRight;
    public MTypefaceTextView itemAccountName;
    public MTypefaceTextView itemAccountRight;
    public MOvalView itemAccountHead;
    public DBImageView itemAccountVip;


    public MSelectAccountView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public MSelectAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSelectAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_choose_account, this);
        mSelectItemView = findViewById(R.id.item_account_name);
        dbImageView = findViewById(R.id.item_account_head);
        mRight = findViewById(R.id.item_account_right);
        // The same cover drawable serves as the placeholder and as the image shown when loading
        // fails.
        dbImageView.setDefaultImage(R.drawable.icon_cover);
        dbImageView.getHierarchy().setFailureImage(R.drawable.icon_cover);
        itemAccountVip = findViewById(R.id.item_account_vip);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mSelectItemView.setSelected(gainFocus);
        mSelectItemView.setTypefaceByFocus(gainFocus);
        mRight.setTypefaceByFocus(gainFocus);
        mRight.setSelected(gainFocus);
        itemAccountVip.setSelected(gainFocus);
    }

    public void setAccountName(String accountName) {
        // Null or empty becomes an empty string.
        mSelectItemView.setText(TextUtils.isEmpty(accountName) ? "" : accountName);
    }

    public void setHeadImg(String imgUrl) {
        // Posting moves the size read to a later pass of the UI thread, when the row has usually
        // been measured; before measuring, getWidth and getHeight return 0.
        post(new Runnable() {
            @Override
            public void run() {
                int w = getWidth();
                int h = getHeight();
                ImageLoader.loadResizedWithListener(dbImageView, imgUrl, false, w, h, new ImageListeners.ControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo) {

                    }

                    @Override
                    public void onAnimatedImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                    }

                    @Override
                    public void onControllerFailure(String id, @Nullable Throwable throwable) {

                    }
                });
            }
        });
    }

    public void setShowVip(boolean shouldShowVip) {
        if (shouldShowVip) {
            ViewHelper.setVisible(itemAccountVip);
        } else {
            // Hidden with INVISIBLE rather than GONE, so the badge keeps its space; the visibility
            // is only written when it changes.
            if (itemAccountVip.getVisibility() != INVISIBLE) {
                itemAccountVip.setVisibility(INVISIBLE);
            }
        }

    }
}
