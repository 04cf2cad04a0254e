/*
 * A rectangular tile for a song list that opens a menu through OperateListener, on a menu-key
 * press or a long click. The menu key only works once setCurrentSongListBean has given a non-null
 * list. The listener can swallow the menu key before the menu opens, and it is told when the view
 * leaves the window. setShowSongListType and setTitleWithType use the same type values 1 and 2 to
 * show a source badge and to pad the title.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;

public class MRectangleMenuTitleView extends MRectangleTagTitleView implements View.OnKeyListener {
    /**
     * Set by setMode and passed to onShowMenu, so the listener can offer a different menu.
     */
    public boolean isCollectMode;
    public SongListBean currentSongListBean;
    public MRectangleMenuTitleView.OperateListener onClickOperateListener;

    public MRectangleMenuTitleView(Context context) {
        super(context);
        init();
    }

    public MRectangleMenuTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MRectangleMenuTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the listener release anything it tied to this view.
        if (onClickOperateListener != null)
            onClickOperateListener.onDetached();
    }

    /**
     * Every constructor runs this after the parent constructor, so the inherited filter flag is
     * always cleared.
     */
    private void init() {
        isFilterMenu = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The key and long-click listeners are attached after inflation, because they depend on
        // the inflated children.
        setOnKeyListener(this);
        setDoubleLayerTitle();
        // Returning true consumes the long click.
        setOnLongClickListener(v -> {
            showMenu();
            return true;
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //菜单键按下时弹出菜单，监听器可拦截
        if (KeyEvents.isKeyDown(event) &&
                KeyEvents.isMenuKey(keyCode) &&
                currentSongListBean != null) {
            if (onClickOperateListener != null) {
                // If the listener intercepts, the key is consumed and no menu is shown.
                if (onClickOperateListener.onInterceptKey()) {
                    return true;
                }
            }
            showMenu();
            return true;
        }
        return false;
    }

    /**
     * 设置当前歌单
     */
    public void setCurrentSongListBean(SongListBean currentSongListBean) {
        this.currentSongListBean = currentSongListBean;
    }

    /**
     * 获取当前歌单
     */
    public SongListBean getCurrentSongListBean() {
        return currentSongListBean;
    }

    public void setMode() {
        isCollectMode = true;
    }

    /**
     * A long click reaches this even when no list is set; in that case the title is an empty
     * string. The tag view is passed as the view argument.
     */
    public void showMenu() {
        if (onClickOperateListener != null) {
            SongListBean songListBean = MRectangleMenuTitleView.this.getCurrentSongListBean();
            onClickOperateListener.onShowMenu(songListBean, isCollectMode, getImgUrl(), currentSongListBean != null ? currentSongListBean.getPlaylist_name() : "",
                    mRectangleTagView.getTagMsg(), mRectangleTagView);
        }
    }

    public void setOnClickOperateListener(MRectangleMenuTitleView.OperateListener onClickOperateListener) {
        this.onClickOperateListener = onClickOperateListener;
    }

    public interface OperateListener {
        /**
         * 点击菜单的唤起方式
         */
        void onShowMenu(SongListBean songListBean, boolean isCollectMode, String imgUrl, String title, String tagMsg, View view);

        /**
         * 是否拦截接下来的事件执行
         */
        boolean onInterceptKey();//显示前判断

        /**
         * 视图从窗口移除时回调
         */
        void onDetached();
    }

    /**
     * 設置來源
     */
    public void setShowSongListType(int showSongListType) {
        // Type 1 and type 2 each show the tag layout with its own badge background, and any other
        // value hides it.
        if (showSongListType == 1) {
            ViewHelper.setVisible(mLayoutViewRectangleTag);
            mLayoutViewRectangleTag.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_kugou));
        } else if (showSongListType == 2) {
            ViewHelper.setVisible(mLayoutViewRectangleTag);
            mLayoutViewRectangleTag.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_dalsaria));
        } else {
            ViewHelper.setGone(mLayoutViewRectangleTag);
        }
    }


    public void setTitleWithType(int showSongListType, String title) {
        // Skips setText when the new title already matches the displayed text.
        if (TextUtils.equals(title, layoutViewRectangleTitle.getText())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (showSongListType >= 1 && showSongListType <= 2) {
            // Types 1 and 2 get three ideographic spaces before the title, matching the types that
            // show a badge in setShowSongListType.
            sb.append("\u3000\u3000\u3000");
            sb.append(title);
        } else {
            sb.append(title);
        }
        layoutViewRectangleTitle.setText(sb.toString());
    }


    public void hideMenuView() {
        // Requests focus so that menu-key events reach onKey again.
        ViewHelper.setVisible(this);
        requestFocus();
    }

    public void showMenuView() {
        ViewHelper.setGone(this);
    }
}
