package com.dalsaria.dbmusic.model.play.ui.screensaver

import android.view.LayoutInflater
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.databinding.ActivityMusicAlbumPlayBinding
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.AlbumPlayFragment
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import app.transceiver.fragment.contract.BaseFragmentHost

@RRUri(uri = "music://screensaver-pure-simple", params = [RRParam(name = "id"),
    RRParam(name = "type", type = Int::class), RRParam(name = "finish", type = Boolean::class),
    RRParam(name = "source"), RRParam(name = "isForciblySongMusic"), RRParam(name = "group_id")])
class PureSimplePlayActivity : AbsSongPlayBusinessActivity() {

    /**
     * Assigned only in getLayoutView, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: ActivityMusicAlbumPlayBinding

    override fun context(): Int? {
        return contentViewId()
    }

    fun contentViewId(): Int {
        return R.id.activity_music_play_content_fl
    }

    /**
     * Returns a newly built AlbumPlayFragment on every call, never a shared instance.
     */
    override fun createMusicFragment(): BaseFragmentHost {
        return AlbumPlayFragment.newInstance()
    }



    override fun initViewAndData() {

    }

    override fun getLayoutView(): View {
        mViewBinding = ActivityMusicAlbumPlayBinding.inflate(LayoutInflater.from(this))
        return mViewBinding.root
    }
}
