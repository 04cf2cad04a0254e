/*
 * Wraps an InnerSocketClient that talks to a LAN WebSocket server over ws or wss. It uses a
 * docking protocol that supplies the heartbeat bytes and, through onGetServerUri, a server
 * address. connect opens the socket and starts two repeating tasks: a heartbeat every 20 s while
 * the socket is open, and a reconnect attempt every 60 s while it is closed. Once three attempts
 * are counted, the reconnect task switches to a fresh client built from the protocol's last known
 * address. As a DeliverClient it forwards bridged buffers to the server, and sendFile streams a
 * file as binary frames on a pool thread.
 */
package com.dalsaria.andes.net.lan.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.andes.net.DeliverClient;
import com.dalsaria.andes.net.FileSendListener;
import com.dalsaria.andes.net.lan.callback.LanClientListener;
import com.dalsaria.andes.net.lan.client.protocol.IDockingProtocol;
import com.dalsaria.andes.net.lan.client.protocol.SpcDockingProtocol;
import com.dalsaria.andes.net.lan.ssl.UnSafeSSLSocketFactory;
import com.dalsaria.andes.thread.AndesThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import u.h.g.LogShortcuts;

public class LanSocketClient implements DeliverClient, IDockingProtocol.DockingCallback {

    /**
     * Null until a host/port constructor or newSocketConnect builds it, and stays null if that
     * construction fails early.
     */
    public InnerSocketClient innerSocketClient;

    public LanClientListener lanClientListener;

    /**
     * Supplies the heartbeat payload and calls back onGetServerUri; every constructor registers
     * this object through init.
     */
    public IDockingProtocol dockingProtocol;


    /**
     * No socket exists yet, so a URI must arrive through onGetServerUri before connect does
     * anything.
     */
    public LanSocketClient() {
        dockingProtocol = SpcDockingProtocol.getInstance();
        dockingProtocol.init(this);
    }

    public LanSocketClient(IDockingProtocol dockingProtocol) {
        this.dockingProtocol = dockingProtocol;
        this.dockingProtocol.init(this);
    }

    public LanSocketClient(String host, int port, boolean wssLink) {
        if (wssLink) {
            try {
                URI address = new URI("wss://" + host + ":" + port);
                innerSocketClient = new InnerSocketClient(address);
                // Sets the socket before connecting, so the TLS handshake uses a socket from
                // UnSafeSSLSocketFactory's SSL context.
                innerSocketClient.setSocket(UnSafeSSLSocketFactory.getSSLContext().getSocketFactory().createSocket());
            } catch (Exception e) {
                LogShortcuts.error(LanSocketClient.class.getName()+"-----wss------exception: "+e);
                e.printStackTrace();
            }
        } else { // ws
            try {
                URI address = new URI("ws://" + host + ":" + port);
                LogShortcuts.error(getClass().getName()+"------------" + address);
                innerSocketClient = new InnerSocketClient(address);
            } catch (URISyntaxException e) {
                LogShortcuts.error(LanSocketClient.class.getName()+"-------ws----exception: "+e);
                e.printStackTrace();
            }
        }
        dockingProtocol = SpcDockingProtocol.getInstance();
        dockingProtocol.init(this);
    }

    public static final int NEW_SOCKET_TIME = 3;

    /**
     * Counts attempts made by the reconnect task. This class resets it only when a rebuild from a
     * non-empty address starts, not when a reconnect succeeds.
     */
    public int reconnectTimes = 0;

    /**
     * 启动新的连接
     */
    private void newSocketConnect(String uri){
        // Closes the previous client first. A new instance is needed because a WebSocketClient
        // object can be connected only once.
        try {
            if (innerSocketClient != null) {
                innerSocketClient.close();
            }
            innerSocketClient = new InnerSocketClient(new URI(uri));
            // The listener is set again because it lived on the client that was just replaced.
            innerSocketClient.setLanClientListener(lanClientListener);
            // Through startHeartBeat, this also replaces both scheduled tasks.
            connect();
        } catch (Exception e) {
            // If the uri is malformed, innerSocketClient remains the old, closed client.
            e.printStackTrace();
        }
    }

    /**
     * Task handles are kept so the next startHeartBeat can cancel them instead of stacking
     * duplicates.
     */
    public ScheduledFuture<?> sendHeartMessage;
    public ScheduledFuture<?> tryConnect;

    private void startHeartBeat(byte[] heartBeat) {
        ScheduledExecutorService scheduled = AndesThreadPool.get().getScheduled();
        if (sendHeartMessage != null)
            sendHeartMessage.cancel(true);

        sendHeartMessage = scheduled.scheduleAtFixedRate(() -> {
            if (innerSocketClient.isOpen()) {
                LogShortcuts.debug("sendHeartMessage");
                innerSocketClient.send(heartBeat);
            }
        }, 20000, 20000, TimeUnit.MILLISECONDS);//延迟20s，每隔20s发一次心跳

        // 重连机制间隔60秒,重连3次开始获取ip重写连接
        if (tryConnect != null)
            tryConnect.cancel(true);

        // Example: while the socket stays closed, the attempts at 60, 120 and 180 s raise
        // reconnectTimes to 3, and the third also calls newSocketConnect. If the address is empty,
        // the counter keeps growing and each later attempt checks again.
        tryConnect= scheduled.scheduleAtFixedRate(() -> {
            if (!innerSocketClient.isOpen()) {
                LogShortcuts.debug("try connect");
                innerSocketClient.reconnect();
                reconnectTimes++;
                if (reconnectTimes >= NEW_SOCKET_TIME) {
                    // Always reads the shared SpcDockingProtocol instance, even when another
                    // protocol was passed in.
                    String address = SpcDockingProtocol.getInstance().getLastSocketAddress();
                    if (!TextUtils.isEmpty(address)) {
                        newSocketConnect(address);
                        reconnectTimes = 0;
                    }
                }
            }
        }, 60000, 60000, TimeUnit.MILLISECONDS);
        //延迟60s，每 60秒连接一次

    }

    /**
     * 连接
     */
    public void connect() {
        // Without a socket, only an error is logged and no task is scheduled, so nothing retries
        // later.
        if (innerSocketClient != null) {
            innerSocketClient.connect();
            // The tasks are scheduled whether or not this first attempt succeeds; the reconnect
            // task recovers from a failed start.
            startHeartBeat(dockingProtocol.getHeartProtocol());
        } else {
            LogShortcuts.error("innerSocketClient为空");
        }
    }

    /**
     * Sends a buffer from MessageBridge to the server as a binary frame; the buffer is dropped
     * when there is no socket.
     */
    @Override
    public void deliverMessageFromOther(ByteBuffer clip) {
        try {
            if (innerSocketClient != null)
                innerSocketClient.send(clip);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a not-connected failure reaches the listener; other exceptions are just
            // printed.
            if (e instanceof WebsocketNotConnectedException) {
                if (lanClientListener != null) {
                    lanClientListener.onError(e);
                }
            }
        }

    }

    /**
     * Called by the docking protocol. An open connection is kept and the uri ignored; otherwise a
     * new client connects to the uri.
     */
    @Override
    public void onGetServerUri(String uri) {
        LogShortcuts.debug(uri);
        if (innerSocketClient!=null && innerSocketClient.isOpen()){
            return;
        }
        newSocketConnect(uri);
    }

    /**
     * A socket that newSocketConnect builds later gets the listener from this field.
     */
    public void setLanClientListener(@NonNull LanClientListener lanClientListener) {
        this.lanClientListener = lanClientListener;
        if (innerSocketClient != null) {
            innerSocketClient.setLanClientListener(lanClientListener);
        }
    }

    /**
     * 发文件
     */
    public void sendFile(String targetFile, @Nullable FileSendListener fileSendListener) {
        // This fires before the path is checked, so a path that is not a regular file gets this
        // call and then no result.
        if (fileSendListener != null) {
            fileSendListener.onFileSendBefore(targetFile);
        }

        File file = new File(targetFile);
        if (!file.isFile())
            return;

        // sendFile returns at once, and the progress and result callbacks come from the pool task.
        AndesThreadPool.get().LAN()
                .execute(() -> {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        // Each read becomes one frame. If every read fills the buffer, a 2500-byte
                        // file goes as frames of 1024, 1024 and 452 bytes, with progress 1024,
                        // 2048 and 2500 of 2500.
                        byte[] buf = new byte[1024];
                        int bytes = 0;
                        long currentCount = 0L;
                        while ((bytes = fis.read(buf, 0, buf.length)) != -1) {
                            LogShortcuts.error(getClass().getName() + "---------" + bytes);

                            if (1024 == bytes) {
                                innerSocketClient.send(buf);
                            } else {
                                // A short read is copied by getByte, so stale bytes left over from
                                // the previous chunk are not sent.
                                innerSocketClient.send(getByte(bytes, buf));
                            }
                            currentCount = bytes + currentCount;
                            if (fileSendListener != null) {
                                fileSendListener.onFileSendProgress(currentCount, file.length(), targetFile);
                            }

                        }
                        if (fileSendListener != null) {
                            fileSendListener.onFileSendResult(targetFile, true, null);
                        }
                    } catch (WebsocketNotConnectedException e) {
                        e.printStackTrace();
                        if (fileSendListener != null) {
                            fileSendListener.onFileSendResult(targetFile, false, new IOException(e));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (fileSendListener != null) {
                            fileSendListener.onFileSendResult(targetFile, false, e);
                        }
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Returns the first bytes entries of buf as a new array, e.g. 452 gives a 452-byte copy.
     */
    private byte[] getByte(int bytes, byte[] buf) {
        byte[] chunk = new byte[bytes];
        System.arraycopy(buf, 0, chunk, 0, bytes);
        return chunk;
    }


}
