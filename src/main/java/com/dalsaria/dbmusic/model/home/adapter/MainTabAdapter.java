/*
 * Supplies the pages of a tab pager from a list of LeftMenuBean tabs. setTabs replaces the list.
 * getItem asks getFragment for the position's FragmentTab, which createFragment builds once from
 * the tab's type. The FragmentTab is kept in fragmentCache until destroyItem drops it. getItem
 * then hands the pager the BaseFragment behind that tab. getCount and the cache both follow the
 * tabs list, so the list should be set before the pager asks for pages.
 */
package com.dalsaria.dbmusic.model.home.adapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.children.ui.ChildrenFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.FindFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.MVHomeFragment;
import com.dalsaria.dbmusic.model.ktv.home.KtvHomeFragment;
import com.dalsaria.dbmusic.model.musiclibrary.ui.MusicLibraryFragment;
import com.dalsaria.dbmusic.model.varietyshow.ui.VarietyShowFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.AppManager;
import app.module.fragment.FragmentTab;

public class MainTabAdapter extends PagerAdapter {

    /**
     * Keyed by page position, not by tab type, so after setTabs reorders the tabs a cached
     * position keeps its old fragment until destroyItem removes it.
     */
    public SparseArray<FragmentTab> fragmentCache = new SparseArray<>();
    public List<LeftMenuBean> tabs = new ArrayList<>();

    public MainTabAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    /**
     * Copies the given elements into the adapter's own list. It neither clears fragmentCache nor
     * notifies the pager.
     */
    public void setTabs(List<LeftMenuBean> tabTitle) {
        this.tabs.clear();
        this.tabs.addAll(tabTitle);
    }

    /**
     * The tab type is read before the cache is checked, so a position outside tabs throws even
     * when a fragment is cached. For example, with tab types [2, 7], the first call for position 1
     * builds a FindFragment and later calls return that same instance.
     */
    public FragmentTab getFragment(int position) {
        int type = tabs.get(position).getType();
        FragmentTab fragmentTab = fragmentCache.get(position);
        if (fragmentTab == null) {
            fragmentTab = createFragment(type);
            fragmentCache.put(position, fragmentTab);
        }
        return fragmentTab;
    }

    /**
     * Types 1, 3, 4, 5 and 9 come from AppManager's managers, and the rest of the listed types
     * come from newInstance. Types 6 and 8, and any value outside 1 to 14, get an EmptyFragment.
     */
    private FragmentTab createFragment(int tabType) {
        FragmentTab createFragment;
        switch (tabType) {
            case 1:
                createFragment = AppManager.getInstance().getSearchManagerUnused().createFragment();
                break;
            case 2:
                createFragment = ChoiceFragment.newInstance();
                break;
            case 3:
                createFragment = AppManager.getInstance().getDownloadManager().getLeaderBoardFragment();
                break;
            case 4:
                createFragment = AppManager.getInstance().getUserManager().createFragment();
                break;
            case 5:
                createFragment = AppManager.getInstance().getAudioManager().createFragment();
                break;
            case 7:
                createFragment = FindFragment.newInstance();
                break;
            case 9:
                createFragment = AppManager.getInstance().getMusicManager().createFragment();
                break;
            case 10:
                createFragment = MusicLibraryFragment.newInstance();
                break;
            case 11:
                createFragment = VarietyShowFragment.newInstance();
                break;
            case 12:
                createFragment = ChildrenFragment.newInstance();
                break;
            case 13:
                createFragment = MVHomeFragment.Companion.newInstance();
                break;
            case 14:
                createFragment = KtvHomeFragment.Companion.newInstance();
                break;
            default:
                createFragment = EmptyFragment.newInstance();
                break;
        }
        return createFragment;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returns -2 for every object, whatever page it is.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry after the superclass has destroyed the page means the next getItem
        // for this position builds a fresh fragment instead of reusing the destroyed one.
        fragmentCache.remove(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the position as text, for example "0" for the first tab, not the tab's
        // name.
        return String.valueOf(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public BaseFragment getItem(int position) {
        FragmentTab fragment = getFragment(position);
        // requestBaseFragment must return a BaseFragment, or this cast throws ClassCastException.
        return (BaseFragment) fragment.requestBaseFragment();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public List<LeftMenuBean> getTabs() {
        return tabs;
    }
}
