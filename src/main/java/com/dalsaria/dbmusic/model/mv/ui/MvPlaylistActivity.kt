/*
 * Hosts an MV playlist screen: route parameters id and type are read lazily from the intent, a
 * playlist fragment is built with them and shown through FragmentSwitcher, and a cover header sits
 * beside it. The fragment reports cover and background URLs back through fragmentCallback, which
 * fills the cover view and a blurred backdrop. The activity keeps the fragment as an MvFocusable
 * so cover key presses and the play-all button can drive it.
 */
package com.dalsaria.dbmusic.model.mv.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.ActivityMvPlayListBinding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayListFragment
import com.dalsaria.dbmusic.model.play.view.CoverView2
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri

import app.image.ImageLoader
import app.mv.listener.MvFocusable
import app.ui.anim.FragmentSwitcher
import app.ui.anim.KeyEvents

/**
 * MV播放列表页
 */
@RRUri(
        uri = "music://mvlist",
        params = [
            RRParam(name = "id"),
            RRParam(name = "type", type = Int::class)
        ]
)
class MvPlaylistActivity : BusinessBaseActivity(), FragmentSwitcher.ContextProvider2 {

    private lateinit var mViewBinding: ActivityMvPlayListBinding

    private val idLazy by lazy {
        intent.getStringExtra("id")
    }
    private val typeLazy by lazy {
        intent.getIntExtra("type",0)
    }

    private var fragmentControl: MvFocusable? = null

    /**
     * Builds the playlist fragment, wires its playlist and retry callbacks, and keeps it in
     * fragmentControl; fragmentControl stays null until this runs.
     */
    override fun createFragment(tag: String?): BaseFragment {
        XLog.i("type:" + getType() + " , id:" + getId())
        return MvPlayListFragment.newInstance(
                getType() ?: 0,
                getId()
        )
                .apply {
                    onPlayListCallback = fragmentCallback
                    onRetryClick = {
                        ViewHelper.requestFocusDeep(mViewBinding.cover)
                    }
                }.also {
                    fragmentControl = it
                }
    }

    /**
     * Container id this provider reports; initView passes this activity as the provider to
     * showFragment.
     */
    override fun context(): Int {
        return R.id.activity_mv_play_list_content
    }

    override fun selectFragment(baseFragment: Fragment?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Soft input mode is set before super.onCreate, ahead of the content view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMvPlayListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        initData()
        // Posted so focus is requested after the root has been laid out.
        mViewBinding.root.post {
            ViewHelper.requestFocusDeep(mViewBinding.focus)
        }
    }

    /**
     * Either URL may be null and is then skipped, so a callback with only a cover URL leaves the
     * backdrop untouched.
     */
    private val fragmentCallback = { coverUrl: String?, backgroundUrl: String? ->
        coverUrl?.also {
            mViewBinding.cover.setType(getType() ?: 80, it, null, 0)
        }
        backgroundUrl?.also {
            mViewBinding.cover.loadImageUrl(it)
            showBlurredCover(it)
        }
        Unit
    }

    private fun showBlurredCover(coverUrl: String?) {
        // Null or empty URLs load nothing.
        if (TextUtils.isEmpty(coverUrl)) {
            return
        }
        ImageLoader.loadWithSize(mViewBinding.bg, coverUrl, 15, 6)
    }

    private fun initView() {
        val cover: CoverView2 = mViewBinding.cover
        cover.showAndHidePlayAllSongBt(true)
        cover.setFunctionClickListener(object : CoverView2.FunctionClickListener {
            override fun playAllSong() {
                // Play-all releases the fragment through its MvFocusable handle; it does nothing
                // before the fragment exists.
                fragmentControl?.release()
            }

            override fun onCollectClick() {

            }

            override fun onDeleteAllClick() {

            }
        })
        // Only a D-pad right key-down is consumed, moving focus into the fragment; every other key
        // returns false.
        cover.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadRight(keyCode)) {
                fragmentControl?.requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Posted so the entry animation starts once the cover is attached and measured.
        mViewBinding.cover.post(CoverAnimRunnable(mViewBinding.cover))

        FragmentSwitcher.showFragment(supportFragmentManager, "mvPlayListFragment", this)
    }

    private fun initData() {

    }

    /**
     * Both getters read the intent once, on first use, through the lazy delegates.
     */
    private fun getId(): String? {
        return idLazy
    }

    private fun getType(): Int? {
        return typeLazy
    }


}
