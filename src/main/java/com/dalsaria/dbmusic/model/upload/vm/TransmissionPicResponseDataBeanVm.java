/*
 * Adapts one WeChat picture entry into a download task for WechatImageDownloader: the entry's
 * image URL is the download URL, and its image ID is returned as the attached data.
 */
package com.dalsaria.dbmusic.model.upload.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;

import app.download2.WechatImageDownloader;

public class TransmissionPicResponseDataBeanVm extends VM<WxPicResponse.DataBean> implements WechatImageDownloader.DownloadTask {

    public TransmissionPicResponseDataBeanVm(@NonNull WxPicResponse.DataBean model) {
        super(model);
    }

    @Override
    public String downUrl() {
        return getModel().getImgUrl();
    }

    @Override
    public String attachedData() {
        return  getModel().getImgId();
    }
}
