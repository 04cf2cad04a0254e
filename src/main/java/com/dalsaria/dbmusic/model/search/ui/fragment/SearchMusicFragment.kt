/*
 * Shows song search results. A keyword posted to the activity-scoped SearchResultVm runs doSearch,
 * which clears the shared PlayViewModelVm song list, sets page state 1 and starts a keyword load
 * on the paged data source. Loaded pages come back through onDataResult, which tags each song and
 * appends it to the view model, while onObjectResult fills in the total and onError and
 * onNotNextData set page states. The list itself is a child SongListFragment shown through
 * FragmentSwitcher via createFragment and context(), and its item clicks return to onSongClick.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentSearchMusicBinding
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import com.dalsaria.dbmusic.model.play.SongDataFactorys
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import app.device.EventReporter
import app.paging.DataSource2
import app.paging.ObjectListener
import app.paging.PageListener
import app.transceiver.fragment.contract.FunFragmentHost
import app.ui.anim.FragmentSwitcher

/**
 * 搜索 歌曲结果UI
 */
class SearchMusicFragment : BaseFragment(), SearchMvContract.IViewer, SearchMusicContract.IView, FunFragmentHost,
    ObjectListener, PageListener<SongBean>, SongListFragment.OnSelectItemListener, FragmentSwitcher.ContextProvider2 {

    companion object {
        @JvmStatic
        fun newInstance(): SearchMusicFragment {
            return SearchMusicFragment()
        }
    }

    /**
     * Both view models are scoped to the activity, so the keyword and the song list are shared
     * with that activity's other fragments and outlive this view.
     */
    private val searchResultVm by lazy {
        ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
    }
    private val playViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
    }
    private val songListTag = "FRAGMENT_TAG_SEARCH_RESULT_SONG_LIST"

    private val presenter: SearchMusicContract.Presenter by lazy {
        SearchMusicPresenter(this)
    }
    /**
     * binding is set in onCreateView and dataProvider in onViewCreated; keyword is set only by
     * doSearch and read by onDataResult, so results must follow a search.
     */
    private lateinit var binding: FragmentSearchMusicBinding
    private lateinit var keyword: String
    private lateinit var dataProvider: DataSource2<SongBean>

    /**
     * Null or empty text is ignored. The headers stay hidden until a non-empty result arrives, and
     * the old list is cleared before the new keyword load starts.
     */
    private fun doSearch(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        hideResultViews()

        this.keyword = text!!

        playViewModel.loadSongs(arrayListOf())
        playViewModel.setPageState(1)
        dataProvider.setKeyword(text)
        dataProvider.loadWithCallback(this, this)

    }

    var songListFragment: SongListFragment? = null
    /**
     * FragmentSwitcher calls this. The reference is kept so requestFocus and onHiddenChanged can
     * reach the list, and this fragment becomes its item listener so clicks reach onSongClick.
     */
    override fun createFragment(tag: String?): BaseFragment {
        songListFragment = SongListFragment.newInstance()
        songListFragment!!.onSelectItemListener = this@SearchMusicFragment
        return songListFragment!!
    }

    override fun context(): Int {
        return R.id.fragment_search_music_content_fl
    }

    private fun hideResultViews() {
        ViewHelper.setGone(binding.menuText)
        ViewHelper.setGone(binding.totalText)
        ViewHelper.setGone(binding.totalSongsText)
        ViewHelper.setGone(binding.menuEdit)
        ViewHelper.setGone(binding.totalNum)
        ViewHelper.setGone(binding.pressText)
    }

    private fun showResultViews() {
        ViewHelper.setVisible(binding.menuText)
        ViewHelper.setVisible(binding.totalText)
        ViewHelper.setVisible(binding.totalSongsText)
        ViewHelper.setVisible(binding.menuEdit)
        ViewHelper.setVisible(binding.totalNum)
        ViewHelper.setVisible(binding.pressText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_search_music, container, false)
        binding = FragmentSearchMusicBinding.bind(inflate)
        return binding.root
    }

    /**
     * isSongListEmpty is read before addSongs, so it reflects earlier pages: an empty first page
     * leaves the headers hidden, while any later page shows them. result must be non-null.
     */
    override fun onDataResult(result: List<SongBean>?, page: Int) {

        if (playViewModel.isSongListEmpty) {
            if (result!!.isNotEmpty()) {
                showResultViews()
            }
        } else {
            showResultViews()
        }

        for (bean in result!!){
            bean.pageFrom = "search"
            bean.fromType = "search"
            bean.fromId = keyword
            bean.listType = fragmentFun
        }

        playViewModel.addSongs(result)

    }

    override fun onError(state: Int) {
        playViewModel.setPageState(2)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_music$hidden")
        if (hidden){
            songListFragment?.scrollToPosition()
        }
    }

    /**
     * Page state 4 is set only when no songs were loaded at all; reaching the end of a non-empty
     * list changes nothing.
     */
    override fun onNotNextData() {
        XLog.i("搜索内容数据："+"为空：${playViewModel.isSongListEmpty}")
        if (playViewModel.isSongListEmpty) {
            playViewModel.setPageState(4)
        }
    }

    override fun onObjectResult(type: Int, on: Any?) {
        if (on is PlayListHttpResponse.DataBean) {
            val total = on.total
            binding.totalSongsText.text = "$total"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is created before the keyword observer is registered because doSearch uses it; each
        // new view builds a new source.
        dataProvider = SongDataFactorys(viewLifecycleOwner).createData(63)

        searchResultVm.keywordData.observe(viewLifecycleOwner, Observer<String> { keyword ->
            keyword?.let {
                doSearch(it)
            }
        })
        hideResultViews()
        playViewModel.setDataSource(dataProvider)
        setListener()
        FragmentSwitcher.showFragment(childFragmentManager,songListTag,this)
    }

    private fun setListener() {
    }

/**
 * Returns false when the child list has not been created yet.
 */
override fun requestFocus(tag: String):Boolean {
   return songListFragment?.requestFocus()?:false
}

    override fun onSongPlayed(position: Int, bean: SongBean?) {

    }

    override fun onSongAdded(position: Int, bean: SongBean?) {
    }

    override fun onBackKey(): Boolean {
        return false
    }

    /**
     * This value is written as listType on every loaded song.
     */
    override fun getFragmentFun(): String {
        return "search_music_list"
    }



    /**
     * Clears only the song list; the keyword and the data source stay as they were.
     */
    override fun reset() {
        playViewModel.loadSongs(arrayListOf())
    }

    override fun requestBaseFragment(): BaseFragment {
return this
    }

    /**
     * Hands focus back to a parent that is a FunFragmentHost, passing this fragment's tag, which
     * must be non-null here.
     */
    override fun onLeftKey(): Boolean {
        val parentFragment = parentFragment
        if (parentFragment is FunFragmentHost){
          return  parentFragment.requestFocus(tag!!)
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refreshes the data source only once the view model holds a song list; otherwise nothing is
     * loaded.
     */
    override fun onLoadMore(position: Int) {
        playViewModel.songs?.run {
            dataProvider.refresh(this@SearchMusicFragment)
        }

    }

    /**
     * A null bean returns false and nothing is reported. Otherwise the presenter handles the
     * click, the click is reported with its position, and true is returned.
     */
    override fun onSongClick(position: Int, bean: SongBean?): Boolean {

        if (bean == null) return false

        presenter.onSongClick(position,bean)

        EventReporter.getInstance().reportApi.reportSearchByResult(bean.songId,
            "song",bean.songName,position,0)
        return true
    }

    override fun selectFragment(baseFragment: Fragment?) {

    }

}
