/*
 * Shows hot-search singers and accompaniment songs inside a page-state wrapper that switches
 * between loading, empty, error and content layouts. On view creation it binds the shared player
 * view model, subscribes to the presenter's data and state streams, then makes the first request.
 * The state stream decides which layout is shown. Actions from the recommend view go either to the
 * host's singer actions or to the player queue. Host focus requests land on the list, or on the
 * retry button when the content layout is not showing.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvPlaySearchRecommendBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback
import app.ktv.AppContainer
import app.ktv.player.playback.lyric.LyricFragmentHost
import app.ktv.player.playback.lyric.SingerActions
import app.ktv.player.playback.state.MenuActions
import app.ui.anim.ResourceUtils
import app.ui.util.ToastHelper
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

/**
 *  热门搜索
 */
class KtvSearchRecommendFragment : BaseFragment(), GammaCallback.OnReloadListener, LyricFragmentHost {
    companion object {
        fun newInstance(): KtvSearchRecommendFragment {
            return KtvSearchRecommendFragment()
        }
    }

    /**
     * The presenter is scoped to this fragment and supplies both the recommendation data and the
     * page state.
     */
    private val mViewModel: KtvSearchRecommendPresenter by viewModels()
    private lateinit var mBinding: FragmentKtvPlaySearchRecommendBinding
    /**
     * Every show*Callback call below goes through this wrapper, so onCreateView must register it
     * before initView runs.
     */
    private lateinit var loadService: LoadService<*>
    /**
     * Scoped to the activity, so it is the same player view model the activity's other fragments
     * get. It is lateinit and only set when an activity is attached, so reading it earlier throws.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentKtvPlaySearchRecommendBinding.bind(
                inflater.inflate(
                        R.layout.fragment_ktv_play_search_recommend,
                        container,
                        false
                )
        )
        // The returned load layout, not the binding root, becomes the fragment's view, so the
        // state layouts can be shown in place of the content.
        loadService = Gamma.getDefault().register(mBinding.root, this)
        return loadService.getLoadLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
    }

    private fun initView() {
        this.activity?.also { fragmentActivity ->
            ktvPlayerViewModel = ViewModelProviders.of(fragmentActivity).get(KtvPlayerViewModel::class.java)
            mBinding.recommendView.register(fragmentActivity)
        }
        // Each accompaniment is wrapped in a new KtvSongBean, so three accompaniments give three
        // beans. A null accompaniment list gives an empty song list, and null singers give an
        // empty singer list.
        mViewModel.observeDataLiveData(viewLifecycleOwner, Observer {
            val songs = arrayListOf<KtvSongBean>()
            it.accompany?.forEach {
                val song = KtvSongBean()
                song.accompaniment = it
                songs.add(song)
            }
            mBinding.recommendView.loadData(it.singers ?: arrayListOf(), songs)
        })
        // Maps state codes to layouts: 1 loading, 2 error with its code, 3 content, 4 empty, 5
        // network error. Any other value leaves the current layout as it is.
        mViewModel.observeState(viewLifecycleOwner) {
            when (it.state) {
                1 -> onRequestLoading()
                2 -> {
                    onRequestPageError(it.code)
                }
                3 -> onRequestPageSuccess()
                4 -> onRequestPageEmpty()
                5 -> {
                    onRequestPageNetError()
                }
            }
        }
        // This is the first load; onReload repeats the request after showing the loading layout.
        mViewModel.requestSearchRecommend()
    }

    /**
     * The host sets this through requestSaveControl; while it is null, singer selection and
     * refresh actions are dropped.
     */
    var upListener: SingerActions? = null


    override fun requestSaveControl(mKtvSearchViewControl: SingerActions) {
        upListener = mKtvSearchViewControl
    }

    private fun setListener() {
        mBinding.recommendView.addOnKtvSearchRecommendListener(object : MenuActions {
            override fun onSingerAdded(singer: SingerBean) {
                upListener?.onSingerSelected(singer)
            }

            override fun onSongAdded(data: KtvSongBean) {
                // A -1 result from addToQueue picks the add_to_order_list_all message; any other
                // value picks add_to_order_list.
                val insert = ktvPlayerViewModel.addToQueue(data)
                if (insert == -1L) {
                    ToastHelper.showToastOnMainThread(
                            ResourceUtils.getStringSafe(R.string.add_to_order_list_all)
                    )
                } else {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list))
                }
            }

            override fun onSongRemoved(data: KtvSongBean) {
                // Shows a toast only when moveToTop returns true; a false result gives no
                // feedback.
                if (AppContainer.getInstance().getModelManager().moveToTop(data)) {
                    ToastHelper.showToastOnMainThread(
                            ResourceUtils.getStringSafe(R.string.add_to_order_list_top)
                    )
                }
            }

            override fun onClear() {
            }

            override fun onRefresh() {
                upListener?.reloadSingers()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.recommendView.unregister()
    }

    /**
     * When the content layout is not showing, this reapplies the current layout with
     * RetryClickListener so focus goes to its retry button, then returns.
     */
    override fun downOperate(msg: String) {
        if (loadService.getCurrentCallback() != SuccessCallback::class.java) {
            loadService.setCallBack(loadService.getCurrentCallback(), RetryClickListener)
            return
        }
        // A missing adapter counts as zero items, so focus only moves into a list that has
        // something to focus.
        val itemCount = mBinding.recommendView.mBinding.rvLayoutKtvSearchRecommend.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            mBinding.recommendView.requestCurrentFocus()
        }
    }

    override fun onReload(v: View) {
        onRequestLoading()
        mViewModel.requestSearchRecommend()
    }

    /**
     * A stateless singleton passed to setCallBack; it deep-focuses the retry button found in the
     * shown layout's view.
     */
    private object RetryClickListener : ErrorRenderer {
        override fun order(context: Context, parentView: View) {
            ViewHelper.requestFocusDeep(
                    parentView.findViewById(R.id.layout_error_retry_bt)
            )
        }
    }

    override fun onRequestLoading() {
        loadService.showCallback(
                LayoutLoading::class.java
        )
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(
                LayoutEmpty::class.java
        )
    }

    /**
     * errorCode does not change the layout; this case and the network error case both show
     * LayoutError.
     */
    override fun onRequestPageError(errorCode: Int) {
        loadService.showCallback(
                LayoutError::class.java
        )
    }

    override fun onRequestPageNetError() {
        loadService.showCallback(
                LayoutError::class.java
        )

    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    override fun requestFocus() {
        mBinding.recommendView.requestCurrentFocus()
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }
}
