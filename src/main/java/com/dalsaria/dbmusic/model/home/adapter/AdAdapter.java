/*
 * Holds one ad's title, id, image URL, link and type as public string fields, each with its own
 * getter and setter, on top of MultiTypeAdapter.
 */
package com.dalsaria.dbmusic.model.home.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

public class AdAdapter extends  MultiTypeAdapter {

    /**
     * The fields are public, so callers can read or write them directly without the setters; no
     * method here derives one field from another.
     */
    public String adTitle;
    public String adId;
    public String adImageUrl;
    public String adLink;
    public String adType;

    public void setAdTitle( String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdLink() { return adLink; }

    public String getAdType() { return adType; }

    public void setAdLink(String adLink) { this.adLink = adLink; }

    public void setAdType(String adType) { this.adType = adType; }
}
