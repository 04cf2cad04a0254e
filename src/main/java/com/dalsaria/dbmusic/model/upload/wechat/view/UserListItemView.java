/*
 * Shows one person entry, an icon with a name, that reacts to focus. initView inflates
 * base_people_item into this view, looks up the children and registers the view as its own focus
 * listener. From then on onFocusChange drives the display: it toggles the select panel, starts or
 * stops the marquee, shows or hides the select view and scales the icon container. Callers fill
 * the entry with renderPeopleIcon and renderPeopleName and clear the image with releasePeopleIcon.
 */
package com.dalsaria.dbmusic.model.upload.wechat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;
import com.dalsaria.dbmusic.common.widget.XFocusedCircleBgView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

import app.image.ImageLoader;
import app.ui.util.AnimationHelper;
import app.ui.util.PropertyAnimator;
import animate.builder.ScaleBuilder;
import animate.path.PathListener;

public class UserListItemView extends DBRelativeLayout implements View.OnFocusChangeListener {


    public DBFrameLayouts iconRl;
    public DBFrescoView iconIv;
    public TextView nameTv;
    public ShadowLayout selectRoot;
    public MarqueeTextView selectNameTv;
    public XFocusedCircleBgView xFocusedCircleBgView;

    public UserListItemView(Context context) {
        super(context);
        initView();
    }

    public UserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_people_item, this);

        iconRl = (DBFrameLayouts) findViewById(R.id.base_people_item_icon_rl);
        iconIv = (DBFrescoView) findViewById(R.id.base_people_item_icon_tv);
        nameTv = (TextView) findViewById(R.id.base_people_item_name_tv);
        selectRoot = (ShadowLayout) findViewById(R.id.base_people_item_select_name_root);
        selectNameTv = (MarqueeTextView) findViewById(R.id.base_people_item_select_name_tv);
        xFocusedCircleBgView = (XFocusedCircleBgView) findViewById(R.id.focused_circle_bg_iv);
        findViewById(R.id.view_video_item_select_bg_view);

        setFocusable(true);
        // Turning clipping off lets the scaled icon container draw past this view's bounds.
        setClipChildren(false);
        selectRoot.setRect(true);

        setListener();

        // Applies the current focus state once, so a new view starts with a matching panel and
        // marquee.
        onFocusChange(this, hasFocus());
    }


    private void setListener() {
        setOnFocusChangeListener(this);
    }


    public void hideSelectView() {
        // Hides the panel at once with no animation, and resets nameTv alpha to undo the fade that
        // showSelectView applies.
        ViewHelper.setGone(selectRoot);
        nameTv.setAlpha(1);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        selectRoot.toggleShow(hasFocus);

        //跑马灯的状态处理
        if (hasFocus) {
            selectNameTv.startMarquee();
        } else {
            selectNameTv.stopMarquee();
        }
        if (hasFocus) {
            showSelectView();
        } else {
            hideSelectView();
        }
        // Builds a scale animation of iconRl with value 1.2 over 150 ms. play receives hasFocus,
        // so the same builder runs both when focus is gained and when it is lost.
        new ScaleBuilder()
                .setPivotMode(1)
                .setValue2(1.2f)
                .setDuration(150)
                .setListener(new PathListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Reads focus again at the end because it may have changed during the 150
                        // ms. The marquee must match the final state, not the state that started
                        // the animation.
                        if (hasFocus()) {
                            selectNameTv.startMarquee();
                        } else {
                            selectNameTv.stopMarquee();
                        }
                    }
                })
                .play(iconRl, hasFocus);
    }

    public void releasePeopleIcon() {
        // Clears the shown image; renderPeopleIcon loads it again.
        iconIv.setImageDrawable(null);
    }

    public void renderPeopleIcon(@NonNull String iconUrl) {
        // Requests the image at 252 by 252 and marks xFocusedCircleBgView as selected.
        ImageLoader.loadFileSized(iconIv, iconUrl, 252, 252);
        xFocusedCircleBgView.setSelected(true);
    }

    public void renderPeopleName(@NonNull String itemName) {
        // Both text views get the same name: nameTv shows while unfocused, and selectNameTv shows
        // inside the select panel while focused.
        nameTv.setText(itemName);
        selectNameTv.setText(itemName);
    }

    public void showSelectView() {
        ViewHelper.setVisible(selectRoot);
        // Both animators run together. When focused, selectRoot slides its translationY from 80 to
        // 20 while fading in, and nameTv fades from 1 to 0. When unfocused, the start and end
        // values are swapped.
        AnimatorSet animatorSet =
                AnimationHelper.playTogetherWithTiming(
                        150, 0,
                        new PropertyAnimator.AnimatorBuilder()
                                .setView(selectRoot)
                                .setPrimaryProperty(View.TRANSLATION_Y)
                                .setPrimaryStart(hasFocus() ? 80.0F : 20.0F)
                                .setPrimaryEnd(hasFocus() ? 20.0F : 80.0F)
                                .setSecondaryProperty(View.ALPHA)
                                .setSecondaryStart(hasFocus() ? 0 : 1).setSecondaryEnd(hasFocus() ? 1 : 0).build().buildAnimator(),
                        new PropertyAnimator.AnimatorBuilder()
                                .setView(nameTv)
                                .setPrimaryProperty(View.ALPHA)
                                .setPrimaryStart(hasFocus() ? 1 : 0)
                                .setPrimaryEnd(hasFocus() ? 0 : 1).build().buildAnimator()
                );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // If focus was lost before the animation ended, nameTv is left fully visible
                // instead of at a partial fade.
                if (!hasFocus()) {
                    nameTv.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                // The same restore runs on cancel, so an interrupted fade never leaves the name
                // hidden while the view is unfocused.
                if (!hasFocus()) {
                    nameTv.setAlpha(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
