/*
 * A song row that opens a popup menu when the menu key is pressed. onKey opens the menu only on
 * key-down of the menu key while mIsShowMenu is true. showMenu copies row state into a
 * MenuComponentBuild and hands it to createMenuView, whose result is kept in mGuide. The base
 * createMenuView returns null, so subclasses supply the menu. closeGuide, also run on detach,
 * dismisses a menu that is still showing.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;

import app.base.util.ClickUtils;
import app.playback.jump.PlayerManager;
import app.ui.anim.KeyEvents;
import app.guide.api.GuideView;

/**
 * 描述:歌曲item
 */
public class MSongItemViews extends MBSongItemViews implements View.OnKeyListener {
    /**
     * Copied into MenuComponentBuild.isCollection each time the menu opens.
     */
    public int isCollect;
    public GuideView onClickMenuListener;
    public boolean isShowDeleteButton = true;
    /**
     * Gate checked by onKey; when false, the menu key is not consumed and no menu opens.
     */
    public boolean mIsShowMenu = true;
    public Guide mGuide;

    public MSongItemViews(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSongItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongItemViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    public Guide createMenuView(MenuComponentBuild build) {
        return null;
    }

    /**
     * 隐藏删除按钮
     */
    public MBSongItemViews isHideDeleteButton(){
        isShowDeleteButton = false;
        return MSongItemViews.this;
    }

    public MBSongItemViews setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        return MSongItemViews.this;

    }

    @Override
    public void showMenu() {
        // Stops a second menu from opening while the previous guide is still showing.
        if (mGuide != null && mGuide.isShow()) {
            return;
        }

        MenuComponentBuild build = new MenuComponentBuild();
        build.isCollection = isCollect;
        build.isShowDeleteButton = isShowDeleteButton;
        build.isVip = viewItemSongVip.getVisibility() == VISIBLE;
        // The order text view's tag must be set before the menu opens, since toString is called on
        // it directly.
        build.order = viewItemSongOrderTv.getTag().toString();
        build.song = layoutItemSongListSong.getText().toString();
        build.onClickMenuListener = onClickMenuListener;

        // With the base createMenuView this stays null, so the guard above never blocks and
        // nothing is shown.
        mGuide = createMenuView(build);
    }

    @Override
    public boolean getPlaying() {
        //是否正在播放
        return PlayerManager.getInstance().isPlaying();
    }

    @Override
    public void setIsShowMenu(boolean mIsShowMenu) {
        this.mIsShowMenu = mIsShowMenu;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses a visible menu once the row leaves the window.
        closeGuide();
    }

    public void closeGuide() {
        if (mGuide != null) {
            if (mGuide.isShow()) {
                mGuide.dismiss();
            }
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvents.isKeyDown(event) && KeyEvents.isMenuKey(keyCode) && mIsShowMenu) {
            // A rapid repeat is still consumed (returns true), so it neither opens the menu nor
            // passes to other key handlers.
            if (ClickUtils.isFastClick()) {
                return true;
            }
            showMenu();
            return true;
        }
        return false;
    }

    public void setOnClickMenuListener(GuideView onClickMenuListener) {
        this.onClickMenuListener = onClickMenuListener;
    }
}
