/*
 * Android service that owns a KtvSocketServer and keeps it running behind a ten-minute idle
 * countdown. onCreate builds the server and starts the countdown. onStartCommand goes foreground
 * on Android 8.0+, calls bindRxBus once, and restarts the countdown on a refresh action. When the
 * countdown elapses, the server is restarted. onDestroy cancels the countdown and stops the
 * socket. Bound clients reach the instance through KtvBinder to read the port, check the
 * connection or stop the socket.
 */
package com.dalsaria.dbmusic.ktv.websocket.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import com.dalsaria.dblog.XLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.ktv.socket.KtvSocketServer
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver

/**
 * Ktv的后台Service
 */
class KtvService : LifecycleService() {

    companion object {
        const val REFRESH_KEY: String = "refresh"
        const val ACTION_KEY: String = "action"
        val serviceName: String = "KtvOrderService"
    }


    /**
     * Assigned in onCreate, so any use before then throws UninitializedPropertyAccessException.
     */
    lateinit var socketHelper: KtvSocketServer

    private var rxBusBound = false

    /**
     * Handle of the pending countdown, set in onSubscribe so later resets and onDestroy can cancel
     * it.
     */
    var disposable: Disposable? = null

    /**
     * 重新计时，计时结束后没有任何动作，则结束服务
     */
    private fun resetTimer() {
        // Cancelling the previous countdown first keeps only one timer pending; otherwise an older
        // timer would still fire.
        disposable?.dispose()
        Observable.timer(10, TimeUnit.MINUTES, HttpRequestRegistry.getChannelCache()).subscribe(object : HttpObserver<Long>() {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(aLong: Long) {
                XLog.i("${serviceName}：结束服务")
                // Fires once, ten minutes after the most recent reset.
                socketHelper.restart()
            }
        })
    }

    /**
     * Returns the server's current port rather than a separate status code.
     */
    fun getSocketStatus(): Int {
        val currentPort = socketHelper.getPort()
        return currentPort
    }

    fun isSocketConnected(): Boolean {
        return socketHelper.isConnected
    }

    fun disconnectSocket() {
        socketHelper.stop()
    }

    class KtvBinder(val ktvOrderService: KtvService) : Binder() {
        fun getBoundService(): KtvService = ktvOrderService

        companion object
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * Created with this instance during construction, so it exists before onBind is called.
     */
    private val binder: IBinder = KtvBinder(this)

    override fun onCreate() {
        super.onCreate()
        socketHelper = KtvSocketServer()
        resetTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the countdown before stopping the socket, so the timer cannot restart the server
        // after destruction.
        disposable?.dispose()
        disconnectSocket()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 8.0及以上以前台服务运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).run {
                createNotificationChannel(NotificationChannel(400.toString(), "点歌服务", NotificationManager.IMPORTANCE_LOW))
                // The builder's channel id must match the channel created above for the
                // notification to be posted on Android 8.0+.
                startForeground(400, NotificationCompat.Builder(applicationContext, 400.toString()).build())
            }
        }

        // Repeated start commands don't bind the ordered list's bus a second time.
        if (!rxBusBound) {
            rxBusBound = true
            socketHelper.bindRxBus(this)
        }
        intent?.apply {
            // Only an action extra whose value is exactly "refresh" (a phone's message, KtvSocketServer.notifyRefresh)
            // restarts the countdown; a missing extra does nothing.
            when (getStringExtra(ACTION_KEY)) {
                REFRESH_KEY -> {
                    // onCreate()中已经初始化了计时器，只需重新计时即可
                    resetTimer()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
