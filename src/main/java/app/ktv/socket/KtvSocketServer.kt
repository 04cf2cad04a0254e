/*
 * Runs a local websocket server on the "/service" path, keeps every open client socket, and turns
 * client JSON requests into song-order operations. Each incoming message starts the service with a
 * refresh action and then goes through RequestHandler, which reads its "req" field. Only list,
 * count and limit replies go back to the sending socket. Changes to the ordered list reach clients
 * another way: bindRxBus listens for list events and broadcasts a response to all sessions. stop
 * and restart post a disconnect event before closing the server and its sessions.
 */
package app.ktv.socket

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.ktv.AppContainer
import app.ktv.order2.KtvOrderHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import org.json.JSONObject
import app.rx.BaseTask
import app.activity.ActivityTracker
import app.common.AppContextHolder
import app.base.util.ServiceBinder
import com.koushikdutta.async.AsyncServer
import com.koushikdutta.async.AsyncServerSocket
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.http.WebSocket
import com.koushikdutta.async.http.server.AsyncHttpServer
import app.ui.anim.RxBus
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList

class KtvSocketServer {
    var serverSocket: AsyncServerSocket? = null

    private val server: AsyncServer = AsyncServer()
    private var httpServer: AsyncHttpServer? = null
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so closed callbacks can remove sessions while
     * broadcast or stop are looping.
     */
    private var sessions: MutableList<WebSocket> = CopyOnWriteArrayList()

    init {
        httpServer = AsyncHttpServer().also { http ->
            http.setErrorCallback(ErrorCallbackLogger)
            // Binds at construction. serverSocket is kept so that getPort can report the port
            // actually bound.
            serverSocket = http.listen(server, KtvOrderHelper.port)
            http.websocket("/service") { webSocket: WebSocket, request ->
                XLog.i("${KtvService.serviceName} webSocket connect: $request")
                onConnect(webSocket)
            }

        }
    }

    /**
     * Reports whether the underlying AsyncServer loop is running, not whether any client is
     * attached.
     */
    val isConnected get() = server.isRunning()

    fun postDisconnectEvent() {
        XLog.i("postDisconnect =-")
        RxBus.getInstance().post(KtvSocketEvent())
    }

    @Synchronized
    fun stop() {
        // The disconnect event is posted first, so listeners hear of it even if closing fails.
        postDisconnectEvent()
        try {
            httpServer?.stop()
            // Closing a socket fires its closed callback, which removes it from sessions.
            sessions.forEach {
                it.close()
            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
    }

    fun restart() {
        stop()
        // Only stops; nothing here starts the server or service again.
        ServiceBinder.stopService(KtvService::class.java)
    }

    private fun notifyRefresh() {
        startService("refresh")
    }

    private fun startService(s: String? = null) {
        val intent = Intent(AppContextHolder.getContext(), KtvService::class.java)
        // A null or empty action starts the service without an "action" extra.
        if (!s.isNullOrEmpty()) {
            intent.putExtra("action", s)
        }
        ServiceBinder.startService(intent)
    }

    /**
     * bindRxBus 订阅RxBus订单(已点歌曲)列表数据
     */
    fun bindRxBus(lifecycleOwner: LifecycleOwner) {
        // Event type codes map to responses as follows: 5 is add-and-top with the song, 3 is add
        // with the song, 4 is top by id, and 1 is delete by id. Any other type is ignored.
        KtvRxBusHelper.subscribeOrderedListWithLifecycle(lifecycleOwner) { event: KtvOrderedListEvent ->
            XLog.i("${KtvService.serviceName} rxBus changed type:${event.type} ktv:${event.ktvSongBean}")
            when (event.type) {
                5 -> {
                    broadcast(
                        KtvOrderHelper.buildOrderResponse(
                            KtvOrderHelper.ADD_AND_TOP,
                            ktv = event.ktvSongBean
                        )
                    )
                }
                3 -> {
                    broadcast(
                        KtvOrderHelper.buildOrderResponse(
                            KtvOrderHelper.ADD,
                            ktv = event.ktvSongBean
                        )
                    )
                }
                4 -> {
                    val ktvSongBean = event.ktvSongBean
                    // Only the id is sent. The song object stays null.
                    broadcast(KtvOrderHelper.buildOrderResponse(KtvOrderHelper.TOP, ktvSongBean.id))

                }
                1 -> {
                    val ktvSongBean = event.ktvSongBean
                    broadcast(
                        KtvOrderHelper.buildOrderResponse(
                            KtvOrderHelper.DELETE,
                            ktvSongBean.id
                        )
                    )
                }
            }
        }
    }

    fun getPort(): Int {
        // Falls back to the configured port when no socket is bound.
        return serverSocket?.getLocalPort() ?: KtvOrderHelper.port
    }

    private fun broadcast(text: String) {
        sessions.forEach { socket ->
            socket.send(text)
        }
    }

    private fun onConnect(webSocket: WebSocket) {
        // CONNECTED is sent before the socket joins sessions, so no broadcast can reach the client
        // ahead of it.
        webSocket.send(KtvOrderHelper.buildOrderResponse(KtvOrderHelper.CONNECTED))
        sessions.add(webSocket)
        webSocket.setClosedCallback { e: Exception? ->
            try {
                XLog.e("${KtvService.serviceName} closedCallback: $e")
            } finally {
                // In finally, so the session is removed even if logging throws.
                sessions.remove(webSocket)
            }
        }

        webSocket.setStringCallback { s: String ->
            try {
                XLog.i("${KtvService.serviceName} receive: $s")
                // Every message starts the service with "refresh", even one with an unknown req.
                notifyRefresh()
                // Replies are sent only to the socket that sent the request.
                processRequest(s, webSocket::send)
            } catch (e: Exception) {
                XLog.e("${KtvService.serviceName} handleRequest error: $e")
            }
        }
    }

    private fun processRequest(jsonStr: String, callback: (String) -> Unit) {
        // With no scheduler given, the handler runs on the calling thread while subscribe is
        // executing.
        Single.just(jsonStr)
            .doOnSuccess(RequestHandler(callback, jsonStr))
            .subscribe(NoopSubscriber())
    }

    object ErrorCallbackLogger : CompletedCallback {
        override fun onCompleted(e: Exception?) {
            XLog.e("${KtvService.serviceName} errorCallback: $e")
        }
    }

    /**
     * onHandleRequest 处理webSocket(客户端)订单曲请求
     */
    class RequestHandler(private val callback: (String) -> Unit, private val jsonStr: String) :
        Consumer<String> {
        override fun accept(value: String?) {
            XLog.i("zhangsan ============= onHandleRequest")
            // value is the same string as jsonStr. The handlers below re-parse jsonStr with Gson.
            val content = JSONObject(value!!)
            // optString gives "" when "req" is missing, so no branch matches and no reply is sent.
            when (val req = content.optString("req")) {
                KtvOrderHelper.ALL_KTV -> {
                    callback(KtvOrderHelper.buildOrderResponse(req, all_ktv = KtvOrderHelper.allKtvSongs))
                }
                KtvOrderHelper.COUNT -> {
                    callback(KtvOrderHelper.buildOrderResponse(req))
                }
                KtvOrderHelper.ADD -> {
                    // When the list is full, the reply is MAX and the song is not added.
                    if (KtvOrderHelper.isKtvFull()) {
                        callback(KtvOrderHelper.buildOrderResponse(KtvOrderHelper.MAX))
                    } else {
                        KtvOrderHelper.handleOrderSong(jsonStr, AddSongAction::addSong)
                    }
                }
                KtvOrderHelper.TOP -> {
                    KtvOrderHelper.handleOrderById(jsonStr, TopSongAction::topSong)
                }
                KtvOrderHelper.ADD_AND_TOP -> {
                    if (KtvOrderHelper.isKtvFull()) {
                        callback(KtvOrderHelper.buildOrderResponse(KtvOrderHelper.MAX))
                    } else {
                        KtvOrderHelper.handleOrderSong(jsonStr, AddAndTopAction::addAndTopSong)
                    }
                }
                KtvOrderHelper.DELETE -> {
                    KtvOrderHelper.handleOrderById(jsonStr, DeleteSongAction::deleteSong)
                }
                KtvOrderHelper.PLAY -> {
                    // The fallback runs only when there is no ktv_id: then the full ktv object
                    // from the request is played instead.
                    KtvOrderHelper.handleOrderById(jsonStr, PlaySongAction::playSong){
                        KtvOrderHelper.handleOrderSong(jsonStr, SendSongAction::sendSong)
                    }
                }
            }
        }

        /**
         * Each action object wraps one repository or presenter call so it can be passed as a
         * function reference.
         */
        object AddSongAction {
            fun addSong(it: KtvSongBean) {
                KtvOrderHelper.ktvManager.addToOrder(it)
            }
        }

        object TopSongAction {
            fun topSong(it: Long) {
                KtvOrderHelper.ktvManager.topSong(it)
            }
        }

        object AddAndTopAction {
            fun addAndTopSong(it: KtvSongBean) {
                KtvOrderHelper.ktvManager.moveToTop(it)
            }
        }

        object DeleteSongAction {
            fun deleteSong(it: Long) {
                KtvOrderHelper.ktvManager.deleteSong(it)
            }
        }

        object PlaySongAction {
            fun playSong(it: Long) {
                // The song is looked up by id in the repository, then played in the current
                // activity.
                AppContainer.getInstance().getHistoryPresenter()
                    .playSong(ActivityTracker.currentActivity(), KtvOrderHelper.ktvManager.songById(it))
            }
        }

        object SendSongAction {
            fun sendSong(it: KtvSongBean) {
                AppContainer.getInstance().getHistoryPresenter()
                    .playSong(ActivityTracker.currentActivity(), it)
            }
        }

    }

    /**
     * Both callbacks do nothing: subscribe only triggers the handler and discards the value.
     */
    class NoopSubscriber : BaseTask<String?>() {
        override fun onNextCompat(aString: String?) {

        }

        override fun onSubscribeCompat(d: Disposable?) {

        }
    }

}
