/*
 * Serializable holder for three VIP responses (music VIP, KTV VIP and upgrade package data), each
 * set and read through plain accessors.
 */
package com.dalsaria.dbmusic.model.vip.vm;

import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;

import java.io.Serializable;

public class VipDataVm implements Serializable {

    /**
     * 音乐vip信息
     */
    public VipHttpResponse musicVipData;

    /**
     * Ktv vip信息
     */
    public VipHttpResponse ktvVipData;


    public VipHttpResponse upgradePackageData;

    public VipHttpResponse getKtvVipData() {
        return ktvVipData;
    }

    public VipHttpResponse getMusicVipData() {
        return musicVipData;
    }

    public VipHttpResponse getUpgradePackageData() {
        return upgradePackageData;
    }

    public void setKtvVipData(VipHttpResponse ktvVipData) {
        this.ktvVipData = ktvVipData;
    }

    public void setMusicVipData(VipHttpResponse musicVipData) {
        this.musicVipData = musicVipData;
    }

    public void setUpgradePackageData(VipHttpResponse upgradePackageData) {
        this.upgradePackageData = upgradePackageData;
    }

    @Override
    public String toString() {
        // Covers only the music and KTV entries and calls toString on both, so both must be set
        // before this runs; upgradePackageData is left out.
        return "VipDataVm{" +
                "musicVipData=" + musicVipData.toString() +
                ", ktvVipData=" + ktvVipData.toString() +
                '}';
    }
}
