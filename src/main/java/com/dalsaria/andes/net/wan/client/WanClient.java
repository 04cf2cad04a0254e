/*
 * Keeps a WebSocket link to a relay server and frames outgoing messages as JSON whose type, ids
 * and serial are encoded by DesHelper. The constructor builds the socket client; openConnect
 * starts it, plus one Timer that sends a PING every 20 seconds and calls reconnect every 60
 * seconds while the link is down. Each open sends JOIN, and disconnect sends LEAVE before closing
 * and stopping the timer. Incoming text is parsed into WanMessage; messages carrying this device's
 * own encoded fromId are dropped, and the rest reach WanClientListener by command or encoded type.
 * JOIN and SEND read their ids and serial from wanMessage, which addDeviceInfo and
 * setWideNetConnectInfo fill in.
 */
package com.dalsaria.andes.net.wan.client;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.andes.device.bean.DeviceInfo;
import com.dalsaria.andes.net.DeliverClient;
import com.dalsaria.andes.net.wan.base.BaseWanClient;
import com.dalsaria.andes.net.wan.bean.WanCommanderCode;
import com.dalsaria.andes.net.wan.bean.WanCommanderData;
import com.dalsaria.andes.net.wan.bean.WanCommanderType;
import com.dalsaria.andes.net.wan.bean.WanMessage;
import com.dalsaria.andes.net.wan.bean.WanMessageData;
import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.util.Base64Util;
import com.dalsaria.andes.util.DesHelper;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import u.h.g.LogFacade;

/**
 * 外网连接
 */
public class WanClient extends BaseWanClient implements DeliverClient {

    public static final String TAG = "WanClient";
    /**
     * Default endpoint, used by the no-argument constructor and whenever the given URL is null or
     * empty.
     */
    public static final String url = "ws://socket.example/connect";
    public final String debugUrl = "ws://test-socket.example";//debug信息
    /**
     * Holds this device's sn, fromId and toId; every JOIN and SEND is stamped from it, and
     * handleMessage compares incoming fromId with its encoded fromId to skip this client's own
     * messages.
     */
    public WanMessage wanMessage;
    public WebSocketClient webSocketClient;
    public static final int CONNECT_TIMEOUT_SECONDS = 40;
    /**
     * One Timer runs both heartBeatTask and netConnectTask; disconnect cancels it and sets it to
     * null, because a cancelled Timer cannot schedule again and startHeartBeat only builds a new
     * one when the field is null.
     */
    public Timer heartBeatTimer;
    public TimerTask heartBeatTask;
    public TimerTask netConnectTask;

    public WanClient() {
        this(url);
    }

    public WanClient(String serverUrl) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default endpoint.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = url;
        }
        URI uri = null;
        try {
            uri = new URI(serverUrl);
        } catch (URISyntaxException e) {
            // ignore exception
        }
        // A malformed URL leaves webSocketClient and wanMessage null; openConnect and sendMessage
        // then return at once instead of using them.
        if (uri == null) {
            Log.e(TAG, "server url is not find");
            return;
        }
        wanMessage = new WanMessage();//sn、fromid
        // The anonymous subclass can only capture an effectively final variable, and uri is
        // reassigned above.
        final URI finalUri = uri;
        // The callbacks read the listener fields when they fire, so listeners set after
        // construction still take effect.
        webSocketClient = new WebSocketClient(uri) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Log.d(TAG, "onOpen:" + Thread.currentThread() + " success  " + finalUri);
                // JOIN is sent on every open, including each reconnect, before the listener is
                // told of the connection.
                sendMessage(null, MessageType.JOIN, null); //开启访问权限
                if (wanClientListener != null) {
                    wanClientListener.onServerConnected();
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Binary frames are handed to the listener as they are; with no listener they are
                // dropped.
                if (wanClientListener != null) {
                    wanClientListener.onMessage(bytes);
                }
            }

            @Override
            public void onMessage(String message) {
                handleMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only the listener is told; reopening is left to netConnectTask, which calls
                // reconnect within 60 seconds while the socket is not open.
                Log.d(TAG, "onClose:" + code + " " + reason + " " + remote);
                if (wanClientListener != null) {
                    wanClientListener.onConnectClosed(code, reason);
                }
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                Log.d(TAG, "onError: " + ex.getMessage());
                // The error listener gets no detail; the exception is only printed and logged
                // here.
                if (wanClientErrorListener != null) {
                    wanClientErrorListener.onError();
                }
            }
        };
    }

    @Override
    public void disconnect() {
        // LEAVE must go out before close, since sendMessage drops anything once the socket is no
        // longer open.
        sendMessage(null, MessageType.LEAVE, null);//关闭访问权限
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        if (netConnectTask != null) {
            netConnectTask.cancel();
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        // Nulling the cancelled Timer lets a later openConnect create a fresh one.
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    public WanMessage getWanMessage() {
        return wanMessage;
    }

    @Override
    public void deliverMessageFromOther(ByteBuffer message) {
    }

    /**
     * Only the serial is taken from deviceInfo; a null argument leaves the current serial
     * unchanged.
     */
    public void addDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            wanMessage.setSn(deviceInfo.getSn());
            Log.d("dev", WanClient.class.getName() + "------------add device info new: " + deviceInfo);
        }
    }

    /**
     * fromId and toId are stored unencoded; they are encoded each time a message is built.
     */
    public void setWideNetConnectInfo(WanNetConnectInfo wanNetConnectInfo) {
        if (wanNetConnectInfo != null) {
            wanMessage.setFromId(wanNetConnectInfo.getFromId());
            wanMessage.setToId(wanNetConnectInfo.getToId());
        }
    }

    @Override
    public void sendMessageData(Object data, String toId) {
        sendMessage(data, MessageType.SEND, toId);
    }


    @Override
    public void sendMessageData(ByteBuffer message) {
        deliverMessageFromOther(message);
    }

    @Override
    public void sendMessageData(Object data) {
        // Encodes the stored toId here; if encoding throws, the unencoded value, or "-1" when none
        // is set, is sent instead.
        String toId = wanMessage.getToId();
        try {
            toId = DesHelper.getInstance().encode(wanMessage.getToId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage(data, MessageType.SEND, toId);
    }

    @Override
    public void openConnect() {
        if (webSocketClient == null) {
            return;
        }
        // connect may only start a client that has never run, so a client that is open, closing or
        // closed is restarted with reconnect.
        if (webSocketClient.isOpen() || webSocketClient.isClosing() || webSocketClient.isClosed()) {
            webSocketClient.reconnect();
        } else {
            webSocketClient.connect();
        }
        // Each call replaces both timer tasks, so repeated openConnect calls do not stack
        // heartbeats.
        startHeartBeat();
    }

    private void startHeartBeat() {
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
        }
        // a cancelled TimerTask cannot be scheduled again, so a fresh one is created each time
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                // No PING is attempted while the socket is down.
                if (webSocketClient.isOpen()) {
                    Log.d(TAG, "sendHeartMessage");
                    sendMessage(null, MessageType.PING, null);
                }
            }
        };
        // The first PING comes 20 seconds after openConnect, then one every 20 seconds.
        heartBeatTimer.schedule(heartBeatTask, 20000, 20000);//心跳包
        if (netConnectTask != null) {
            netConnectTask.cancel();
        }
        netConnectTask = new TimerTask() {
            @Override
            public void run() {
                // Runs first after 60 seconds and then every 60; a socket that closed or never
                // opened is restarted with reconnect, which also sends JOIN again through onOpen.
                if (!webSocketClient.isOpen()) {
                    Log.d(TAG, "try connect");
                    webSocketClient.reconnect();
                }
            }
        };
        heartBeatTimer.schedule(netConnectTask, 60000, 60000);//重连
    }

    /**
     * Drops the message silently if there is no socket, no identity holder, or the socket is not
     * open; nothing is queued for later. Encoding and send errors are caught and only printed.
     */
    private void sendMessage(Object data, String messageType, String toId) {
        if (webSocketClient == null || wanMessage == null) {
            return;
        }
        if (!webSocketClient.isOpen()) {
            return;
        }
        try {
            String message = formatSendingMessage(data, messageType, toId);
            webSocketClient.send(message);
            Log.d("dev", this.getClass().getName() + "-----final------sendMessage: " + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only PING, JOIN, LEAVE and SEND have formatters; any other type yields null. Every
     * sendMessage call in this class passes one of those four.
     */
    private String formatSendingMessage(Object data, @MessageType String messageType, String toId)
            throws Exception {
        String encryptMessage = null;
        switch (messageType) {
            case MessageType.PING:
                encryptMessage = formatPingMessage();
                break;
            case MessageType.JOIN:
                encryptMessage = formatJoinMessage();
                break;
            case MessageType.LEAVE:
                encryptMessage = formatLeaveMessage();
                break;
            case MessageType.SEND:
                encryptMessage = formatSendMessage(data, toId);
                break;
            default:
                break;
        }
        return encryptMessage;
    }


    /**
     * PING and LEAVE carry only the encoded type, for example {"type": encoded PING}; JOIN and
     * SEND also carry fromId, toId and sn.
     */
    private String formatPingMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", getEncryptMessageType(MessageType.PING));
        return jsonObject.toString();
    }


    private String formatJoinMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        addCommonInfo(jsonObject, null);
        jsonObject.put("type", getEncryptMessageType(MessageType.JOIN));
        return jsonObject.toString();
    }

    private String formatLeaveMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", getEncryptMessageType(MessageType.LEAVE));
        return jsonObject.toString();
    }

    private String formatSendMessage(Object data, String toId) throws Exception {
        JSONObject jsonObject = new JSONObject();
        addCommonInfo(jsonObject, toId);
        jsonObject.put("type", getEncryptMessageType(MessageType.SEND));
        // data is put as given, so a String is sent as a JSON string rather than nested JSON, and
        // a null data leaves the field out.
        jsonObject.put("data", data);
        return jsonObject.toString();
    }

    /**
     * fromId and sn are always encoded here; toId is used as given when non-empty, otherwise the
     * stored toId is encoded, with getToId supplying "-1" when none is set.
     */
    private void addCommonInfo(JSONObject jsonObject, String toId) throws Exception {
        if (jsonObject == null) {
            return;
        }
        jsonObject
                .put("fromId", DesHelper.getInstance().encode(wanMessage.getFromId()));
        if (!TextUtils.isEmpty(toId)) {
            jsonObject.put("toId", toId);
        } else {
            jsonObject.put("toId", DesHelper.getInstance().encode(wanMessage.getToId()));
        }
        jsonObject
                .put("sn", DesHelper.getInstance().encode(wanMessage.getSn()));
    }

    /**
     * Each known type maps to the DesHelper encoding of its own name, computed anew on each call;
     * an unknown type returns null. Incoming types are compared against these encoded forms, not
     * the plain names.
     */
    public String getEncryptMessageType(@MessageType String messageType) throws Exception {
        String encryptMessageType = null;
        switch (messageType) {
            case MessageType.PING:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.PING);
                break;
            case MessageType.PONG:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.PONG);
                break;
            case MessageType.JOIN:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.JOIN);
                break;
            case MessageType.LEAVE:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.LEAVE);
                break;
            case MessageType.SEND:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.SEND);
                break;
            case MessageType.DEBUG:
                encryptMessageType = DesHelper.getInstance().encode(MessageType.DEBUG);
                break;
            default:
                break;
        }
        return encryptMessageType;
    }


    private void handleMessage(String message) {
        try {
            // Gson fills WanMessage by field name; malformed JSON throws and is caught below, and
            // empty input gives null.
            WanMessage wanMsg = new Gson().fromJson(message, WanMessage.class);
            if (wanMsg == null) {
                return;
            }
            // A message whose fromId equals this device's encoded fromId is treated as sent by
            // this client and ignored.
            if (!TextUtils.isEmpty(wanMsg.getFromId())
                    && (wanMsg.getFromId()).equals(DesHelper.getInstance().encode(wanMessage.getFromId()))) {
                return;
            }
            LogFacade.log(TAG, "onMessageReceived:" + Thread.currentThread() + " " + message + "\n"
                    + " type: " + wanMsg.getType() + "\n" + " send:"
                    + getEncryptMessageType(MessageType.SEND) + "\n" + " leave:"
                    + getEncryptMessageType(MessageType.LEAVE) + "\n" + " join:"
                    + getEncryptMessageType(MessageType.JOIN) + "\n" + DesHelper.getInstance().encode(wanMessage.getFromId()));

            // An Operation command with value SPC_CONTROL_VOICE is the one command handled here:
            // its params are Base64-decoded and passed to onMessage as bytes, and dispatch stops.
            // Empty params end handling with no callback.
            WanMessageData wanMessageData = wanMsg.getData();
            if (wanMessageData != null) {
                WanCommanderData operationData = wanMessageData.getCommand();
                if (operationData != null) {
                    String type = operationData.getCommand();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals(WanCommanderType.OPERATION)) {
                            String value = operationData.getValue();
                            if (TextUtils.equals(value, WanCommanderCode.WanCommanderOperation.SPC_CONTROL_VOICE)) {
                                String params = operationData.getParams();
                                if (TextUtils.isEmpty(params)) {
                                    return;
                                }
                                ByteBuffer bytes = ByteBuffer.wrap(Base64Util.base64Decode(params));
                                if (wanClientListener != null) {
                                    wanClientListener.onMessage(bytes);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Otherwise dispatch goes by encoded type: SEND hands the raw JSON text to
            // onClientMessageReceive, LEAVE and JOIN call the side-user callbacks, and other types
            // such as PING or PONG get no callback.
            if (wanClientListener != null) {
                if (TextUtils.equals(getEncryptMessageType(MessageType.SEND), wanMsg.getType())) {
                    wanClientListener.onClientMessageReceive(message);
                } else if (TextUtils.equals(getEncryptMessageType(MessageType.LEAVE), wanMsg.getType())) {
                    wanClientListener.onSideUserLeave();
                } else if (TextUtils.equals(getEncryptMessageType(MessageType.JOIN),
                        wanMsg.getType())) {
                    wanClientListener.onSideUserJoined();
                }
            }
        } catch (Exception e) {
            // A parse or encoding failure drops only this message; the socket keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public void setDebug(boolean debug) {

    }
}
