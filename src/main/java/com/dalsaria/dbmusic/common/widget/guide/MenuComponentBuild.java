/*
 * A plain data holder that the song rows fill in showMenu and createMenuView and then pass to the
 * menu components. It carries the menu listeners, the anchor and overlay views, the collect, VIP
 * and delete flags, and the song, order and singer details.
 */
package com.dalsaria.dbmusic.common.widget.guide;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import app.guide.api.GuideDismissListener;
import app.guide.api.GuideView;

public class MenuComponentBuild implements Serializable {


    public GuideDismissListener onClickMenuCollection;
    public GuideView onClickMenuListener;

    public View targetView;

    public ViewGroup overlay;

    /**
     * 收藏状态
     */
    public int isCollection;

    public String singerImg;

    //vip信息
    public boolean isVip;
    public boolean isShowDeleteButton;
    public String song;
    /**
     * song holds the displayed song name text; order holds the string form of the order view's
     * tag.
     */
    public String order;

    public String singerId;
    public String singerName;
    public boolean isShowSinger;

    //查看专辑详情
    public boolean isShowAlbum;
    public String currentSingerId;


}
