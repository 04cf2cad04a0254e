/*
 * A focusable tone-quality button built from layout_tonequality. XML attributes give its text,
 * whether the right-side marker sqVipView shows, and whether it is enabled; these are applied
 * right after inflation. An optional pair of image resources set through setSelectBg decides what
 * synopsisImage shows in the normal and the focused state. changeImageState applies that choice
 * and runs again on every focus change. Focus also drives the selected state of the text, image
 * and marker, the text typeface, and a scale animation.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutTonequalityBinding;

import app.helper.AnimationHelper;
import app.ui.anim.ResourceUtils;

/**
 * 音质按钮
 */
public class ToneQualityButton extends DBFrameLayouts {

    public LayoutTonequalityBinding bind;
    /**
     * 音质值
     */
    public String mTextMsg;
    /**
     * 是否显示右侧标记
     */
    public boolean isShowRightIcon;
    /**
     * 普通状态、焦点状态图片资源
     */
    public int icon_player_acoustics_nor = -1;
    /**
     * A value of -1 in either field means no pair has been given yet, so changeImageState leaves
     * synopsisImage alone; 0 means no image for that state.
     */
    public int icon_player_acoustics_foc = -1;
    /**
     * 是否启用
     */
    public boolean buttonEnable;

    public ToneQualityButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ToneQualityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ToneQualityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        initattrs(context, attrs);
        // initattrs runs before inflation so that buttonEnable, mTextMsg and isShowRightIcon are
        // already set when initView and loadData apply them.
        bind = LayoutTonequalityBinding.bind(inflate(getContext(), R.layout.layout_tonequality, this));
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        // buttonEnable is only assigned when attributes exist, where it defaults to true; a button
        // built with the one-argument constructor keeps false and starts unfocusable and disabled.
        setFocusable(buttonEnable);
        setEnabled(buttonEnable);
        //同步状态
        bind.buttonText.setEnabled(buttonEnable);
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ToneQualityButton);
            mTextMsg = typedArray.getString(R.styleable.ToneQualityButton_text);
            isShowRightIcon = typedArray.getBoolean(R.styleable.ToneQualityButton_is_show_right, false);
            buttonEnable = typedArray.getBoolean(R.styleable.ToneQualityButton_enable, true);
            typedArray.recycle();
        }
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
        setText(mTextMsg);
        showRightIcon(isShowRightIcon);
    }

    /**
     * Reports the marker's actual visibility rather than the isShowRightIcon field, so it reflects
     * later showRightIcon calls.
     */
    public boolean isShowRightIcon(){
        return bind.sqVipView.getVisibility() == VISIBLE;
    }

    public void setText(String textMsg) {
        bind.buttonText.setText(textMsg);
    }

    /**
     * Visibility set here can be replaced by the next changeImageState call, which runs on each
     * focus change once both image fields are set.
     */
    public void showAndHideImage(boolean isShow) {
        if (isShow) {
            ViewHelper.setVisible(bind.synopsisImage);
        } else {
            ViewHelper.setGone(bind.synopsisImage);
        }
    }

    public void showRightIcon(boolean isShow){
        if(isShow){
            ViewHelper.setVisible(bind.sqVipView);
        }else {
            ViewHelper.setGone(bind.sqVipView);
        }
    }

    /**
     * 切换前景背景图片资源
     */
    private void changeImageState() {
        // Worked case: setSelectBg(someRes, 0) shows someRes while unfocused and hides the image
        // while focused; setSelectBg(0, 0) hides it in both states.
        if (icon_player_acoustics_nor != -1 && icon_player_acoustics_foc != -1) {
            if (icon_player_acoustics_nor == 0 && icon_player_acoustics_foc == 0) {
                bind.synopsisImage.setBackground(null);
                ViewHelper.setGone(bind.synopsisImage);
            } else {
                if (hasFocus()) {
                    if (icon_player_acoustics_foc != 0) {
                        bind.synopsisImage.setBackground(ResourceUtils.getDrawableSafe(icon_player_acoustics_foc));
                        ViewHelper.setVisible(bind.synopsisImage);
                    } else {
                        bind.synopsisImage.setBackground(null);
                        ViewHelper.setGone(bind.synopsisImage);
                    }
                } else {
                    if (icon_player_acoustics_nor != 0) {
                        bind.synopsisImage.setBackground(ResourceUtils.getDrawableSafe(icon_player_acoustics_nor));
                        ViewHelper.setVisible(bind.synopsisImage);
                    } else {
                        bind.synopsisImage.setBackground(null);
                        ViewHelper.setGone(bind.synopsisImage);
                    }
                }
            }
        }
    }

    /**
     * 对外接口，修改图片资源位置，重新绘制
     *
     * @param icon_player_acoustics_nor  正常状态图片
     * @param icon_player_acoustics_foc 焦点状态图片
     */
    public void setSelectBg(int icon_player_acoustics_nor, int icon_player_acoustics_foc) {
        // The background is cleared before the check below, so if either argument is -1,
        // changeImageState does nothing and the image is left with no background.
        bind.synopsisImage.setBackground(null);
        this.icon_player_acoustics_nor = icon_player_acoustics_nor;
        this.icon_player_acoustics_foc = icon_player_acoustics_foc;
        changeImageState();
    }

    /**
     * 重写聚焦事件
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        bind.buttonText.setSelected(gainFocus);
        bind.buttonText.setTypefaceByFocus(gainFocus);
        bind.synopsisImage.setSelected(gainFocus);
        // Chooses again between the normal and the focused image now that focus has changed.
        changeImageState();
        // The scale target is fixed at 1.1 here; no attribute changes it.
        AnimationHelper.scaleAnimated(this, gainFocus, 1.1f, null);
        bind.sqVipView.setSelected(gainFocus);
    }

}
