/*
 * Single-line text view whose lyric is drawn by one of three effect renderers rather than by the
 * view itself. All three are attached to this view at construction and kept in a pick list. Each
 * new lyric may switch the current renderer at random before handing it the text. Drawing, reset,
 * the shared callback and detach notifications are all forwarded to the renderers.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.lyric.anim.KaraokeLyricView;
import app.lyric.anim.RotatedLyricAnimator;
import app.lyric.anim.ScatterTextEffect;
import app.lyric.base.LyricCallback;
import app.lyric.base.LyricRenderer;

public class LyricTextView extends AbstractLyricTextView {

    /**
     * The list has five entries with flyInText three times, so a random pick selects it 3 in 5
     * times, and fallenText or scaleText 1 in 5 each.
     */
    public List<LyricRenderer> mLyricEffectList = new ArrayList<>();
    public LyricRenderer mCurLyricEffect;
    public Random random = new Random();

    public KaraokeLyricView fallenText;
    public ScatterTextEffect flyInText;
    public RotatedLyricAnimator scaleText;

    public LyricTextView(Context context) {
        this(context, null);
    }

    public LyricTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fallenText = new KaraokeLyricView();
        flyInText = new ScatterTextEffect();
        scaleText = new RotatedLyricAnimator();
        fallenText.attachView(this, attrs, defStyleAttr);
        flyInText.attachView(this, attrs, defStyleAttr);
        scaleText.attachView(this, attrs, defStyleAttr);

        mLyricEffectList.add(fallenText);
        mLyricEffectList.add(flyInText);
        mLyricEffectList.add(flyInText);
        mLyricEffectList.add(flyInText);
        mLyricEffectList.add(scaleText);
        // scaleText draws until the first animateLyric call picks from the list.
        mCurLyricEffect = scaleText;

        // Limits the text to one line, ending with an ellipsis when it is too long.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void randomEffect() {
        // nextInt(5) returns 0 to 4, so every list entry can be chosen, duplicates included.
        mCurLyricEffect = mLyricEffectList.get(random.nextInt(mLyricEffectList.size()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each list entry is notified, so flyInText receives this call three times.
        for (int i = 0; i < mLyricEffectList.size(); i++) {
            mLyricEffectList.get(i).onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the current effect draws the text.
        mCurLyricEffect.drawLyric(canvas);
    }

    @Override
    public void setAnimationListener(LyricCallback listener) {
        // The listener goes to every effect, so whichever is picked next reports to it.
        for (int i = 0; i < mLyricEffectList.size(); i++) {
            mLyricEffectList.get(i).setLyricCallback(listener);
        }
    }

    @Override
    public void animateLyric(final CharSequence newStr, long nextLineShowDuration) {
        // A new effect is picked only while the current one reports it is not detached; otherwise
        // the same renderer gets the new line.
        if (!mCurLyricEffect.isDetached()) {
            randomEffect();
        }
        // nextLineShowDuration is passed to the renderer along with the text.
        mCurLyricEffect.setLyric(newStr, nextLineShowDuration);
    }

    @Override
    public void clearLyric() {
        // Only the renderer in use is reset; the others keep their state.
        mCurLyricEffect.reset();
    }
}
