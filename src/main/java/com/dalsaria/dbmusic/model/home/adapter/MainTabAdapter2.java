/*
 * Adapts the LeftMenuBean tab list to ViewPager2 pages through FragmentStateAdapter. When
 * ViewPager2 needs a page, createFragment builds a FragmentTab for that position's tab type,
 * stores it in fragmentCache and returns its underlying Fragment. getFragment lets callers look a
 * page up by position. When fragmentCache is empty, getFragment first rebuilds the cache by
 * reading the superclass's private fragment map through reflection and converting each entry with
 * toTabFragment. tabs and fragmentCache are shared by every path, and neither is cleared when the
 * other changes.
 */
package com.dalsaria.dbmusic.model.home.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.children.ui.ChildrenFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.FindFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.MVHomeFragment;
import com.dalsaria.dbmusic.model.ktv.home.KtvHomeFragment;
import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;
import com.dalsaria.dbmusic.model.musiclibrary.ui.MusicLibraryFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;
import com.dalsaria.dbmusic.model.varietyshow.ui.VarietyShowFragment;
import com.blankj.utilcode.util.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.AppManager;
import app.module.fragment.FragmentTab;
import app.util.collection.CollectionUtils;

public class MainTabAdapter2 extends FragmentStateAdapter {

    /**
     * Keyed by position. It is filled by createFragmentForPosition and by the reflection rebuild
     * in getFragment, and nothing in this class removes entries.
     */
    public SparseArray<FragmentTab> fragmentCache = new SparseArray<>();
    public List<LeftMenuBean> tabs = new ArrayList<>();
    public static final String logTag = "MainTabAdapter2";

    public MainTabAdapter2(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Replaces the tab list in place without clearing fragmentCache or notifying ViewPager2.
     */
    public void setTabs(List<LeftMenuBean> tabTitle) {
        this.tabs.clear();
        this.tabs.addAll(tabTitle);
    }

    /**
     * The cache is rebuilt only while it is completely empty. Once it holds any entry, fragments
     * that exist only in the superclass map are not found. For example, with an empty cache and
     * map keys 0 and 2, a call for position 1 caches 0 and 2 and returns null. A null map also
     * gives null.
     */
    public FragmentTab getFragment(int position) {
        FragmentTab fragment;
        //缓存为空时，遍历适配器内部已有的Fragment
        if (fragmentCache.size() == 0) {
            // mFragments is the FragmentStateAdapter's private map of live fragments, keyed by
            // item id. getItemId isn't overridden, so its default makes each id equal to the
            // position, and that is why the long key is narrowed to an int position.
            LongSparseArray fragments = (LongSparseArray) ReflectUtils.reflect(this).field("mFragments").get();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment f = (Fragment) fragments.valueAt(i);
                    fragment = toTabFragment(f);
                    XLog.i("getFragmentTag:" + fragment.getFragmentTitle());
                    fragmentCache.put((int) fragments.keyAt(i), fragment);
                }
                return fragmentCache.get(position);
            } else {
                return null;
            }
        } else {
            return getCachedFragment(position);
        }
    }

    /**
     * 从缓存获取
     */
    @Nullable
    public FragmentTab getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    /**
     * Classes are compared exactly, so subclasses do not match. Any fragment not matched here is
     * taken as the FragmentTab every page is.
     */
    private FragmentTab toTabFragment(Fragment f) {
        if (f.getClass() == MyFragment.class) {
            return (MyFragment) (f);
        }
        // The KTV singer page is matched by its class name string, so this class needs no
        // compile-time reference to it. The check is exact, like the class comparisons.
        String className = f.getClass().getName();
        XLog.i("main----:" + className);
        if ("com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerHomeFragmentV2".equals(className)) {
            return (FragmentTab) (f);
        }
        if (f.getClass() == ChoiceFragment.class) {
            return (ChoiceFragment) (f);
        }
        if (f.getClass() == MusicLibraryFragment.class) {
            return (MusicLibraryFragment) (f);
        }
        if (f.getClass() == VarietyShowFragment.class) {
            return (VarietyShowFragment) (f);
        }
        if (f.getClass() == LeaderBoardFragment.class) {
            return (LeaderBoardFragment) (f);
        }
        if (f.getClass() == TransceiverHomeFragment.class) {
            return (TransceiverHomeFragment) (f);
        }
        if (f.getClass() == SingerHomeFragment.class) {
            return (SingerHomeFragment) (f);
        }
        if (f.getClass() == SquareHomeFragment.class) {
            return (SquareHomeFragment) (f);
        }
        if (f.getClass() == MVHomeFragment.class) {
            return (MVHomeFragment) (f);
        }
        if (f.getClass() == KtvHomeFragment.class) {
            return (KtvHomeFragment) (f);
        }
        // Any fragment that does not implement FragmentTab fails this cast with
        // ClassCastException.
        return (FragmentTab) (f);
    }

    /**
     * When getOrDefault yields null for the position, the page becomes an EmptyFragment. Either
     * way the result overwrites the cache entry for that position, so a page ViewPager2 recreates
     * replaces the old instance in the cache.
     */
    private FragmentTab createFragmentForPosition(int position) {

        FragmentTab createFragment;
        //获取指定位置的类型
        LeftMenuBean leftMenuBean = CollectionUtils.getOrDefault(tabs, position, null);
        if (leftMenuBean == null) {
            createFragment = EmptyFragment.newInstance();
        } else {
            createFragment = createFragmentByType(leftMenuBean.getType());
        }
        XLog.i("position=" + position + ":fragment=" + createFragment.getFragmentId());
        //缓存FragmentTab
        fragmentCache.put(position, createFragment);
        return createFragment;
    }

    /**
     * Uses the same type mapping as MainTabAdapter, plus type 18, which comes from the KTV
     * interface of AppCore's file store. Types 6, 8 and any other unlisted value give an
     * EmptyFragment.
     */
    private FragmentTab createFragmentByType(int tabType) {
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
            case 18:
                createFragment = AppCore.getInstance().getFileStore().getKtvInterface().getFragmentTab();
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
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Called by ViewPager2 whenever it needs a fragment for a position. Every call builds a
        // new FragmentTab rather than reusing a cached one.
        FragmentTab fragment = createFragmentForPosition(position);
        return (Fragment) fragment.requestBaseFragment();
    }

    public List<LeftMenuBean> getTabs() {
        // The empty list returned for null is new and not stored, so adding to it adds no tabs.
        if (tabs == null) {
            return new ArrayList<>();
        }
        return tabs;
    }
}
