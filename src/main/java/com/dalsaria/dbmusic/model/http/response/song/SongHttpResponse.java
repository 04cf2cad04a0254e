/*
 * Single-song response: the JSON "data" object is bound to songInfoBean, next to an isVipUser
 * value kept as text.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 单曲信息
 */
public class SongHttpResponse extends BaseHttpResponse {
    /**
     * Kept as a String, so callers compare its text rather than reading a boolean.
     */
    public String isVipUser;
    /**
     * Maps the JSON key data onto songInfoBean, so the field can have its own name.
     */
    @SerializedName("data")
    public SongInfoBean songInfoBean;


    public String getIsVipUser() {
        return isVipUser;
    }

    public SongInfoBean getSongInfoBean() {
        return songInfoBean;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setSongInfoBean(SongInfoBean songInfoBean) {
        this.songInfoBean = songInfoBean;
    }

    public SongHttpResponse(Integer resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }
}
