/*
 * Shows the WAN QR flow as a dialog and dismisses it when any KtvSocketEvent arrives.
 * onViewCreated places WanQrFragment in the activity_qr_content container through the child
 * fragment manager, then subscribes to the bus. Unlike QRActivity, it reads no type extra and
 * never picks the NET variant.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.databinding.ActivityQrBinding
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import lib.music.app.model.scheduler.AppSchedulers
import app.ui.anim.FragmentSwitcher
import app.event.bus.RxBus2
import io.reactivex.functions.Consumer
import app.ui.anim.RxBus

class QrFragmentDialog : BaseDialogFragment() {
    companion object {
        fun newInstance() = QrFragmentDialog()
    }

    private var binding: ActivityQrBinding? = null


    lateinit var connectDis: RxBus2<KtvSocketEvent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityQrBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so this non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // connectDis is only set in onViewCreated, so destroying the dialog before its view exists
        // would throw on this lateinit read. This call also unregisters a dialog that was closed
        // without any event.
        RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentSwitcher.showFragment(
            this.childFragmentManager,
            "QRFragment",
            object : FragmentSwitcher.ContextProvider2 {
                override fun context(): Int {
                    return com.dalsaria.dbmusic.ktv.R.id.activity_qr_content
                }

                override fun selectFragment(newFragment: Fragment?) {

                }

                override fun createFragment(tag: String?): BaseFragment {
                    return WanQrFragment.newInstance()
                }
            })

        connectDis = RxBus.get().register(KtvSocketEvent::class.java)
        connectDis.observable()
            .observeOn(AppSchedulers.mainThread())
            .subscribe(object : Consumer<KtvSocketEvent> {
                override fun accept(t: KtvSocketEvent) {
                    // Unregistering before dismiss stops further events from reaching a dialog
                    // that is already closing.
                    RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
                    dismiss()
                }
            })
    }

}
