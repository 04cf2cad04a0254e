/*
 * Shows a microphone-connection tutorial whose tip texts and guide image switch between a USB and
 * a Bluetooth variant as the user clicks or focuses either entry. onCreate inflates the binding,
 * then decides from stored settings whether the help button appears, then attaches the listeners.
 * The binding must be set first, because both later steps read it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.core.ModelManager
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseDialog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvConnectionTutorialBinding

class KtvConnectionTutorialDialog(context: Context) : BaseDialog(context) {
    lateinit var mBinding: DialogKtvConnectionTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //layout自定义inflate
        mBinding = DialogKtvConnectionTutorialBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        updateHelpButton()
        setListener()
    }

    private fun updateHelpButton() {
        // The help button shows only when settings exist and carry a non-empty questionUrl; a null
        // settingInfo or an empty URL hides it.
        val settingInfo = ModelManager.getInstance().storage.settingInfo
        ViewHelper.setVisibleOrGone(
            mBinding.button1,
            settingInfo != null && !TextUtils.isEmpty(settingInfo.questionUrl)
        )
    }

    private fun setListener() {
        mBinding.button1.setOnClickListener { view ->
            ModelManager.getInstance().fileStore.operateInterface.initialize(view.context)
            dismiss()
        }
        mBinding.button2.setOnClickListener {
            dismiss()
        }

        mBinding.tvDialogKtvConnectionTutorialU.setOnClickListener {
            showTips(true)
        }
        mBinding.tvDialogKtvConnectionTutorialBluetooth.setOnClickListener {
            showTips(false)
        }

        // The tips are refreshed when the entry gains focus and also when it loses focus;
        // setTypefaceByFocus receives the new focus state.
        mBinding.tvDialogKtvConnectionTutorialU.setOnFocusChangeListener { _, hasFocus ->
            showTips(true)
            mBinding.tvDialogKtvConnectionTutorialU.setTypefaceByFocus(hasFocus)
        }
        mBinding.tvDialogKtvConnectionTutorialBluetooth.setOnFocusChangeListener { _, hasFocus ->
            showTips(false)
            mBinding.tvDialogKtvConnectionTutorialBluetooth.setTypefaceByFocus(hasFocus)
        }
    }

    /**
     * true selects the USB texts and the first guide drawable; false selects the Bluetooth texts
     * and the second drawable.
     */
    private fun showTips(isUsb: Boolean) {
        mBinding.text.setText(if (isUsb) "把USB麦克风与智能电视或智能盒子进行匹配" else "把蓝牙麦克风与智能电视或智能盒子进行匹配")
        mBinding.text2.setText(if (isUsb) "* 智能盒子需同时外接音箱" else "* 蓝牙连接时K歌存在延时")
        mBinding.ivDialogKtvConnectionTutorial.background = ResourceUtils.getDrawableSafe(if (isUsb) R.drawable.img_mic_guide_1 else R.drawable.img_mic_guide_2)
    }

    companion object {
        fun create(context: Context): KtvConnectionTutorialDialog {
            return KtvConnectionTutorialDialog(context)
        }
    }
}
