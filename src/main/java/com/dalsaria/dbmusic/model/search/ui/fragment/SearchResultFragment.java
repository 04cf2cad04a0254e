/*
 * Hosts the song and MV result pages as child fragments behind a two-item selector. Picking an
 * item calls FragmentSwitcher.showFragment with the item text, and this fragment answers as
 * ContextProvider2: context gives the container id, createFragment builds a page and
 * selectFragment reports the page shown. currentFragment tracks that page, which receives
 * forwarded focus requests and down-key moves. Each hide or show puts the selector back on its
 * first item, and a hide also resets both child pages.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.FragmentSerachResultBinding;

import java.util.ArrayList;

import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.FragmentSwitcher;
import app.transceiver.fragment.contract.FocusRequester;
import app.transceiver.fragment.contract.FunFragmentHost;

public class SearchResultFragment extends BaseFragment implements FunFragmentHost, FragmentSwitcher.ContextProvider2 {

    public static final String MV_TAG = "MV";
    public static final String SONG_TAG = "歌曲";

    public FragmentSerachResultBinding searchResultBinding;

    /**
     * The child page that focus goes to; set both when a page is built and when one is selected.
     */
    public FunFragmentHost currentFragment;


    public static SearchResultFragment newInstance() {
        SearchResultFragment resultFragment = new SearchResultFragment();
        return resultFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchResultBinding = FragmentSerachResultBinding.inflate(inflater, container, false);
        return searchResultBinding.getRoot();
    }

    private void initViewState() {
        searchResultBinding.resultText.setMedium();
    }

    private void initData() {

    }

    private void loadData() {
        // The order fixes positions: 0 is songs and 1 is MV, matching reset's
        // setSelectPosition(0).
        searchResultBinding.selectItemView.setData(new ArrayList<String>(){
            {
                add(SONG_TAG);
                add(MV_TAG);
            }
        });
    }

    private void setListener() {
        searchResultBinding.selectItemView.setOnSelectPageListener(new MSelectItemView.OnSelectPageListener() {
            @Override
            public void onSelectPage(int position, String data) {
                // The item text is passed on as data; createFragment maps it back to a page, and
                // onHiddenChanged looks children up by the same strings.
                FragmentSwitcher.showFragment(getChildFragmentManager(), data, SearchResultFragment.this);
            }
        });

        searchResultBinding.selectItemView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                if (currentFragment != null) {
                    return currentFragment.requestFocus("");
                }
                return false;
            }
            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }
            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                // Left at the selector edge hands focus back to the activity when it can take it.
                if (getActivity() instanceof FocusRequester) {
                    return ((FocusRequester) getActivity()).requestFocus();
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity, setup is skipped and the selector stays empty with no listeners.
        if (getActivity() == null) {
            return;
        }
        initData();
        initViewState();
        setListener();
        loadData();
    }

    @Override
    public String getFragmentFun() {
        return "search_result";
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus(String focusFun) {
        // Either tab name focuses the selector; any other name is forwarded to the current page.
        // Example: requestFocus("MV") focuses the selector, not the MV page.
        if (TextUtils.equals(focusFun, SONG_TAG) || TextUtils.equals(focusFun, MV_TAG)) {
            return searchResultBinding.selectItemView.requestFocus();
        } else if (currentFragment != null) {
            return currentFragment.requestFocus(focusFun);
        }
        return false;
    }

    @Override
    public void reset() {
        searchResultBinding.selectItemView.setSelectPosition(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // reset runs on both hide and show, so the selector always comes back on the song item.
        reset();
        if (hidden) {
            Fragment songFragment = getChildFragmentManager().findFragmentByTag(SONG_TAG);
            if (songFragment instanceof FunFragmentHost) {
                ((FunFragmentHost) songFragment).reset();
            }
            Fragment mvFragment = getChildFragmentManager().findFragmentByTag(MV_TAG);
            if (mvFragment instanceof FunFragmentHost) {
                ((FunFragmentHost) mvFragment).reset();
            }
        }
    }

    @Override
    public Integer context() {
        return R.id.fragment_search_result_content_fl;
    }

    @Override
    public BaseFragment createFragment(String data) {
        // Any value other than MV_TAG, null included, yields the song page.
        if (TextUtils.equals(data, MV_TAG)) {
            SearchMvFragment mvFragment = SearchMvFragment.newInstance();
            currentFragment =mvFragment;
            return mvFragment;
        }  else {
            SearchMusicFragment songFragment = SearchMusicFragment.newInstance();
            currentFragment = songFragment;
            return songFragment;
        }
    }

    @Override
    public void selectFragment(Fragment currentFragment) {
        // Only FunFragmentHost children are tracked; any other fragment leaves the previous page
        // in place.
        if (currentFragment instanceof FunFragmentHost) {
            this.currentFragment = (FunFragmentHost) currentFragment;
        }
    }
}
