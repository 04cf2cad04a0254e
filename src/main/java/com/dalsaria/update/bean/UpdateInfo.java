package com.dalsaria.update.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The update server's answer to /api/updated: the newest version and how to offer it.
 */
public class UpdateInfo implements Serializable {

    public String versionCode = "0";
    public String versionName = "";
    /** "Yes" when the server offers this version to the asking client. */
    public String needUpdate = "No";
    /** "0": not forced, "1": forced. */
    public String forceUpdate = "0";
    /** "0": direct download, "1": market and direct download, other: market only. */
    public String downloadMode = "0";
    public String updateType = "";
    public String isUpdate = "";
    public String synchro = "";
    public String size = "";
    public String description = "";
    public String iconUrl = "";
    public String detailUrl = "";
    public String url = "";
    public String reurl = "";
    public String reurl2 = "";
    public String md5 = "";
    public MarketInfo marketInfo = new MarketInfo();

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

    public String getUrl() {
        return url;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    public String getMd5() {
        return md5;
    }

    /** Key stored in the "skip" preference when the user skips this version. */
    public String getSkipKey() {
        return versionCode;
    }

    public MarketInfo getMarketInfo() {
        return marketInfo == null ? new MarketInfo() : marketInfo;
    }

    public static class MarketInfo implements Serializable {
        public String packageName;
        /** Where the market app's APK is downloaded from when it is not installed. */
        public String url;

        public String getUrl() {
            return url;
        }

        public String getPackageName(String defaultPackage) {
            return TextUtils.isEmpty(packageName) ? defaultPackage : packageName;
        }
    }
}
