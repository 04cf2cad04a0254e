/*
 * Holds the shared constants and helpers for the song-order websocket: request and response type
 * strings, the starting port, and JSON encoding and decoding of order messages. connectServer and
 * connectWithPort find a free local port by counting upward from a start value and leave it in
 * retryCount. UrlMapper then turns retryCount into a ws address on the device IP.
 * buildOrderResponse serializes replies and always fills in the current number of ordered songs.
 * The handleOrder functions decode a request and pass its song or id to an action the caller
 * supplies.
 */
package app.ktv.order2

import android.annotation.SuppressLint
import app.cache.GsonHolder
import app.cache2.HttpRequestRegistry
import app.core.DeviceInfo2
import app.ktv.AppContainer
import app.ktv.KtvOrderRepository
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.websocket.data.KtvOrderRequest
import com.dalsaria.dbmusic.ktv.websocket.data.KtvOrderResponse
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.base.util.NetworkUtils2
import app.base.util.ServiceBinder
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

object KtvOrderHelper {

    const val ALL_KTV = "all_ktv" //点歌列表数据全量的获取
    const val COUNT = "count" //已点歌曲数量
    const val ADD = "add" //添加歌曲
    const val DELETE = "delete" //删除歌曲
    const val TOP = "top" //置顶歌曲
    const val ADD_AND_TOP = "add_and_top" //添加并置顶歌曲
    const val PLAY = "play" //轻导开始播放
    const val GIFT = "gift"
    const val DIS_CONNECTED = "dis_connected" //ws连接断开
    const val CONNECTED = "connected" //ws连接初始化成功
    const val MAX = "max" //已点歌数量达到最大值
    /**
     * These are getters, so the Gson instance, repository, song list and IP are fetched again on
     * every access rather than cached.
     */
    val gson: Gson get() = GsonHolder.getPlainGson()
    val ktvManager: KtvOrderRepository get() = AppContainer.getInstance().getModelManager()
    val allKtvSongs get() = ktvManager.allKtvSongByDb
    val realTimeIp: String
        get() = DeviceInfo2.getInstance().ipAddress
    /**
     * Start value for port probing, and the port KtvSocketServer listens on.
     */
    var port = 5000 //socket连接端口号
    /**
     * Holds a port number, not a count: connectWithPort sets it to the start port and raises it
     * past each port in use.
     */
    var retryCount = 0


    object UrlMapper : Function<String, String> {
        override fun apply(it: String): String {
            // The input string is ignored. Example: with retryCount at 5002 the address ends in
            // ":5002".
            return "ws://${realTimeIp}:${retryCount}"
        }
    }

    object ConnectLogger : Consumer<String> {
        override fun accept(value: String?) {
            XLog.i("KtvServer长连接地址：$value")
        }
    }


    /**
     * isKtvFull ：判断点歌列表数量是否达到最大限制
     * @return true 达到最大
     */
    fun isKtvFull(): Boolean {
        // The limit is 99: 98 ordered songs gives false, and 99 or more gives true.
        return allKtvSongs.size >= 99
    }

    fun buildOrderResponse(
        resp: String,
        ktv_id: Long = -1,
        ktv: KtvSongBean? = null,
        all_ktv: List<KtvSongBean> = emptyList()
    ): String {
        // The count field is always the current database size. The default ktv_id of -1 is sent as
        // "-1".
        val ktvOrderResponse = KtvOrderResponse(resp, allKtvSongs.size.toString(), ktv_id.toString(), ktv, all_ktv)
        return gson.toJson(ktvOrderResponse, object : TypeToken<KtvOrderResponse>() {}.type)
    }

    /**
     * connectServer 查找可用端口并返回ws连接地址
     */
    fun connectServer(): Observable<String> {
        // The service state value is used as the starting port for the probe.
        var currentState: Int = KtvServiceConnection.serviceState
        return connectWithPort(currentState).doOnNext(ConnectLogger)
    }


    @SuppressLint("CheckResult")
    fun connectWithPort(port: Int = this.port): Observable<String> {
        // Reset before the probe runs, because UrlMapper later reads this shared field rather than
        // the argument.
        retryCount = port
        return Observable.just("")
            .subscribeOn(HttpRequestRegistry.getChannelCache())
            .doOnNext {
                // Probing is skipped only when both running checks pass and serviceState equals
                // port. In that case retryCount stays at port.
                if (ServiceBinder.isRunning(KtvService::class.java)) {
                    if (KtvServiceConnection.isServiceRunning()) {
                        if (KtvServiceConnection.serviceState == port) {
                            return@doOnNext
                        }
                    }
                }
                // Example: start 5000 with 5000 and 5001 busy gives retryCount 5002.
                while (NetworkUtils2.isPortInUse(retryCount)) {
                    retryCount++
                }
            }
            .map(UrlMapper)
    }

    fun handleOrderSong(
        jsonStr: String, operateKtv: (KtvSongBean)->Unit
    ) {
        val request: KtvOrderRequest =
            gson.fromJson(jsonStr, object : TypeToken<KtvOrderRequest>() {}.type)
        // A request without a ktv object does nothing.
        request.ktv?.also {
            operateKtv(it)
        }
    }

    fun handleOrderById(jsonStr: String, operateKtvId: (Long)->Unit, onEmpty:(()->Unit)? = null) {
        val request: KtvOrderRequest = gson
            .fromJson(jsonStr, object : TypeToken<KtvOrderRequest>() {}.type)
        request.ktv_id?.also {
            // The callback returns Unit, which is never null, so the early return below happens
            // whenever ktv_id is present.
            val operateKtv = operateKtvId(it.toLong())
            if(operateKtv != null){
                return
            }
        }
        // As a result, onEmpty runs only when the request carries no ktv_id.
        onEmpty?.also {
            it()
        }
    }
}
