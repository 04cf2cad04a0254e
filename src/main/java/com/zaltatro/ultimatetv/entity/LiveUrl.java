/*
 * Holds one live-stream address response as parsed by Gson: a status, room id and expire value at
 * the top, and two lists of StreamInfo entries keyed "horizontal" and "vertical". Each entry
 * carries a stream name, a rate and one list of address strings per protocol key. Gson fills the
 * public fields straight from the JSON keys named in the annotations, so the getters and setters
 * matter only to callers that use them instead of the fields.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUrl {
    public String status;
    /**
     * The JSON key is "room_id", and only the annotation links it to this camelCase field; if the
     * key string stops matching, parsing quietly leaves the int at 0.
     */
    @SerializedName("room_id")
    public int roomId;
    public int expire;
    @SerializedName("horizontal")
    public List<StreamInfo> horizontalList;
    @SerializedName("vertical")
    public List<StreamInfo> verticalList;

    public int getExpire() {
        return expire;
    }

    public List<StreamInfo> getHorizontalList() {
        return horizontalList;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public List<StreamInfo> getVerticalList() {
        return verticalList;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setHorizontalList(List<StreamInfo> horizontalList) {
        this.horizontalList = horizontalList;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVerticalList(List<StreamInfo> verticalList) {
        this.verticalList = verticalList;
    }

    @Override
    public String toString() {
        return "LiveUrl{" +
                "status='" + status + '\'' +
                ", roomId=" + roomId +
                ", expire=" + expire +
                ", horizontalList=" + horizontalList +
                ", verticalList=" + verticalList +
                '}';
    }

    /**
     * One stream variant; each list field maps to one JSON key ("hls", "httpflv", "httpsflv",
     * "rtmp", "httpshls") and may hold several addresses for that protocol, or stay null when the
     * key is absent.
     */
    public class StreamInfo{
        public String streamName;
        public String rate;
        @SerializedName("hls")
        public List<String> hlsList;
        @SerializedName("httpflv")
        public List<String> httpflvList;
        @SerializedName("httpsflv")
        public List<String> httpsflvList;
        @SerializedName("rtmp")
        public List<String> rtmpList;
        @SerializedName("httpshls")
        public List<String> httpshlsList;

        public List<String> getHlsList() {
            return hlsList;
        }

        public List<String> getHttpflvList() {
            return httpflvList;
        }

        public List<String> getHttpsflvList() {
            return httpsflvList;
        }

        public List<String> getHttpshlsList() {
            return httpshlsList;
        }

        public String getRate() {
            return rate;
        }

        public List<String> getRtmpList() {
            return rtmpList;
        }

        public String getStreamName() {
            return streamName;
        }

        /**
         * The setters drop the "List" suffix of the fields they write, so setHls writes hlsList;
         * Gson does not call them because it writes fields by reflection.
         */
        public void setHls(List<String> hlsList) {
            this.hlsList = hlsList;
        }

        public void setHttpflv(List<String> httpflvList) {
            this.httpflvList = httpflvList;
        }

        public void setHttpsflv(List<String> httpsflvList) {
            this.httpsflvList = httpsflvList;
        }

        public void setHttpshls(List<String> httpshlsList) {
            this.httpshlsList = httpshlsList;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRtmp(List<String> rtmpList) {
            this.rtmpList = rtmpList;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        @Override
        public String toString() {
            // Each list prints through its own toString, so a null list shows as "null" rather
            // than throwing.
            return "StreamInfo{" +
                    "streamName='" + streamName + '\'' +
                    ", rate='" + rate + '\'' +
                    ", hlsList=" + hlsList +
                    ", httpflvList=" + httpflvList +
                    ", httpsflvList=" + httpsflvList +
                    ", rtmpList=" + rtmpList +
                    ", httpshlsList=" + httpshlsList +
                    '}';
        }
    }



}
