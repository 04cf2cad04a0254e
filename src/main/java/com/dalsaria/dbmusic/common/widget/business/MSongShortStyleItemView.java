/*
 * A narrower song row: after the parent's view setup it shrinks the name area, the song name and
 * the singer column, and hides the album name. Its menu comes from SongShortMenuComponent with
 * this row as target. The menu can be placed in an overlay ViewGroup that a Producer supplies.
 * While the menu shows, the row fades out; on dismiss it fades back in and is handed to
 * ViewHelper.requestFocusDeep.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import app.ui.anim.ResourceUtils;
import app.guide.component.SongShortMenuComponent;
import app.util.call.Producer;

/**
 * 描述:歌曲短样式
 */
public class MSongShortStyleItemView extends MSongItemViews {

    public MSongShortStyleItemView(Context context) {
        super(context);
    }

    public MSongShortStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSongShortStyleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Called once per menu opening, so the overlay is looked up at that moment rather than at
     * construction; without a producer the overlay is null.
     */
    public Producer<ViewGroup> mCallBackOverlay;

    public void setCallBackOverlay(Producer<ViewGroup> callBackOverlay) {
        mCallBackOverlay = callBackOverlay;
    }


    /**
     * Runs after the parent setup, so these layout values replace the parent's. Every size is in
     * the 1920-wide design's units (ResourceUtils.getDimensionPixelOffset), measured from the row's start.
     */
    @Override
    public void initViewState() {
        super.initViewState();


        // 父容器 宽度 变小
        viewItemSongNameBg.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(364);
        // 调整歌名的最大宽度
        layoutItemSongListSong.setMaxWidth(ResourceUtils.getDimensionPixelOffset(230));
        // 容器左边距 向左移动
        ((MarginLayoutParams) viewItemSongNameBg.getLayoutParams()).leftMargin = ResourceUtils.getDimensionPixelOffset(119);


        // 歌手名 样式调整
        layoutItemSongListSinger.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(190);
        ((MarginLayoutParams) layoutItemSongListSinger.getLayoutParams()).leftMargin = ResourceUtils.getDimensionPixelOffset(560);

        // 专辑名隐藏
        layoutItemSongListAlbum.setVisibility(GONE);

    }


    /**
     * Unlike the long style, this sets no singer or album fields, so those stay at their defaults
     * (null or false) in the build.
     */
    @Override
    public Guide createMenuView(MenuComponentBuild build) {
        // With a producer set, the overlay comes from its call() at the moment the menu opens.
        build.overlay = mCallBackOverlay != null ? mCallBackOverlay.call() : null;
        build.targetView = this;
        return SongShortMenuComponent.showShortSongMenuGuide(build, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Same 200 ms fade as the long style: transparent while the menu is visible.
                animate().alpha(0).setDuration(200).start();
            }

            @Override
            public void onDismiss() {
                animate().alpha(1).setDuration(200).start();
                ViewHelper.requestFocusDeep(MSongShortStyleItemView.this);
            }
        });
    }
}
