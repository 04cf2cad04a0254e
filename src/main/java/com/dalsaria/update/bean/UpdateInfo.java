package com.dalsaria.update.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 检查更新接口返回的更新信息
 */
public class UpdateInfo implements Serializable {

    /**
     * 版本号
     */
    public String versionCode;
    /**
     * 版本名
     */
    public String versionName;
    /**
     * 是否需要更新，"Yes" 为需要
     */
    public String needUpdate;
    /**
     * 是否强制更新，"1" 为强制
     */
    public String forceUpdate;
    /**
     * 下载方式：0 直接更新，1 应用市场与直接下载，其他只显示应用市场
     */
    public String downloadMode;
    /**
     * 更新模式
     */
    public String updateType;
    /**
     * 是否提示去应用市场更新
     */
    public String isUpdate;
    /**
     * 同步标志
     */
    public String synchro;
    /**
     * 安装包大小
     */
    public String size;
    /**
     * 更新说明
     */
    public String description;
    /**
     * 应用图标地址
     */
    public String iconUrl;
    /**
     * 应用市场详情页地址
     */
    public String detailUrl;
    public MarketInfo marketInfo;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadMode() {
        return downloadMode;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getSynchro() {
        return synchro;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public MarketInfo getMarketInfo() {
        // A response without market info behaves like one with an empty package name.
        if (marketInfo == null) {
            marketInfo = new MarketInfo();
        }
        return marketInfo;
    }

    /**
     * 用户选择跳过时记下的键，即版本号；检查更新时据此判断该版本是否已跳过
     */
    public String getSkipKey() {
        return String.valueOf(versionCode);
    }

    /**
     * 应用市场信息
     */
    public static class MarketInfo implements Serializable {
        public String packageName;

        /**
         * @param defaultPackageName 未配置时使用的包名
         */
        public String getPackageName(String defaultPackageName) {
            return TextUtils.isEmpty(packageName) ? defaultPackageName : packageName;
        }
    }
}
