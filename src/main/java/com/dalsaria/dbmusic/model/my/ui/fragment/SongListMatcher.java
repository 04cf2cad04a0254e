/*
 * Matches adapter items against a playlist id for `CollectionSearch` when a collect event names
 * the song list to remove.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.util.collection.CollectionSearch;

public class SongListMatcher implements CollectionSearch.Matcher2<String, Object> {

    public final CollectSongListEventSubscriber subscriber;

    public SongListMatcher(CollectSongListEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean matches(String id, Object item) {
        // Only `SongListBean` items can match. `TextUtils.equals` treats two null ids as equal and
        // a single null as unequal.
        return item instanceof SongListBean && TextUtils.equals(id, ((SongListBean) item).getPlaylist_id());
    }
}
