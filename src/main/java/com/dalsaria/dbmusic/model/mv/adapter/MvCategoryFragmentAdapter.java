/*
 * Pager adapter that turns a list of MV category titles into one MvCategoryListFragment per page,
 * built from each title's name and its category id as a string. The page count is the size of
 * whatever titles list is set. setPrimaryItem records the fragment the pager makes primary, so
 * callers can reach it through getCurrentPrimaryItem.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvCategoryListFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MvCategoryFragmentAdapter extends PagerAdapter {

    public List<MvTitleBean> titles = new ArrayList<>();

    private Fragment currentPrimaryItem;

    public MvCategoryFragmentAdapter(FragmentManager fm) {
        super(fm, 0);
    }

    /**
     * Replaces the list reference without copying it. getCount and getItem read whatever list is
     * set, so later edits by the caller show through.
     */
    public void setTitles(List<MvTitleBean> titles) {
        this.titles = titles;
    }

    public List<MvTitleBean> getTitles() {
        return titles;
    }

    /**
     * The page the pager last made primary (the one it shows), or null before the first layout.
     */
    public Fragment getCurrentPrimaryItem() {
        return currentPrimaryItem;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentPrimaryItem = (Fragment) object;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        MvTitleBean bean = titles.get(position);
        // A title's index in titles fixes which page it becomes.
        return MvCategoryListFragment.Companion.newInstance(bean.getName(),String.valueOf(bean.getCategory_id()));
    }
}
