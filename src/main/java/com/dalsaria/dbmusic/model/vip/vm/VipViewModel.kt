/*
 * Keeps the VIP state as an Int in an UnPeekLiveData that observers can watch; updateVipState
 * assigns its value.
 */
package com.dalsaria.dbmusic.model.vip.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData

class VipViewModel(application: Application) : AndroidViewModel(application) {

    var vipLiveData: UnPeekLiveData<Int> = UnPeekLiveData()

    fun updateVipState(state: Int) {
        vipLiveData.value = state
    }
}
