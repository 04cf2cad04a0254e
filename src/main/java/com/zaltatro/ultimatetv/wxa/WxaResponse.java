/*
 * Holds the fields of one parsed socket message, as returned by MessageBuilder.parseResponse and
 * read by WxAppletManager.onWsMessage, together with the action strings that a control message's
 * action is compared against. Getters and setters are plain field accessors with no checks.
 */
package com.zaltatro.ultimatetv.wxa;

import androidx.annotation.Keep;

@Keep
public class WxaResponse {

    public int online;
    public int validity;
    /**
     * Read for a getidentifyingcode-rsp and handed to the Callback's onIdentifyCodeReceived.
     */
    public String identifyCode;
    /**
     * Compared against the WXAPP_ACTION_ constants below when op is control.
     */
    public String action;
    /**
     * songId, singerName, songName and img fill the Accompaniment built for play_song and
     * insertonesong.
     */
    public String songId;
    public String hashKey;
    public String singerName;
    public String songName;
    public String img;
    /**
     * For a notify op, the value close makes the manager disconnect the socket.
     */
    public String event;
    public String mid;
    /**
     * Queue position used by the set-top and delete actions; as an int it stays 0 if never set,
     * and that 0 is passed on as a real position.
     */
    public int index;
    public String lyricId;
    /**
     * Top-level message type that onWsMessage dispatches on, e.g. notify, onlinenotice,
     * offlinenotice, getidentifyingcode-rsp, bindsucessnotice, control or reportstatus-rsp.
     */
    public String op;
    public int status;
    public int errorCode;
    public String errMsg;


    public String callId;
    public String cid;

    public String getCallId() {
        return callId;
    }

    public String getCid() {
        return cid;
    }

    public int getValidity() {
        return validity;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public int getOnline() {
        return online;
    }

    public String getEvent() {
        return event;
    }

    public String getMid() {
        return mid;
    }

    public int getIndex() {
        return index;
    }

    public String getLyricId() {
        return lyricId;
    }

    public String getImg() {
        return img;
    }

    public String getOp() {
        return op;
    }

    public int getStatus() {
        return status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongId() {
        return songId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // Lists every field and puts string values in single quotes, e.g. op='notify', status=0; a
        // null string prints as 'null'.
        return "WxaResponse{" +
                "op='" + op + '\'' +
                ", status=" + status +
                ", errorCode=" + errorCode +
                ", errMsg='" + errMsg + '\'' +
                ", callId='" + callId + '\'' +
                ", cid='" + cid + '\'' +
                ", online=" + online +
                ", validity=" + validity +
                ", identifyCode='" + identifyCode + '\'' +
                ", action='" + action + '\'' +
                ", songId='" + songId + '\'' +
                ", hashKey='" + hashKey + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", img='" + img + '\'' +
                ", event='" + event + '\'' +
                ", mid='" + mid + '\'' +
                ", index=" + index +
                ", lyricId='" + lyricId + '\'' +
                '}';
    }

    /**
     * Action values that WxAppletManager.onWsMessage matches with equals, so case and spelling
     * must match exactly.
     */
    public static final String WXAPP_ACTION_CONTROL_PLAYSONG = "play_song";
    /**
     * Handled the same as play_song: the song in the message is added to the to-sing queue.
     */
    public static final String WXAPP_ACTION_CONTROL_INSERTONESONG = "insertonesong";
    public static final String WXAPP_ACTION_CONTROL_VOICE_SWITCH = "voice_switch";
    public static final String WXAPP_ACTION_CONTROL_PLAY_OR_PAUSE = "play_pause";
    public static final String WXAPP_ACTION_CONTROL_REPLAY = "replay";
    public static final String WXAPP_ACTION_CONTROL_MIC_ADD = "microphone_vol_add";
    public static final String WXAPP_ACTION_CONTROL_MIC_DOWN = "microphone_vol_reduce";
    public static final String WXAPP_ACTION_CONTROL_VOL_ADD = "music_vol_add";
    public static final String WXAPP_ACTION_CONTROL_VOL_DOWN = "music_vol_reduce";
    public static final String WXAPP_ACTION_CONTROL_SOUND_TYPE = "reverberation";
    /**
     * These two only send the to-sing or sung list back to the phone.
     */
    public static final String WXAPP_ACTION_CONTROL_GET_ORDER_LIST = "get_order_list";
    public static final String WXAPP_ACTION_CONTROL_GET_HAS_LIST = "get_has_sing_list";
    /**
     * These two clear the to-sing or sung queue in the player, then notify listeners.
     */
    public static final String WXAPP_ACTION_CONTROL_CLEAN_LIST = "clean_order_list";
    public static final String WXAPP_ACTION_CONTROL_CLEAN_HAS_LIST = "clean_has_sing_list";
    /**
     * The next two carry a queue position in index.
     */
    public static final String WXAPP_ACTION_CONTROL_LIST_SET_TOP = "order_list_set_top";
    public static final String WXAPP_ACTION_CONTROL_LIST_DEL_ITEM = "order_list_del_item";
    /**
     * Asks listeners to play next unless the playing song already has the same id as the queue
     * head, in which case a toast is shown instead.
     */
    public static final String WXAPP_ACTION_CONTROL_FIRST_PLAY_SONG = "order_list_play_song";
    /**
     * Asks listeners to play next, with no check on the playing song.
     */
    public static final String WXAPP_ACTION_CONTROL_NEXT = "next";
    //网络恢复
    public static final String WXAPP_ACTION_CONTROL_NET_RECOVERY = "netRecovery";

}
