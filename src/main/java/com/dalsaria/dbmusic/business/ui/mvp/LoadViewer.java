package com.dalsaria.dbmusic.business.ui.mvp;

/**
 * 可显示加载对话框的视图
 */
public interface LoadViewer extends Viewer {

    void showLoadingDialog();

    void cancelLoadingDialog();
}
