package com.dalsaria.dbmusic.business.ui.mvp;

/**
 * 带页面状态（加载中、成功、空、错误、网络错误）的视图
 */
public interface PageStateViewer extends Viewer {

    /**
     * 正在加载
     */
    void onRequestLoading();

    /**
     * 加载成功
     */
    void onRequestPageSuccess();

    /**
     * 没有数据
     */
    void onRequestPageEmpty();

    /**
     * 加载失败
     *
     * @param code 错误码
     */
    void onRequestPageError(int code);

    /**
     * 网络错误
     */
    void onRequestPageNetError();

    /**
     * 请求结束，不改变页面状态
     */
    void onRequestFinish();
}
