/*
 * Shows a singer's songs inside a child song list and drives their paging through the
 * activity-scoped play view model. onViewCreated runs a fixed order: the child fragment is created
 * through FragmentSwitcher, the view models are fetched, the page-state observer is attached, and
 * a data source built for the singer id starts loading with this fragment as its listener. Loaded
 * pages come back through onDataResult and failures through onError, and both end as page-state
 * values on the view model. State 3 also flashes the title mask for five seconds.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSingerSongListBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;

import java.util.List;

import app.ui.anim.FragmentSwitcher;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.ui.util.ToastHelper;
import app.helper.SongPlaybackHelper;
import app.transceiver.fragment.contract.FunItemInfo;
import app.transceiver.fragment.contract.LoadablePlayFragment;

public class SingerSongListFragment extends BaseFragment implements LoadablePlayFragment, FragmentSwitcher.ContextProvider2, SongListFragment.OnSelectItemListener, PageListener<SongBean> {

    private FragmentSingerSongListBinding binding;

    private SongListFragment songListFragment;
    private PlayViewModelVm playViewModel;
    private SingerInfoVm singerInfoVm;
    private SongDataFactorys songDataFactory;

    /**
     * Slides the title mask 300 px to the right over 300 ms and hides it when the slide ends; it
     * is posted 5 s after the page state turns 3.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            binding.fragmentSingerSongListTitleMask.animate().setDuration(300L).translationX(300f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.setGone(binding.fragmentSingerSongListTitleMask);
                        }
                    }).start();
        }
    };

    private void initData(Bundle savedInstanceState) {
        // Passes this fragment as the provider: its createFragment builds the song list and its
        // context gives the container id.
        FragmentSwitcher.showFragment(getChildFragmentManager(), "", this);
    }

    private void initViewState() {
        // Both view models are scoped to the activity, so their state is shared with other users
        // of the same activity.
        singerInfoVm = ViewModelProviders.of(getActivity()).get(SingerInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
    }

    private void setListener() {
        playViewModel.getPageStateLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only state 3, set by onRequestPageSuccess, shows the mask: it is reset to its
                // resting position, made visible and scheduled to slide away.
                if (integer == 3) {
                    binding.fragmentSingerSongListTitleMask.setTranslationX(0f);
                    ViewHelper.setVisible(binding.fragmentSingerSongListTitleMask);
                    binding.fragmentSingerSongListTitleMask.postDelayed(hideRunnable, 5000);
                }
            }
        });
    }

    /**
     * Builds a new data source on each call while reusing the factory, and passes the singer id to
     * restoreState under "id". An IllegalArgumentException from creation or restore ends in a
     * toast and no load.
     */
    private void loadData() {
        if (songDataFactory == null) {
            songDataFactory = new SongDataFactorys(this);
        }
        //获取数据源
        DataSource2<SongBean> dataSource = null;
        try {
            dataSource = songDataFactory.createData(60);
            Bundle b = new Bundle();
            b.putString("id", singerInfoVm.getSingerId());
            dataSource.restoreState(b);
        } catch (IllegalArgumentException e) {
            dataSource = null;
        }
        if (dataSource == null) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            return;
        }

        playViewModel.setDataSource(dataSource);
        playViewModel.getDataSource().load(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSingerSongListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        // initViewState must run before setListener and loadData, which use the view models it
        // fetches.
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
    }

    @Override
    public BaseFragment createFragment(String tag) {
        // Keeps the created list so playAllSong, requestFindFocus and loadNewData can forward to
        // it; they do nothing while it is null.
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        return songListFragment;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public boolean onSongClick(int position, SongBean songBean) {
        return false;
    }

    @Override
    public Integer context() {
        return R.id.fragment_singer_song_list;
    }

    public static SingerSongListFragment newInstance() {
        return new SingerSongListFragment();
    }

    /**
     * 播放全部
     */
    @Override
    public void playAllSong() {
        if (songListFragment != null) {
            songListFragment.requestPlayAllSong();
        }
    }

    @Override
    public boolean requestFindFocus() {
        if (songListFragment != null) {
            return songListFragment.requestFocus();
        }
        return false;
    }

    @Override
    public boolean onBackKey() {
        // Consumes every back key, handing focus to the activity when it implements FunItemInfo.
        FragmentActivity activity = getActivity();
        if (activity instanceof FunItemInfo) {
            ((FunItemInfo) activity).onRequestFocus();
        }
        return true;
    }

    @Override
    public boolean onLeftKey() {
        // The left key counts as handled only if the activity implements FunItemInfo and its
        // onRequestUp returns true.
        FragmentActivity activity = getActivity();
        if (activity instanceof FunItemInfo) {
            return ((FunItemInfo) activity).onRequestUp();
        }
        return false;
    }

    @Override
    public void onRequestPageEmpty() {
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageError(int code) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onLoadMore(int refresh) {
        // refresh is used only when a nonzero value is passed and songs are already shown; an
        // empty list always goes through load.
        List<SongBean> bList = playViewModel.getSongs();
        if (refresh != 0 && !bList.isEmpty()) {
            playViewModel.getDataSource().refresh(this);
        } else {
            playViewModel.getDataSource().load(this);
        }
    }

    @Override
    public void loadNewData() {
        if (songListFragment != null) {
            // Scrolls the list and then rebuilds the data source through loadData.
            songListFragment.scrollToPosition();
        }
        loadData();
    }

    @Override
    public void onNotNextData() {
        // Sets the empty state only when no songs are loaded, so running out of pages after some
        // data leaves the list shown.
        if (playViewModel.isSongListEmpty()) {
            playViewModel.setPageState(4);
        }
    }

    @Override
    public void onDataResult(List<SongBean> songs, int nextPage) {
        // Tags each song with the singer name, the singer id and the data source type. Page 1 or
        // below then replaces the list, and later pages are appended.
        for (SongBean petiteSongBean : songs) {
            petiteSongBean.setPageFrom(singerInfoVm.getSingerName());
            petiteSongBean.setFromId(singerInfoVm.getSingerId());
            petiteSongBean.setFromType(playViewModel.getDataSource().type() + "");
        }
        if (nextPage <= 1) {
            playViewModel.loadSongs(songs);
        } else {
            playViewModel.addSongs(songs);
        }
    }

    @Override
    public void onError(int code) {
        // Codes the helper accepts finish the activity. Other errors change the page state only
        // when no songs are shown, and -10001 selects the network-error state.
        if (SongPlaybackHelper.isRetryableCode(code)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (playViewModel.isSongListEmpty()) {
                if (code == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError(code);
                }
            }
        }
    }

    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending hide so it cannot run on the mask after the fragment is destroyed.
        binding.fragmentSingerSongListTitleMask.removeCallbacks(hideRunnable);
    }
}
