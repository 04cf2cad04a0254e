package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import lib.music.app.model.scheduler.AppSchedulers
import app.ui.anim.FragmentSwitcher
import app.event.bus.RxBus2
import io.reactivex.functions.Consumer
import app.ui.anim.RxBus

@RRUri(
        uri = "music://ktv-qr",
        params = [RRParam(name = "type")]
)
class QRActivity : BaseActivity() {

    // Read from the "type" extra in loadData()
    var serverType = QrServerTypes.TYPE_WAN

    lateinit var connectDis: RxBus2<KtvSocketEvent>

    /**
     * setListener runs before loadData, so connectDis is assigned early; onDestroy reads this
     * lateinit field and would throw if it had never been set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dalsaria.dbmusic.ktv.R.layout.activity_qr)
        setListener()
        loadData()
    }

    fun loadData() {
        // The elvis only covers a null intent; a missing extra already yields TYPE_WAN through
        // getIntExtra's default.
        serverType = intent?.getIntExtra("type", QrServerTypes.TYPE_WAN) ?: QrServerTypes.TYPE_WAN
        FragmentSwitcher.showFragment(supportFragmentManager, "QRFragment", object : FragmentSwitcher.ContextProvider2 {
            override fun context(): Int {
                return com.dalsaria.dbmusic.ktv.R.id.activity_qr_content
            }

            override fun selectFragment(newFragment: Fragment?) {

            }

            // Only TYPE_NET selects QRFragment; TYPE_WAN, a missing extra and any other number,
            // such as 3, all fall through to WanQrFragment.
            override fun createFragment(tag: String?): BaseFragment {
                if (serverType == QrServerTypes.TYPE_NET) {
                    return QRFragment.newInstance()
                }
                return WanQrFragment.newInstance()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
    }


    fun setListener() {
        connectDis = RxBus.get().register(KtvSocketEvent::class.java)
        connectDis.observable()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(object : Consumer<KtvSocketEvent> {
                    // Any KtvSocketEvent closes the screen, whatever it carries; observing on the
                    // main thread makes finish() run there.
                    override fun accept(t: KtvSocketEvent) {
                        finish()
                    }
                })
    }

}
