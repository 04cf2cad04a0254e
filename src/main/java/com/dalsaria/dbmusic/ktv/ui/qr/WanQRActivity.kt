package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.BusinessBaseActivity
import com.dalsaria.rapidrouter.api.annotations.RRUri
import app.ui.anim.FragmentSwitcher

@RRUri(
    uri = "music://ktv-wan-qr"
)
@Deprecated("和QRActivity 合并 ")
class WanQRActivity : BusinessBaseActivity(), FragmentSwitcher.ContextProvider2 {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_qr)
        FragmentSwitcher.showFragment(this.supportFragmentManager, "ktv-qr", this)
    }

    override fun context(): Int {
        return R.id.activity_wan_qr_container
    }

    override fun selectFragment(baseFragment: Fragment?) {

    }

    /**
     * Always builds a new WanQrFragment; there is no type switch as in QRActivity.
     */
    override fun createFragment(tag: String?): BaseFragment {
        return WanQrFragment()
    }


}
