/*
 * Matches an MV id against an adapter item: true only for an MvBean whose mv_id equals the id
 * under TextUtils.equals, where two nulls count as equal. Every other item type never matches.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.util.collection.CollectionSearch;

public class MvIdPredicate implements CollectionSearch.Matcher2<String, Object> {
    private final CollectMvSubscriber subscriber;

    public MvIdPredicate(CollectMvSubscriber collectMvSubscriber) {
        this.subscriber = collectMvSubscriber;
    }

    @Override
    public boolean matches(String s, Object o) {
        if (o instanceof MvBean) {
            return TextUtils.equals(s, ((MvBean) o).getMv_id());
        }
        return false;
    }
}
