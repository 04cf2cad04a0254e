/*
 * A long-style song row whose menu includes singer and album options. The singer ids, name and
 * show flags are set through setters and copied into the build only when createMenuView runs, so
 * values set later apply to the next menu. The menu is shown by SongMenuComponent with this row as
 * its target. The row fades out while the menu is visible, and on dismiss it fades back in and is
 * handed to ViewHelper.requestFocusDeep.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import app.guide.component.SongMenuComponent;

/**
 * 描述: 列表UI 长样式
 */
public class MSongLongStyleItemView extends MSongItemViews {


    /**
     * Passed to the menu unchanged; these stay null if their setters are never called.
     */
    public String singerId;
    public String singerName;
    public String currentSingerId;

    public boolean isShowAlbum = true;
    public boolean isShowSinger = true;

    public MSongLongStyleItemView(Context context) {
        super(context);
    }

    public MSongLongStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSongLongStyleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Adds nothing to the parent's setup; it only delegates.
     */
    @Override
    public void initViewState() {
        super.initViewState();
    }


    @Override
    public Guide createMenuView(MenuComponentBuild build) {
        build.isShowSinger = isShowSinger;
        build.singerId = singerId;
        build.singerName = singerName;
        build.currentSingerId = currentSingerId;
        build.isShowAlbum = isShowAlbum;
        build.targetView = this;

        // The listener ties the row's opacity to the menu's visibility.
        return SongMenuComponent.showSongMenuGuide(build, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The row fades to fully transparent over 200 ms while the menu is up.
                animate().alpha(0).setDuration(200).start();
            }

            @Override
            public void onDismiss() {
                // The fade back to full opacity starts before focus is requested again.
                animate().alpha(1).setDuration(200).start();
                ViewHelper.requestFocusDeep(MSongLongStyleItemView.this);
            }
        });
    }

    public void setShowSinger(boolean showSinger) {
        isShowSinger = showSinger;
    }

    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setCurrentSingerId(String currentSingerId) {
        this.currentSingerId = currentSingerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
