/*
 * Pager adapter that gives one TransceiverHomeListFragment per playlist group. It builds each
 * page's fragment the first time it is asked for and caches it by position. The host fragment
 * reads that cache directly through fragments.get to find the page currently on screen.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class TransceiverFragmentAdapter extends PagerAdapter {

    /**
     * Kept by reference, so getCount follows whatever list setTitles last received.
     */
    public List<PlaylistGroupBean> titles = new ArrayList<>();

    /**
     * Cache from pager position to the fragment built for it. TransceiverHomeFragment reads this
     * map to get the current page, and gets null for positions not built yet.
     */
    public ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();

    public int fragmentId;
    public String fragmentTitle;

    public TransceiverFragmentAdapter(int fragmentId,
                                      String fragmentTitle,
                                      FragmentManager fragmentManager) {
        // Hands the superclass the FragmentStatePagerAdapter flag for resuming only the current
        // fragment.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentId = fragmentId;
        this.fragmentTitle = fragmentTitle;
    }

    public void setTitles(List<PlaylistGroupBean> titles) {
        // Stores the caller's list itself rather than a copy, and leaves the cached fragments as
        // they are. The caller then calls notifyDataSetChanged.
        this.titles = titles;
    }

    public List<PlaylistGroupBean> getTitles() {
        return titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Reuses the cached fragment, so repeated calls for a position give the same instance that
        // the host later reads from fragments.
        Fragment fragment = fragments.get(position);

        if (fragment == null) {
            PlaylistGroupBean transceiverTitleBean = titles.get(position);
            // Each page gets the host's title and id plus its group's name, and its group id as a
            // String. TransceiverHomeFragment later compares that group id with the page's
            // fragment tag.
            fragment = TransceiverHomeListFragment.newInstance(fragmentTitle, fragmentId, transceiverTitleBean.getGroup_name(),
                    String.valueOf(transceiverTitleBean.getGroup_id()));
            fragments.put(position, fragment);
        }

        return fragment;
    }
}
