/*
 * Supplies a ViewPager with one cover image per song in a list that callers set and edit. Each
 * page is inflated from layout_image, tagged with its position, and given the song's cover through
 * ImageLoader when there is one. The page view is itself the key object, so isViewFromObject
 * compares by identity and destroyItem removes that same view. replaceSong swaps a song in place
 * by matching song id. getItemPosition returns POSITION_NONE only while the list is set and empty,
 * so a data-set change then drops every page.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.image.ImageLoader;
import app.ui.anim.SongInfoUtils;
import app.util.call.Producer;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;

public class ListenToCoverAdapter extends PagerAdapter {
    public Context context;
    /**
     * Null until setSongs is called. getCount treats null as zero pages. addSongs appends into
     * whatever list setSongs supplied, so that list must accept addAll.
     */
    public List<SongBean> songs;
    public Producer<Integer> indexCallback;

    public ListenToCoverAdapter(Context context,Producer<Integer> indexCallback) {
        this.context = context;
        this.indexCallback = indexCallback;
    }

    public void addSongs(final List<SongBean> songs) {
        this.songs.addAll(songs);
    }

    public List<SongBean> getSongs() {
        return songs;
    }

    public void clearSongs() {
        if (songs != null) {
            this.songs.clear();
        }
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }

    /**
     * Finds the first song whose id equals bean's id and overwrites it with bean, then returns
     * that index. Because TextUtils.equals is used, two null ids also match. A null bean or no
     * match returns -1. The list length does not change, so the page count stays the same.
     */
    public int replaceSong(SongBean bean) {
        if (bean == null) return -1;

        XPair result = CollectionSearch.findWithIndex(bean, songs, new CollectionSearch.Matcher2<SongBean, SongBean>() {
            @Override
            public boolean matches(SongBean left, SongBean right) {
                return TextUtils.equals(left.getSongId(), right.getSongId());
            }
        });
        if (result == null) return -1;
        Integer index = (Integer) result.key;
        songs.set(index, bean);
        return index;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // With a non-empty list every existing page keeps its place even if its song was replaced,
        // so notifyDataSetChanged alone does not re-inflate it.
        if (songs != null && songs.size() == 0) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DBFrescoView imageView = (DBFrescoView)LayoutInflater.from(context)
                .inflate(R.layout.layout_image, container, false);
        // If no song comes back for this position, or its cover string is empty, the page is still
        // added but shows no image.
        SongBean songBean = CollectionUtils.getOrDefault(songs, position, null);
        // findPositionByTag later reads this position tag back.
        imageView.setTag(position);
        String songCover = SongInfoUtils.getSongCover(songBean);
        if (songBean != null && !TextUtils.isEmpty(songCover)) {
            ImageLoader.load(imageView, songCover);
        }
        container.addView(imageView);
        return imageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    //在这里进行view的检测

    public int findPositionByTag(int position, @NonNull Object object) {
        // Needs a view made by instantiateItem, whose tag is its Integer position. A tag equal to
        // position gives POSITION_NONE (-2); any other tag gives -1. For example, a view tagged 3
        // checked with position 3 yields -2, and checked with position 4 yields -1.
        int tag = (int) ((View) object).getTag();
        int originalPosition = -1;
        if (position == tag) {
            originalPosition = POSITION_NONE;//POSITION_NONE = -2;
        }
        return originalPosition;
    }

}
