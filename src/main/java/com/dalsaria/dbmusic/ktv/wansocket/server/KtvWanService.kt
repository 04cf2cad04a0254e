/*
 * A service that keeps the KTV ordering socket of KtvWanOrderManager open for at most 30 minutes
 * after its latest start. start and stop send an explicit intent through ServiceBinder. onCreate
 * connects the manager and passes the service to registerRxBus. Each onStartCommand runs in the
 * foreground on Android O and later, opens the socket with a callback that reposts every received
 * string as a KtvWanSocketEvent on RxBus, and restarts the stop timer. onDestroy closes the
 * socket.
 */
package com.dalsaria.dbmusic.ktv.wansocket.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWanSocketEvent

import java.util.concurrent.TimeUnit

import app.ktv.order.KtvWanOrderManager
import app.cache2.HttpRequestRegistry
import app.util.call.ParamAction
import app.rx.HttpObserver
import app.common.AppContextHolder
import app.base.util.ServiceBinder
import app.ui.anim.RxBus

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class KtvWanService : LifecycleService() {

    /**
     * Assigned in onCreate, which runs before onStartCommand and onDestroy, so both of them can
     * use it.
     */
    lateinit var mKtvWanOrderManager:KtvWanOrderManager

    companion object {
        const val TAG = "KtvWanService"

        fun start(){
            ServiceBinder.startService(Intent(AppContextHolder.getContext(),KtvWanService::class.java))
        }

        fun stop(){
            ServiceBinder.stopService(Intent(AppContextHolder.getContext(),KtvWanService::class.java))
        }
    }

    /**
     * 停止定时任务
     */
    var timerDisposable:Disposable? = null
    /**
     * 定时关闭(一旦打开即30分钟后自动关闭)
     */
    private fun scheduleAutoStop(){
        // The earlier timer is disposed first, so each start restarts the full 30 minutes rather
        // than stacking timers. For example, starts at minute 0 and minute 20 stop the service at
        // minute 50.
        timerDisposable?.dispose()
        Observable.timer(30, TimeUnit.MINUTES,HttpRequestRegistry.getChannelCache())
            .subscribe(object : HttpObserver<Long>(){
                override fun onSubscribe(d: Disposable) {
                   this@KtvWanService.timerDisposable = d
                }

                override fun onNext(t: Long) {
                    XLog.i("KtvWanService：倒计时结束 停止服务")
                    stopSelf()
                }
            })
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()

        mKtvWanOrderManager = KtvWanOrderManager.getInstance()
        mKtvWanOrderManager.connect()
        mKtvWanOrderManager.registerRxBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.i("KtvWanService closeSocket == ")
        mKtvWanOrderManager.closeSocket()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground needs a notification on a channel, so a low-importance channel and an
        // empty notification are created here. Creating a channel again with the same id does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var channelId = 400
            var channelName = "点歌服务"
            notificationManager.createNotificationChannel( NotificationChannel(channelId.toString(), channelName, NotificationManager.IMPORTANCE_LOW))

            var notification:Notification = NotificationCompat.Builder(applicationContext,channelId.toString()).build()
            startForeground(400,notification)
        }

        XLog.i("onStartCommand ===== ")

        mKtvWanOrderManager.openSocket(ParamAction<String?>{
            RxBus.getInstance().post(KtvWanSocketEvent(it))
        })
        scheduleAutoStop()
        super.onStartCommand(intent, flags, startId)
        // With START_NOT_STICKY, a service killed by the system is not recreated until start is
        // called again.
        return Service.START_NOT_STICKY
    }
}
