/*
 * Image view built on DBFrescoView that loads a resized image from a URL and remembers the last
 * URL, so a repeated request for the same address is skipped. clearAndDefault resets that memory
 * and shows the shared error image. The construction hooks run in a fixed order and have empty
 * bodies.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.image.ImageLoader;

public class MOvalView extends DBFrescoView {

    public String url;


    public MOvalView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    /**
     * 加载属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
    }


    /**
     * 初始化View
     */
    private void initView() {

    }


    /**
     * 初始化view的状态
     */
    private void initViewState() {
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        //加载属性
        initattrs(context, attrs);
        //初始化视图
        initView();
        //初始化视图状态
        initViewState();
        //设置监听
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
    }


    /**
     * url is set to an empty string so the next loadImageUrl call with any other value is not
     * taken for a repeat.
     */
    public void clearAndDefault() {
        url = "";
        setActualImageResource(ViewHelper.errorImage);
    }


    public void loadImageUrl(String url, int radius, int px) {
        // TextUtils.equals also treats two nulls as equal, so a null url on a fresh view is
        // skipped as well.
        if (TextUtils.equals(url, this.url)) {
            return;
        }
        this.url = url;
        // radius and px are passed to ImageLoader.loadResized unchanged, and url is recorded
        // before the load starts.
        ImageLoader.loadResized(MOvalView.this, url, radius, px);
    }
}
