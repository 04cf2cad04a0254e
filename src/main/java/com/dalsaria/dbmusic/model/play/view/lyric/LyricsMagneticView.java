/*
 * Shows four stacked lyric lines and, on each setLyrics call, moves all of them up by their own
 * height over 300 ms. The third line sits in a frame that grows to 1.25x. The third line then gets
 * marquee scrolling, a medium font and full white. The second line shrinks from 1.25x back to
 * normal with a light font. Fill-after keeps each view at its end state until the next call
 * restarts every animation from the laid-out position.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;

import java.util.List;

import app.ui.anim.FontManager;
import app.ui.anim.ResourceUtils;

public class LyricsMagneticView extends DBLinearLayout {
    public LyricsMagneticView(Context context) {
        this(context, null);
    }

    public LyricsMagneticView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView tvLy1;
    public TextView tvLy2;
    public MarqueeTextView tvLy3;
    public FrameLayout ffLyContent;//tv3容器 控制动画
    public TextView tvLy4;
    /**
     * Width budget for the third line, from 930 through ResourceUtils.getDimensionPixelOffset,
     * compared against measured text width.
     */
    public int tv3TextWith;
    public LyricsMagneticView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        initattrs(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.view_lyrice_magnetic, this);

        initView();
    }


    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        tvLy1 = findViewById(R.id.tv_lyric_1);
        tvLy1.setTypeface(FontManager.getLightFont(getContext()));//根据上次被调整字体回复
        tvLy1.setTextColor(getResources().getColor(R.color.color_FFFFFF_a70));//根据上次被调整字体回复
        tvLy2 = findViewById(R.id.tv_lyric_2);
        tvLy3 = findViewById(R.id.tv_lyric_3);
        ffLyContent = findViewById(R.id.ff_lyric_content);
        tvLy4 = findViewById(R.id.tv_lyric_4);
        tv3TextWith = ResourceUtils.getDimensionPixelOffset(930);
    }

    private TranslateAnimation startTranslateAnimation(View tv1) {
        // Moves from the view's own place up by its current height. A view not yet measured has
        // height 0 and does not move.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0, -tv1.getHeight());
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillEnabled(true);
        // Keeps the view at its shifted end position after the animation finishes.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 设置四行歌词并执行上移动画
     */
    public void setLyrics(List<String> lyrics) {
        // Only an empty list returns early; a list with one to three entries throws
        // IndexOutOfBoundsException at the get calls below.
        if(lyrics.size()==0){
            return ;
        }
        tvLy1.setText(lyrics.get(0));
        tvLy2.setText(lyrics.get(1));
        tvLy3.setText(lyrics.get(2));
        tvLy4.setText(lyrics.get(3));
        // The fourth line only moves up; it is not scaled.
        tvLy4.startAnimation(startTranslateAnimation(tvLy4));
        AnimationSet animationSet3 = new AnimationSet(false);
        TranslateAnimation translateAnimation3 = startTranslateAnimation(ffLyContent);
        // The pivot types are passed as Animation.RESTART, whose value 1 equals RELATIVE_TO_SELF,
        // so the frame scales about its own centre.
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1f,1.25f,1f,1.25f,Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        scaleAnimation3.setInterpolator(new LinearInterpolator());
        scaleAnimation3.setRepeatCount(0);
        scaleAnimation3.setFillEnabled(true);
        scaleAnimation3.setFillAfter(true);
        // The scale takes 200 ms inside the 300 ms move; the set is built with false, so each
        // child keeps its own interpolator.
        scaleAnimation3.setDuration(200);
        scaleAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The last line's marquee stops here; the new line's starts 500 ms later and runs
                // until the next call.
                tvLy3.stopMarquee();
                // Measures the current text in pixels with the view's own paint, so the current
                // font and size apply.
                float textWith = tvLy3.getPaint().measureText(tvLy3.getText().toString());
                if(textWith>650&&(textWith+120<tv3TextWith)){//宽度大于650且加留白后仍小于可用宽度 手动调整
                    // Say tv3TextWith is 930: width 700 gets six ideographic spaces on both sides,
                    // 1000 gets them only in front, and 500 or 850 stay unchanged.
                    tvLy3.setText("\u3000\u3000\u3000\u3000\u3000\u3000"+tvLy3.getText()+"\u3000\u3000\u3000\u3000\u3000\u3000");
                }else if(textWith>tv3TextWith){
                    tvLy3.setText("\u3000\u3000\u3000\u3000\u3000\u3000"+tvLy3.getText());
                }
                tvLy3.startMarquee();
                tvLy3.setTypeface(FontManager.getMediumFontAlias(getContext()));//根据上次被调整字体回复
                tvLy3.setTextColor(getResources().getColor(R.color.color_FFFFFF_a100));//根据上次被调整字体回复

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Fill-after on the set keeps the frame scaled and shifted once both animations finish.
        animationSet3.setFillAfter(true);
        animationSet3.setFillEnabled(true);
        animationSet3.addAnimation(scaleAnimation3);
        animationSet3.addAnimation(translateAnimation3);
        ffLyContent.startAnimation(animationSet3);

        AnimationSet animationSet2 = new AnimationSet(false);
        TranslateAnimation translateAnimation2 = startTranslateAnimation(tvLy2);
        // The second line starts at the highlighted 1.25x scale and returns to 1x as it moves up.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.25f,1f,1.25f,1f,Animation.RESTART,0.5f,Animation.RESTART,0.5f);
        scaleAnimation2.setInterpolator(new LinearInterpolator());
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation2.setFillEnabled(true);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                tvLy2.setTypeface(FontManager.getLightFont(getContext()));//根据上次被调整字体回复
                tvLy2.setTextColor(getResources().getColor(R.color.color_FFFFFF_a70));//根据上次被调整字体回复
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet2.setFillAfter(true);
        animationSet2.setFillEnabled(true);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(translateAnimation2);

        tvLy2.startAnimation(animationSet2);
        // The first line only moves up; its light font and colour were set once in initView.
        tvLy1.startAnimation(startTranslateAnimation(tvLy1));
    }





}
