/*
 * Shows a dialog with two volume sliders, volumeAcc and volumePerson, which are controlled by
 * D-pad keys on two focusable labels. onCreate inflates the binding and wires the key and slider
 * listeners. onAttachedToWindow then focuses the acc label and loads the current levels from
 * KtvHelper into the sliders. Up and Down on a focused label step its slider, while Left and Right
 * move focus between the labels. Each slider change is converted to a level, sent to KtvHelper and
 * saved in AppCore storage.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseDialog
import com.dalsaria.dbmusic.business.widget.VolumeView
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvVolumeBarBinding
import app.core.AppCore
import app.ktv.helper2.KtvHelper
import app.ui.anim.KeyEvents

class KtvVolumeBarDialog(context: Context) : BaseDialog(context) {

    /**
     * Set only in onCreate, so any listener or onAttachedToWindow running before it would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogKtvVolumeBarBinding

    companion object {
        fun create(context: Context): KtvVolumeBarDialog {
            return KtvVolumeBarDialog(context)
        }
    }

    /**
     * Both sliders convert their value with VolumeView.toVolumeLevel before use, so KtvHelper and
     * storage always receive the same converted level, never the raw slider value.
     */
    private fun initSliderListeners() {
        //伴唱音量调节
        binding.volumeAcc.updateListener = { volume: Int ->
            val progress = VolumeView.toVolumeLevel(volume)
            XLog.e("jdoe 设置acc volume $progress")
            KtvHelper.setAccVolume2(progress)
            AppCore.getInstance().storage.accVolume = progress
        }

        //人声音量调节
        binding.volumePerson.updateListener = { volume: Int ->
            val progress = VolumeView.toVolumeLevel(volume)
            XLog.e("jdoe 设置voice volume $progress")
            KtvHelper.setVoiceVolume2(progress)
            AppCore.getInstance().storage.voiceVolume = progress
        }
    }

    private fun initKeyListeners() {
        //伴唱设置
        binding.dialogVolumeBarTvAcc.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean -> binding.volumeAcc.focused = hasFocus }
        // Only key-down events are handled. Returning true consumes Right, Up and Down so the
        // dialog does no default focus search, and other keys return false to fall through.
        binding.dialogVolumeBarTvAcc.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent? ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadRight(keyCode)) {
                    // Right is the only way to leave the acc label toward the person label; Left
                    // is not handled here and falls through.
                    ViewHelper.requestFocusDeep(binding!!.dialogVolumeBarTvPerson)
                } else if (KeyEvents.isDpadUp(keyCode)) {
                    binding!!.volumeAcc.increase()
                } else if (KeyEvents.isDpadDown(keyCode)) {
                    binding!!.volumeAcc.decrease()
                } else {
                    return@setOnKeyListener false
                }
                return@setOnKeyListener true
            }
            // Key-up and null events are not consumed.
            false
        }

        //人声设置
        binding.dialogVolumeBarTvPerson.setOnFocusChangeListener { _: View?, hasFocus: Boolean -> binding!!.volumePerson.focused = hasFocus }

        // Mirrors the acc handler, with Left moving focus back to the acc label.
        binding.dialogVolumeBarTvPerson.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent? ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadLeft(keyCode)) {
                    ViewHelper.requestFocusDeep(binding!!.dialogVolumeBarTvAcc)
                } else if (KeyEvents.isDpadUp(keyCode)) {
                    binding!!.volumePerson.increase()
                } else if (KeyEvents.isDpadDown(keyCode)) {
                    binding!!.volumePerson.decrease()
                } else {
                    return@setOnKeyListener false
                }
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Runs after onCreate, so binding is ready. Slider positions are re-read from KtvHelper each
     * time the dialog is attached, converted with VolumeView.toProgress.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewHelper.requestFocusDeep(binding.dialogVolumeBarTvAcc)

        val accProgress = VolumeView.toProgress(KtvHelper.getAccVolume2())
        val voiceProgress = VolumeView.toProgress(KtvHelper.getVoiceVolume2())
        XLog.e("jdoe 当前acc volume $accProgress voice volume $voiceProgress")
        binding.volumeAcc.setCurrentProgress(accProgress)
        binding.volumePerson.setCurrentProgress(voiceProgress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initKeyListeners and initSliderListeners, which both dereference binding.
        binding = DialogKtvVolumeBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initKeyListeners()
        initSliderListeners()
    }
}
