/*
 * A focusable card showing an image, title, subtitle, date, an optional tag and an optional Lottie
 * animation loaded from a URL. Every constructor inflates the layout returned by getLayout, so a
 * subclass can swap the layout as long as it keeps the same view ids. The animation view and the
 * tag view sit in ViewStubs and are inflated only when first needed. Playback follows attachment
 * to the window and, after register, the owner's lifecycle: it stops on pause and is reloaded from
 * the stored URL on resume.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.MRectangleView;

import app.image.ImageLoader;
import app.base.util.NetworkUtils2;
import app.helper.AnimationHelper;

public class PrefectureView extends DBFrameLayouts implements LifecycleObserver {

    public MRectangleView mRectangleViewIconV;
    public MTypefaceTextView viewItemPrefectureSubtitle;
    public MTypefaceTextView viewItemPrefectureTitle;
    public DBTextView viewItemPrefectureDate;
    public ViewStub layoutViewRectangleAnim;
    public LottieAnimationView lottieAnimationView;
    public View viewItemPrefectureCd;
    public LinearLayoutCompat viewItemPrefectureTitleContent;
    public View viewItemPrefectureBg;
    public ViewStub layoutViewRectangleTagVb;
    public DBLinearLayout layoutViewRectangleTagContent;
    public TextView layoutViewRectangleTagTv;
    /**
     * Set by register and cleared on ON_DESTROY, after which lifecycle events no longer reach this
     * view.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Last URL passed to loadAnim, including an empty one; onResume reloads it.
     */
    public String mAnimUrl;

    public PrefectureView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PrefectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PrefectureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // getLayout is called from the constructor, before any subclass fields are initialised, so
        // an override must not depend on them.
        FrameLayout.inflate(getContext(), getLayout(), this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    public int getLayout() {
        return R.layout.view_item_prefecture;
    }

    /**
     * The layout must contain each of these ids. layout_view_rectangle_anim and
     * layout_view_rectangle_tag_vb must be ViewStubs, because they are inflated later.
     */
    private void initView() {
        mRectangleViewIconV = (MRectangleView) findViewById(R.id.view_item_prefecture_icon_v);
        viewItemPrefectureSubtitle = (MTypefaceTextView) findViewById(R.id.view_item_prefecture_subtitle);
        viewItemPrefectureTitle = (MTypefaceTextView) findViewById(R.id.view_item_prefecture_title);
        viewItemPrefectureDate = (DBTextView) findViewById(R.id.view_item_prefecture_date);
        layoutViewRectangleAnim = (ViewStub) findViewById(R.id.layout_view_rectangle_anim);
        viewItemPrefectureCd = findViewById(R.id.view_item_prefecture_cd);
        viewItemPrefectureTitleContent = (LinearLayoutCompat) findViewById(R.id.view_item_prefecture_title_content);
        viewItemPrefectureBg = findViewById(R.id.view_item_prefecture_bg);
        layoutViewRectangleTagVb = (ViewStub) findViewById(R.id.layout_view_rectangle_tag_vb);
    }

    private void initViewState() {
        mRectangleViewIconV.setMovingSize(140, 140);
    }

    private void setListener() {
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void loadData() {
    }

    public void stopAnim() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * An IllegalStateException from playAnimation is caught and dropped, so callers see no error.
     */
    public void startAnim() {
        if (lottieAnimationView != null) {
            try {
                lottieAnimationView.playAnimation();
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * mAnimUrl is stored before any check, so a call made while offline is tried again by
     * onResume. An empty URL stops the current animation but keeps the view, and when offline any
     * existing animation is left as it is. The stub is inflated only on the first non-empty call
     * made with a network connection.
     */
    public void loadAnim(String animUrl) {
        mAnimUrl = animUrl;
        if (TextUtils.isEmpty(animUrl)) {
            stopAnim();
            return;
        }
        if (!NetworkUtils2.isNetworkConnected()) {
            return;
        }
        if (lottieAnimationView == null) {
            lottieAnimationView = (LottieAnimationView) layoutViewRectangleAnim.inflate();
        }
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        try {
            lottieAnimationView.setAnimationFromUrl(animUrl);
            lottieAnimationView.playAnimation();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the tag stub on the first call and caches the container and its text view; later
     * calls return the same container.
     */
    public DBLinearLayout getTextTagView() {
        if (layoutViewRectangleTagContent == null) {
            layoutViewRectangleTagContent = (DBLinearLayout) layoutViewRectangleTagVb.inflate();
            layoutViewRectangleTagTv = (TextView) layoutViewRectangleTagContent.findViewById(R.id.layout_view_rectangle_tag_tv);
        }
        return layoutViewRectangleTagContent;
    }

    /**
     * On focus, the card scales to 1.1 and the CD view and title block slide 10 px right over 150
     * ms; on focus loss they slide back. The focus state is also copied into the selected state of
     * the card, both texts and the background.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleAnimated(this, gainFocus, 1.1f, null);
        setSelected(gainFocus);
        viewItemPrefectureTitle.setTypefaceByFocus(gainFocus);
        viewItemPrefectureSubtitle.setSelected(gainFocus);
        viewItemPrefectureTitle.setSelected(gainFocus);
        if (gainFocus) {
            viewItemPrefectureCd.animate().setDuration(150).translationX(10).start();
            viewItemPrefectureTitleContent.animate().setDuration(150).translationX(10).start();
        } else {
            viewItemPrefectureCd.animate().setDuration(150).translationX(0).start();
            viewItemPrefectureTitleContent.animate().setDuration(150).translationX(0).start();
        }
        viewItemPrefectureBg.setSelected(gainFocus);
    }

    public View getSharedView() {
        return mRectangleViewIconV;
    }

    /**
     * 清理数据 显示默认数据
     */
    public void clearAndDefault() {
        mRectangleViewIconV.setActualImageResource(ViewHelper.errorImage);
    }

    public void setText(String text) {
        viewItemPrefectureTitle.setText(text);
    }

    public void setDate(String text) {
        viewItemPrefectureDate.setText(text);
        // The text is set before the emptiness check, so an empty date is cleared as well as
        // hidden.
        if (TextUtils.isEmpty(text)) {
            ViewHelper.setGone(viewItemPrefectureDate);
        } else {
            ViewHelper.setVisible(viewItemPrefectureDate);
        }
    }

    public void setSubText(String string) {
        // An empty subtitle is hidden, but its previous text is kept.
        if (TextUtils.isEmpty(string)) {
            ViewHelper.setGone(viewItemPrefectureSubtitle);
        } else {
            viewItemPrefectureSubtitle.setText(string);
            ViewHelper.setVisible(viewItemPrefectureSubtitle);
        }
    }

    public void setTagTitle(String s) {
        // Clearing does not inflate the stub: if the tag was never shown, there is nothing to
        // hide.
        if (TextUtils.isEmpty(s)) {
            if (layoutViewRectangleTagContent != null) {
                layoutViewRectangleTagTv.setText("");
                ViewHelper.setGone(layoutViewRectangleTagContent);
            }
        } else {
            ViewHelper.setVisible(getTextTagView());
            if (layoutViewRectangleTagTv != null) {
                layoutViewRectangleTagTv.setText(s);
            }
        }
    }

    public void loadImageUrl(String imgurl) {
        // A URL ending in .gif!0, in any letter case, has its last two characters removed and goes
        // through ImageLoader with true. For example, a.GIF!0 becomes a.GIF. Other URLs, including
        // null or empty ones, go to the icon view's own loader.
        if (!TextUtils.isEmpty(imgurl) && imgurl.toLowerCase().endsWith(".gif!0")) {
            imgurl = imgurl.substring(0, imgurl.length() - 2);
            ImageLoader.load(mRectangleViewIconV, imgurl, true);
        } else {
            mRectangleViewIconV.loadImageUrl(imgurl);
        }
    }

    /**
     * Playback follows window attachment: an animation that is already loaded restarts on attach
     * and is cancelled on detach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    /**
     * Subscribes this view to the owner's lifecycle; a null owner subscribes nothing.
     */
    public void register(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Unsubscribes and drops the owner reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
    }

    /**
     * Cancels only a running animation; mAnimUrl is kept for onResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            stopAnim();
        }
    }

    /**
     * Goes back through loadAnim, so resuming reloads from mAnimUrl with the same empty-URL and
     * network checks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        loadAnim(mAnimUrl);
    }
}
