/*
 * Shows three lyric lines from an inflated layout and animates one step of them. setLyrics aligns
 * all three to start or end by direction, fills them from the list, then scales and raises the
 * content frame while the third line rises by its own height. The middle line's marquee runs only
 * while the frame's upward move plays, and fill-after keeps every view at its end position
 * afterwards.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;

import java.util.List;

import app.ui.anim.ResourceUtils;

public class LyricPictureTextView extends DBRelativeLayout {
    public FrameLayout ffLyContent;
    public DBTextView tvLy1;
    public MarqueeTextView tvLy2;
    public DBTextView tvLy3;
    /**
     * Length in milliseconds of every scale and move animation here.
     */
    public final int ANIMATION_DURATION = 500;

    public LyricPictureTextView(Context context) {
        this(context, null);
    }

    public LyricPictureTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricPictureTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lyric_picture_text, this);
        initView();
    }

    private void initView() {
        tvLy1 = findViewById(R.id.view_lyric_text_tv_1);
        tvLy2 = findViewById(R.id.view_lyric_text_tv_2);
        tvLy3 = findViewById(R.id.view_lyric_text_tv_3);
        ffLyContent = findViewById(R.id.view_lyric_text_fl_content);
    }

    /**
     * 创建上移动画
     *
     * @param view 对应的textView
     * @return 上移动画
     */
    private TranslateAnimation startTranslateAnimation(View view) {
        // Reads the view's height when called, so a view not yet laid out (height 0) does not
        // move; fill-after keeps it raised once the animation ends.
        TranslateAnimation translateAnimation =
                // 向上位移控件自身的高度
                new TranslateAnimation(0, 0, 0, -view.getHeight());
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public void setLyrics(List<String> lyrics, int direction) {
        // Needs at least three entries: an empty list returns early, and one or two make the get
        // calls below throw.
        if (lyrics.size() == 0)
            return;

        // Direction 1 aligns the lines to the start edge and any other value to the end;
        // clip-bounds layout mode and the middle line's gravity are set only on API 18 and later.
        if (direction == 1) {
            tvLy1.setGravity(GravityCompat.START);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ffLyContent.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
                tvLy2.setGravity(GravityCompat.START);
            }
            tvLy3.setGravity(GravityCompat.START);
        } else {
            tvLy1.setGravity(GravityCompat.END);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ffLyContent.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
                tvLy2.setGravity(GravityCompat.END);
            }
            tvLy3.setGravity(GravityCompat.END);
        }

        tvLy1.setText(lyrics.get(0));
        tvLy2.setText(lyrics.get(1));
        tvLy3.setText(lyrics.get(2));

        // Runs 200 ms later so layout has had a chance to measure the new text; when the middle
        // line is at least a fixed dimension wide and direction is 1, trailing spaces are appended
        // to it.
        tvLy2.postDelayed(() -> {
            if ((tvLy2.getMeasuredWidth() >= ResourceUtils.getDimensionPixelOffset(864)) && direction == 1) {
                tvLy2.setText(tvLy2.getText().toString() + "                ");
            }
        }, 200);
        tvLy2.setMedium();

        // false lets the scale keep its own linear interpolator instead of sharing one across the
        // set.
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimation = startTranslateAnimation(ffLyContent);


        ScaleAnimation scaleAnimation;
        // Both directions scale by 1.25 around the vertical middle, pivoting on the left edge for
        // direction 1 and the right edge otherwise.
        if (direction == 1) {
            scaleAnimation = new ScaleAnimation(1f, 1.25f, 1f, 1.25f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(1f, 1.25f, 1f, 1.25f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(ANIMATION_DURATION);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvLy2.startMarquee();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvLy2.stopMarquee();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        ffLyContent.startAnimation(animationSet);

        // The third line is moved separately by its own height, not the frame's.
        tvLy3.startAnimation(startTranslateAnimation(tvLy3));

    }

}
