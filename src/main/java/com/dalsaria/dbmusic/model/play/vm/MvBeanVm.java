/*
 * Wraps an MvBean in a VM and adds its own MV id, song id, source API, tag and collected flag.
 * These fields are set through plain accessors and live beside the model rather than inside it.
 * The class is Serializable.
 */
package com.dalsaria.dbmusic.model.play.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.io.Serializable;

/**
 * pojo扩展VM
 */

public class MvBeanVm extends VM<MvBean> implements Serializable{

    public String mvId;
    public String songId;
    public String sourceApi;
    public String tag;
    public boolean collectMv;

    public MvBeanVm(@NonNull MvBean model) {
        super(model);
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getSongId() {
        return songId;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public MvBeanVm setSongId(String songId) {
        this.songId = songId;
        return this;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCollectMv() {
        return collectMv;
    }

    public void setCollectMv(boolean collectMv) {
        this.collectMv = collectMv;
    }
}
