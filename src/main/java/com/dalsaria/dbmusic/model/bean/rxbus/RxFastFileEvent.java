package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 文件快传服务的事件
 * <p>类型：257 服务已启动（ip、port），258 端口均被占用，259 文件上传成功（path），261 服务启动失败</p>
 */
public class RxFastFileEvent implements Serializable {

    public static final int TYPE_SERVER_STARTED = 257;
    public static final int TYPE_PORT_IN_USE = 258;
    public static final int TYPE_FILE_SUCCESS = 259;
    public static final int TYPE_SERVER_FAILED = 261;

    public int type;
    public String path;
    public String ip;
    public int port;

    public RxFastFileEvent(int type) {
        this.type = type;
    }

    /**
     * 服务已启动
     */
    public RxFastFileEvent(String ip, int port) {
        this(TYPE_SERVER_STARTED);
        this.ip = ip;
        this.port = port;
    }

    /**
     * 文件上传成功
     */
    public static RxFastFileEvent createSuccessRxFastFileEvent(String path) {
        RxFastFileEvent event = new RxFastFileEvent(TYPE_FILE_SUCCESS);
        event.path = path;
        return event;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
