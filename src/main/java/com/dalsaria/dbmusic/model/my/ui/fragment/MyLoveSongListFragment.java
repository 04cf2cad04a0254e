/*
 * Hosts a child SongListFragment and drives its data. onViewCreated shows the child, takes two
 * activity-scoped view models, installs a paging data source on PlayViewModelVm, observes its page
 * state and starts loading. The data source calls back into this fragment as PageListener and
 * ObjectListener. Song pages are tagged and appended to PlayViewModelVm, playlist header info goes
 * to MyLoveInfoVm, and request outcomes become page-state codes. A title mask is shown on state 3
 * and slid away five seconds later, while key and play-all requests are forwarded to the child
 * list or to a FunInfo activity.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import java.util.List;

import app.ui.anim.FragmentSwitcher;
import app.ui.anim.SongInfoUtils;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.paging.ObjectListener;
import app.ui.util.ToastHelper;
import app.helper.SongPlaybackHelper;
import app.transceiver.fragment.contract.FunInfo;
import app.transceiver.fragment.contract.PlayAllFragment;

public class MyLoveSongListFragment extends BaseFragment implements PlayAllFragment, FragmentSwitcher.ContextProvider2, SongListFragment.OnSelectItemListener,
        PageListener<SongBean>, ObjectListener {

    public FragmentSingerSongListBinding binding;

    public PlayViewModelVm playViewModel;
    public MyLoveInfoVm loveInfoVm;

    public static MyLoveSongListFragment newInstance() {
        return new MyLoveSongListFragment();
    }

    /**
     * Null until createFragment runs, which is why playAllSong and requestFindFocus check it
     * before use.
     */
    public SongListFragment songListFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because the page-state observer, hideRunnable and onDestroy all
        // reach the title mask through it.
        binding = FragmentSingerSongListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        // loadData reads the data source that initViewState installed on the view model, so it has
        // to run after it.
        loadData();
    }

    private void initView(View view) {

    }

    private void initData(Bundle savedInstanceState) {
        // Passes this fragment as the FragmentSwitcher.ContextProvider2, whose context() and
        // createFragment() below supply the container id and build the child list.
        FragmentSwitcher.showFragment(getChildFragmentManager(), "", this);
    }

    private void initViewState() {
        // Scoping both view models to the activity gives every fragment of that activity the same
        // instances.
        loveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);
        playViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        SongDataFactorys songDataFactorys = new SongDataFactorys(this);
        DataSource2<SongBean> dataSource2 = null;
        try {
            // Asks the factory for the source of type 58 and restores it from an empty Bundle; the
            // factory was built with this fragment.
            dataSource2 = songDataFactorys.createData(58);
            dataSource2.restoreState(new Bundle());
        } catch (IllegalArgumentException e) {
            // an unsupported source type or a failed restore leaves no data source
            dataSource2 = null;
        }
        // On failure a toast is shown and setDataSource is skipped.
        if (dataSource2 == null) {
            ToastHelper.showToastOnMainThread("播放参错误！");
            return;
        }
        playViewModel.setDataSource(dataSource2);
    }

    private void setListener() {
        // Observing with the view lifecycle owner ties the observer to the fragment's view lifecycle.
        playViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // State 3 is what onRequestPageSuccess posts. The mask is moved back to x 0 first,
                // so it reappears in place after an earlier slide-out, and is then scheduled to
                // hide after 5000 ms.
                if (integer == 3) {
                    binding.fragmentSingerSongListTitleMask.setTranslationX(0);
                    ViewHelper.setVisible(binding.fragmentSingerSongListTitleMask);
                    binding.fragmentSingerSongListTitleMask.postDelayed(hideRunnable, 5000);
                }
            }
        });
    }

    /**
     * Slides the mask 300 px to the right over 300 ms and sets it gone once the animation ends.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            binding.fragmentSingerSongListTitleMask.animate()
                    .setDuration(300)
                    .translationX(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.setGone(binding.fragmentSingerSongListTitleMask);
                        }
                    })
                    .start();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a hide that is still pending, so the slide-out cannot start after the fragment is
        // destroyed.
        binding.fragmentSingerSongListTitleMask.removeCallbacks(hideRunnable);
    }

    private void loadData() {
        playViewModel.getDataSource().loadWithCallback(this, this);
    }

    @Override
    public Integer context() {
        return R.id.fragment_singer_song_list;
    }

    @Override
    public BaseFragment createFragment(String context) {
        // The string argument is ignored; each call builds a new list, stores it in
        // songListFragment and registers this fragment as its item listener.
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        return songListFragment;
    }

    @Override
    public void selectFragment(Fragment selectedFragment) {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onSongClick(int selectGlobalIndex, SongBean songBean) {
        // Returning false leaves song clicks to the child list.
        return false;
    }

    @Override
    public boolean onBackKey() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestFocus();
        }
        // Back is always consumed here, even when the activity is not a FunInfo and nothing takes
        // focus.
        return true;
    }

    @Override
    public boolean onLeftKey() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FunInfo) {
            ((FunInfo) activity).onRequestUp();
            return true;
        }
        // Left is left unhandled when the activity is not a FunInfo.
        return false;
    }

    @Override
    public void playAllSong() {
        SongListFragment songListFragment = this.songListFragment;
        if (null != songListFragment) {
            songListFragment.requestPlayAllSong();
        }
    }

    @Override
    public boolean requestFindFocus() {
        // Gives false while the child list has not been created yet.
        return null != this.songListFragment && this.songListFragment.requestFocus();
    }

    @Override
    public void onDataResult(List<SongBean> dataList, int requestPage) {
        // Tags each song before it is added. A song with singer id 7 gets fromId 7, fromType set
        // to the data source type as text, and pageFrom set to MyLoveInfoVm's empty text.
        for (SongBean song : dataList) {
            song.setPageFrom(loveInfoVm.getEmptyText());
            song.setFromId(song.getSingerId());
            song.setFromType(playViewModel.getDataSource().type() + "");
        }
        playViewModel.addSongs(dataList);
    }

    @Override
    public void onObjectResult(int requestPage, Object object) {

        if (object instanceof PlayListHttpResponse.DataBean) {
            // Defaults of "" mean a null or empty title or subtitle reaches setInfo as "" and not
            // as null.
            String poster = "";
            String title = "";
            String subtitle = "";
            PlayListHttpResponse.DataBean songList = (PlayListHttpResponse.DataBean) object;
            poster = SongInfoUtils.getPlaylistCover(songList);
            if (!TextUtils.isEmpty(songList.getTitle())) {
                title = songList.getTitle();
            }
            if (!TextUtils.isEmpty(songList.getSubtitle())) {
                subtitle = songList.getSubtitle();
            }
            loveInfoVm.setInfo(poster, title, subtitle);
        }
    }

    @Override
    public void onNotNextData() {
        // The empty state is shown only when no song was loaded at all. A source that runs out
        // after earlier pages leaves the list as it is.
        if (playViewModel.isSongListEmpty()) {
            onRequestPageEmpty();
        }
    }

    @Override
    public void onRequestPageSuccess() {
        playViewModel.setPageState(3);
    }

    @Override
    public void onRequestPageEmpty() {
        // An empty result sets MyLoveInfoVm loading to true and moves the page to state 4.
        loveInfoVm.setLoading(true);
        playViewModel.setPageState(4);
    }

    @Override
    public void onRequestPageNetError() {
        playViewModel.setPageState(5);
    }

    @Override
    public void onRequestPageError(int code) {
        playViewModel.setPageState(2);
    }

    @Override
    public void onError(int errorCode) {
        // Retryable codes finish the activity whether or not songs were already shown.
        if (SongPlaybackHelper.isRetryableCode(errorCode)) {
            if (null != getActivity()) {
                getActivity().finish();
            }
            return;
        }
        // Once songs are showing, errors are ignored. With an empty list, -10001 leads to state 5
        // through onRequestPageNetError, and any other code leads to state 2.
        if (playViewModel.isSongListEmpty()) {
            if (errorCode == -10001) {
                onRequestPageNetError();
            } else {
                onRequestPageError(errorCode);
            }
        }
    }

    @Override
    public void onLoadMore(int lastSongSize) {
        List<SongBean> songs = playViewModel.getSongs();
        // A fresh load happens when nothing came before or the list is empty. For example,
        // lastSongSize 20 with 20 songs held calls refresh, while lastSongSize 0 calls load.
        if (lastSongSize == 0 || songs.isEmpty()) {
            playViewModel.getDataSource().load(this);
        } else {
            playViewModel.getDataSource().refresh(this);
        }


    }
}
