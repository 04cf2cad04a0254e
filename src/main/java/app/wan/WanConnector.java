/*
 * Manages one WAN client connection for this device. onStart calls connect, which, depending on
 * connectionKey, first subscribes once to login events through a LogoutObserver or a
 * LoginObserver. It then builds connect info from the device id, creates a WanClient for the
 * ServerHosts host and opens it with the stored listeners. Those observers later call back into
 * connect or disconnect as the login state changes. destroy disconnects, unregisters the login
 * subscription and drops the client listener.
 */
package app.wan;

import android.text.TextUtils;

import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.net.wan.client.WanClient;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.wan.WanConnectionManager;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import java.util.Objects;

import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.util.optional.Optional;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class WanConnector extends BaseLifecycle {

    /**
     * Appended to "control" to form the target id in initConnectInfo.
     */
    public static final String SERVER_NAME = "DBYY_SERVER";
    public WanClient client;
    /**
     * Chooses which login observer connect subscribes, if any.
     */
    public String connectionKey;
    public WanClientListener clientListener;
    public WanClientErrorListener errorListener;
    /**
     * Set the first time connect subscribes; while non-null it blocks a second subscription, and
     * destroy unregisters it.
     */
    public RxBus2<LoginEvent> eventSubscription;
    public WanNetConnectInfo wideNetConnectInfo;

    public WanConnector(String connectionKey,
                        WanClientListener clientListener,
                        WanClientErrorListener errorListener) {
        this.clientListener = clientListener;
        this.connectionKey = connectionKey;
        this.errorListener = errorListener;
    }

    /**
     * Static entry points through which the login observers reach the private connect and
     * disconnect.
     */
    public static void disconnectWan(WanConnector connector) {
        connector.disconnect();
    }

    public static void connectWan(WanConnector connector) {
        connector.connect();
    }

    public void onStart() {
        connect();
    }

    private void connect() {
        // Keys in SUCCESS_EVENTS get a LogoutObserver, and with no valid user any open client is
        // closed and no new one is opened.
        if (WanConnectionManager.SUCCESS_EVENTS.contains(connectionKey)) {
            if (eventSubscription == null) {
                eventSubscription = RxBusHelper.observeLogin();
                // Login events are delivered on the scheduler returned by getPlaylistCache.
                eventSubscription
                        .toObservable()
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(new LogoutObserver(this, Objects.requireNonNull(eventSubscription)));
            }
            if (!MusicPermissions.isCurrentUserValid()) {
                disconnect();
                return;
            }
        } else if (TextUtils.equals("login_success", connectionKey)) {
            if (eventSubscription == null) {
                eventSubscription = RxBusHelper.observeLogin();
                eventSubscription
                        .toObservable()
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(new LoginObserver(this, Objects.requireNonNull(eventSubscription)));
            }
        }
        // Connect info is rebuilt on every connect, so the current device id is always used.
        initConnectInfo(DeviceInfo2.getInstance().getDeviceId());//发起链接的封装类
        String wanConnectionHost = ServerHosts.getWsUrl();
        XLog.i("wanConnectionHost:" + wanConnectionHost);
        // A new client is created on each call, and its listeners and connect info are set before
        // openConnect starts the connection.
        client = new WanClient(wanConnectionHost);
        client.setDebug(false);
        client.setWanClientListener(clientListener);
        client.setWanClientErrorListener(errorListener);
        client.setWideNetConnectInfo(wideNetConnectInfo);//创建连接
        client.openConnect();//开始连接
    }

    /**
     * Listeners are detached before the client disconnects; nulling client makes repeated calls do
     * nothing and turns sendMessage into a no-op.
     */
    private void disconnect() {
        if (client != null) {
            client.setWanClientListener(null);
            client.setWanClientErrorListener(null);
            client.disconnect();
            client = null;
        }
    }

    /**
     * Addresses the connection from "device" plus deviceId to "control" plus SERVER_NAME; any
     * exception is printed and swallowed, which can leave a partly filled info object.
     */
    private void initConnectInfo(String deviceId) {
        wideNetConnectInfo = new WanNetConnectInfo();
        try {
            wideNetConnectInfo.setToId("control" + SERVER_NAME);//需要连接的服务器
            wideNetConnectInfo.setFromId("device" + deviceId);//本机的导播id
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the client, unregisters the LoginEvent subscription from the default RxBus when one
     * exists, and clears clientListener.
     */
    @Override
    public void destroy() {
        disconnect();
        Optional.ofNullable(eventSubscription).ifPresent(it -> RxBus.getDefault().unregister(LoginEvent.class, it));
        if (this.clientListener != null) {
            this.clientListener = null;
        }
    }

    /**
     * The message is dropped silently when no client exists, for example before onStart or after
     * disconnect or destroy.
     */
    public void sendMessage(Object object) {
        if (client != null) {
            client.sendMessageData(object);
        }
    }
}
