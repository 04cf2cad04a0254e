package app.ktv.order2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.zaltatro.ultimatetv.ContextProvider
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService

/**
 * Starts the phone-ordering service (KtvService, which runs the local WebSocket server) and stays
 * bound to it, so the ordering helpers can ask for its port and whether its socket runs.
 */
object KtvServiceConnection : ServiceConnection {

    private var boundService: KtvService? = null

    /**
     * The port the bound service's socket server listens on; while no service is bound, the port it will listen on.
     */
    val serviceState: Int
        get() = boundService?.getSocketStatus() ?: KtvOrderHelper.port

    fun isServiceRunning(): Boolean = boundService?.isSocketConnected() == true

    fun startService() {
        val context = ContextProvider.get().context
        val intent = Intent(context, KtvService::class.java)
        ContextCompat.startForegroundService(context, intent)
        if (boundService == null) {
            context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        boundService = (binder as? KtvService.KtvBinder)?.getBoundService()
        XLog.i("${KtvService.serviceName} bound: $name")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        boundService = null
    }
}
