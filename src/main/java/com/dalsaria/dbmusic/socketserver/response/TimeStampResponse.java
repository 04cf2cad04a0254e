/*
 * Parses a timestamp reply: the status fields come through the inherited meta, and the data object
 * becomes a ClairTimeStamp.
 */
package com.dalsaria.dbmusic.socketserver.response;

import com.dalsaria.dbmusic.socketserver.bean.ClairTimeStamp;
import com.google.gson.annotations.SerializedName;

public class TimeStampResponse extends com.dalsaria.dbmusic.model.http.response.BaseHttpResponse {
    @SerializedName("data")

    public ClairTimeStamp timeStamp;

    public ClairTimeStamp getTimeStamp() {
        return timeStamp;
    }
}
