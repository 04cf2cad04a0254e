package app.ktv.order

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.activity.ActivityTracker
import app.cache.GsonHolder
import app.core.DeviceInfo2
import app.ktv.AppContainer
import app.ktv.KtvOrderRepository
import app.ktv.order2.KtvOrderHelper
import app.net.api.ServerHosts
import app.util.call.ParamAction
import app.wan.WanConnector
import com.dalsaria.andes.net.wan.bean.WanMessage
import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo
import com.dalsaria.andes.net.wan.callback.WanClientListener
import com.dalsaria.andes.net.wan.client.WanClient
import com.dalsaria.andes.util.DesHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.wansocket.bean.KtvWanOrderResponse
import com.dalsaria.dbmusic.ktv.wansocket.bean.KtvWanRequestMessage
import com.dalsaria.dbmusic.ktv.wansocket.bean.KtvWanResponseMessage
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.socketserver.bean.Cmd
import java.nio.ByteBuffer

/**
 * Phone ordering over the internet: the order requests of the phone page reach this device over the
 * push long connection (WanClient), and the ordered list is kept in KtvOrderRepository, like the
 * LAN order socket (KtvSocketServer) does.
 *
 * A SEND message from the push server carries in its command params a KtvWanResponseMessage whose
 * data is the phone's request (req = all_ktv, count, add, top, add_and_top, delete, play, gift: a gift_id the KTV
 * player's GiftPlayHelper plays). Each reply
 * and each change of the ordered list goes back as a KtvWanRequestMessage whose data is a
 * KtvWanOrderResponse (resp, count, ktvs, ktv, ktv_id). The device's connect id is the ws id the
 * order QR code is fetched with.
 */
class KtvWanOrderManager private constructor() : WanClientListener {

    companion object {
        const val TAG = "KtvWanOrderManager"

        private val sInstance by lazy { KtvWanOrderManager() }

        @JvmStatic
        fun getInstance(): KtvWanOrderManager = sInstance
    }

    private var client: WanClient? = null
    private var connectInfo: WanNetConnectInfo? = null
    private var connected = false
    private var socketCallback: ParamAction<String?>? = null

    /**
     * ws id of the phone that sent the last request; replies and list changes go to it.
     */
    private var phoneWsId: String? = null

    private val ktvManager: KtvOrderRepository get() = AppContainer.getInstance().getModelManager()

    /**
     * The ws id of this device: the connect id the push server knows it by.
     */
    val wsId: String? get() = connectInfo?.fromId

    /**
     * Builds the long connection to the push server and opens it.
     */
    @Synchronized
    fun connect() {
        if (client != null) {
            return
        }
        connectInfo = WanNetConnectInfo().apply {
            toId = "control" + WanConnector.SERVER_NAME
            fromId = "device" + DeviceInfo2.getInstance().deviceId
        }
        connected = false
        client = WanClient(ServerHosts.getWsUrl()).also {
            it.setDebug(false)
            it.setWanClientListener(this)
            it.setWanClientErrorListener { XLog.e("$TAG socket error") }
            it.setWideNetConnectInfo(connectInfo)
            it.openConnect()
        }
    }

    /**
     * Sends every change of the ordered list to the phone until the owner is destroyed.
     */
    fun registerRxBus(owner: LifecycleOwner) {
        KtvRxBusHelper.subscribeOrderedListWithLifecycle(owner, ParamAction<KtvOrderedListEvent> { event ->
            XLog.i("$TAG rxBus changed type:${event.type} ktv:${event.ktvSongBean}")
            when (event.type) {
                KtvOrderedListEvent.KEY_KTV_ADD_AND_TOP -> send(buildResponse(KtvOrderHelper.ADD_AND_TOP, ktv = event.ktvSongBean))
                KtvOrderedListEvent.KEY_KTV_ADD -> send(buildResponse(KtvOrderHelper.ADD, ktv = event.ktvSongBean))
                KtvOrderedListEvent.KEY_KTV_TOP -> send(buildResponse(KtvOrderHelper.TOP, event.ktvSongBean.id))
                KtvOrderedListEvent.KEY_KTV_REMOVE -> send(buildResponse(KtvOrderHelper.DELETE, event.ktvSongBean.id))
            }
        })
    }

    /**
     * Opens the connection again when it was closed, and hands the device's ws id to the callback
     * once the connection is up (at once when it already is).
     */
    fun openSocket(callback: ParamAction<String?>) {
        var ready: Boolean
        synchronized(this) {
            socketCallback = callback
            if (client == null) {
                connect()
            }
            ready = connected
        }
        if (ready) {
            callback.call(wsId)
        }
    }

    /**
     * Closes the connection; connect or openSocket builds it again.
     */
    @Synchronized
    fun closeSocket() {
        client?.let {
            it.setWanClientListener(null)
            it.setWanClientErrorListener(null)
            it.disconnect()
        }
        client = null
        connected = false
        socketCallback = null
    }

    override fun onServerConnected() {
        XLog.i("$TAG onServerConnected")
        var callback: ParamAction<String?>?
        synchronized(this) {
            connected = true
            callback = socketCallback
        }
        callback?.call(wsId)
    }

    override fun onSideUserJoined() {
        XLog.i("$TAG onSideUserJoined")
    }

    override fun onSideUserLeave() {
        XLog.i("$TAG onSideUserLeave")
    }

    override fun onMessage(message: ByteBuffer?) {
    }

    override fun onConnectClosed(code: Int, reason: String?) {
        XLog.i("$TAG onConnectClosed $code $reason")
        synchronized(this) {
            connected = false
        }
    }

    override fun onClientMessageReceive(message: String?) {
        XLog.i("$TAG receive: $message")
        try {
            val wanMessage = GsonHolder.getPlainGson().fromJson(message, WanMessage::class.java) ?: return
            if (!TextUtils.equals(DesHelper.getInstance().encode("SEND"), wanMessage.type)) {
                return
            }
            val params = wanMessage.data?.command?.params ?: return
            val request = GsonHolder.getPlainGson().fromJson(params, KtvWanResponseMessage::class.java) ?: return
            handleRequest(request)
        } catch (e: Exception) {
            XLog.e("$TAG handleRequest error: $e")
        }
    }

    private fun handleRequest(message: KtvWanResponseMessage) {
        val request = message.data ?: return
        val from = if (!TextUtils.isEmpty(request.wsId)) request.wsId else message.fromWsId
        if (!TextUtils.isEmpty(from)) {
            phoneWsId = from
        }
        when (val req = request.type) {
            KtvOrderHelper.ALL_KTV -> send(buildResponse(req, all = ktvManager.allKtvSongByDb))
            KtvOrderHelper.COUNT -> send(buildResponse(req))
            KtvOrderHelper.ADD -> {
                val ktv = request.ktv ?: return
                if (KtvOrderHelper.isKtvFull()) {
                    send(buildResponse(KtvOrderHelper.MAX))
                } else {
                    ktvManager.addToOrder(ktv)
                }
            }
            KtvOrderHelper.ADD_AND_TOP -> {
                val ktv = request.ktv ?: return
                if (KtvOrderHelper.isKtvFull()) {
                    send(buildResponse(KtvOrderHelper.MAX))
                } else {
                    ktvManager.moveToTop(ktv)
                }
            }
            KtvOrderHelper.TOP -> request.ktvId?.toLongOrNull()?.let { ktvManager.topSong(it) }
            KtvOrderHelper.DELETE -> request.ktvId?.toLongOrNull()?.let { ktvManager.deleteSong(it) }
            KtvOrderHelper.GIFT -> request.giftId?.let { KtvRxBusHelper.postGiftEvent(it) }
            KtvOrderHelper.PLAY -> {
                val song = request.ktvId?.toLongOrNull()?.let { ktvManager.songById(it) } ?: request.ktv
                if (song != null) {
                    AppContainer.getInstance().getHistoryPresenter()
                        .playSong(ActivityTracker.currentActivity(), song)
                }
            }
        }
    }

    private fun buildResponse(
        resp: String,
        ktvId: Long = -1,
        ktv: KtvSongBean? = null,
        all: List<KtvSongBean> = emptyList()
    ): KtvWanRequestMessage {
        val response = KtvWanOrderResponse().also {
            it.resp = resp
            it.count = ktvManager.allKtvSongByDb.size.toString()
            it.ktvId = ktvId.toString()
            it.ktv = ktv
            it.ktvs = all
            it.wsId = wsId
        }
        return KtvWanRequestMessage().also {
            it.cmd = Cmd.PUSH_MESSAGE
            it.fromWsId = wsId
            it.toWsId = phoneWsId
            it.sendTime = System.currentTimeMillis().toString()
            it.data = response
        }
    }

    private fun send(message: KtvWanRequestMessage) {
        val wanClient = client ?: return
        wanClient.sendMessageData(GsonHolder.getPlainGson().toJson(message))
    }
}
