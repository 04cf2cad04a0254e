/*
 * Holds one singer category as an id and a name, read from the JSON keys id and name into
 * singerTypeId and singerTypeName, with a toString for logging.
 */
package com.dalsaria.dbmusic.model.http.entity.singer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingerTitleBean implements Serializable {
    @SerializedName("id")
    public int singerTypeId;
    @SerializedName("name")
    public String singerTypeName ;

    public int getSingerTypeId() {
        return singerTypeId;
    }

    public String getSingerTypeName() {
        return singerTypeName;
    }

    public void setSingerTypeId(int singerTypeId) {
        this.singerTypeId = singerTypeId;
    }

    public void setSingerTypeName(String singerTypeName) {
        this.singerTypeName = singerTypeName;
    }

    @Override
    public String toString() {
        // Prints both fields and quotes the name, for example SingerTitleBean{singerTypeId=3,
        // singerTypeName='Pop'}.
        return "SingerTitleBean{" +
                "singerTypeId=" + singerTypeId +
                ", singerTypeName='" + singerTypeName + '\'' +
                '}';
    }
}
