/*
 * Shows a singer's cover image, name, song count and album count, along with a collection button
 * and a play-all button. Setters fill the bound layout. Each button forwards its click to a
 * SingerCoverOperate and sends a report event, and pressing Up on either button moves focus to the
 * FloatingView. Collection state arrives either through setCollectState or by setting the
 * CoverView2.KEY_COLLECT tag, which routes to the same method. requestFocus sends focus to
 * whichever button is visible, checking the collection button first.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.databinding.LayoutSingerCoverBinding;
import com.dalsaria.dbmusic.model.play.view.CoverView2;
import com.dalsaria.floatwindow.FloatingView;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.device.DbccReporter;
import app.image.ImageLoader;

public class SingerCoverView extends DBConstraintLayout implements View.OnKeyListener {
    public LayoutSingerCoverBinding mViewBinding;
    public String intro;
    public SingerCoverOperate iSingerCoverOperate;

    public SingerCoverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SingerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come before bind, and binding before the later steps, because each of them
     * reads mViewBinding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_singer_cover, this);
        mViewBinding = LayoutSingerCoverBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {
        // The same drawable serves as placeholder and as failure image, so a failed load shows the
        // same picture as before loading.
        mViewBinding.iconView.setDefaultImage(R.drawable.icon_singer_cover);
        mViewBinding.iconView.getHierarchy().setFailureImage(R.drawable.icon_singer_cover);
    }

    private void setListener() {
        // A click does nothing, and sends no report, until a SingerCoverOperate is set.
        mViewBinding.collectionButton.setOnClickListener(v -> {
            if (iSingerCoverOperate != null) {
                iSingerCoverOperate.onCollectClick();
                DbccReporter.getInstance().reportSongListDetail(60, "unfavorite");
            }

        });
        mViewBinding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingerCoverOperate != null) {
                    iSingerCoverOperate.playAllSong();
                    DbccReporter.getInstance().reportSongListDetail(60, "play_all");
                }
            }
        });
        // Both buttons share onKey, so Up from either one leaves this view for the floating
        // window.
        mViewBinding.collectionButton.setOnKeyListener(this);
        mViewBinding.playButton.setOnKeyListener(this);
    }

    private void loadData() {
    }

    public void setImageUrl(String imageUrl) {
        ImageLoader.load(mViewBinding.iconView, imageUrl);
    }

    public void setSingerName(String singerName) {
        mViewBinding.titleText.setText(singerName);
        // A null or zero-length name hides secondText and stops the title marquee. Any other name
        // shows secondText and starts the title scrolling.
        if (TextUtils.isEmpty(singerName)) {
            ViewHelper.setGone(mViewBinding.secondText);
            mViewBinding.titleText.stopMarquee();
        } else {
            ViewHelper.setVisible(mViewBinding.secondText);
            mViewBinding.titleText.startMarquee();
        }
    }

    public void setSingerIntro(String singerIntro) {
    }

    public void setSongNum(String songNum) {
        // The count text is set either way; only the visibility of the firstText label depends on
        // whether it is empty.
        if (TextUtils.isEmpty(songNum)) {
            ViewHelper.setGone(mViewBinding.firstText);
        } else {
            ViewHelper.setVisible(mViewBinding.firstText);
        }
        mViewBinding.songNumText.setText(songNum);
    }

    public void setAlbumNum(String albumNum) {
        mViewBinding.albumNumText.setText(albumNum);
    }

    public void setSingerCoverOperate(SingerCoverOperate iSingerCoverOperate) {
        this.iSingerCoverOperate = iSingerCoverOperate;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Consumes only an Up key-down. Other keys, and the Up key-up, fall through to default
        // handling.
        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode)) {
            FloatingView.get().requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (mViewBinding.collectionButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocusDeep(mViewBinding.collectionButton);
            return true;
        } else if (mViewBinding.playButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocusDeep(mViewBinding.playButton);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setTag(int key, Object tag) {
        // super runs first, so the tag is stored even if the cast below throws. A KEY_COLLECT tag
        // must therefore be a non-null Integer.
        super.setTag(key, tag);
        if (key == CoverView2.KEY_COLLECT) {
            setCollectState((Integer) tag);
        }
    }

    public void setCollectState(int collectState) {
        // Only 1 and 0 change the button, and the two branches differ only in their label. Any
        // other value leaves the button as it was.
        if (collectState == 1) {
            setOperationButton(mViewBinding.collectionButton, "取消收藏", R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
        } else if (collectState == 0) {
            setOperationButton(mViewBinding.collectionButton, "收藏歌手", R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
        }

    }

    /**
     * Also makes the button visible. Setting the collect state therefore shows the collection
     * button again, even after showAndHidePlayAllSongBt(false) has hidden it.
     */
    private void setOperationButton(MBSimpleImageButton operationButton, String operationMsg, int normalButtonFocus, int normalButtonUnFocus, int width) {
        ViewHelper.setVisible(operationButton);
        operationButton.setTextMsg(operationMsg);
        operationButton.setSelectBg(normalButtonFocus, normalButtonUnFocus);
        // The width comes through ResourceUtils with this context, and the params are reassigned
        // so the next layout pass uses the new width.
        ViewGroup.LayoutParams layoutParams = operationButton.getLayoutParams();
        layoutParams.width = ResourceUtils.getDimensionPixelSize(getContext(), width);
        operationButton.setLayoutParams(layoutParams);
    }

    public void showAndHidePlayAllSongBt(boolean isShow) {
        // Both buttons, not just play, are shown or hidden together.
        if (isShow) {
            ViewHelper.setVisible(mViewBinding.playButton);
            ViewHelper.setVisible(mViewBinding.collectionButton);
        } else {
            ViewHelper.setGone(mViewBinding.playButton);
            ViewHelper.setGone(mViewBinding.collectionButton);
        }

    }



    public interface SingerCoverOperate {
        void playAllSong();

        void onCollectClick();
    }
}
