/*
 * CollectSingerSubscriber uses this matcher to find an adapter item by singer id. Only SingerBean
 * items can match, and TextUtils.equals compares the ids, treating two nulls as equal.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.util.collection.CollectionSearch;

public class SingerIdPredicate implements CollectionSearch.Matcher2<String, Object> {
    public final CollectSingerSubscriber subscriber;

    public SingerIdPredicate(CollectSingerSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean matches(String singerId, Object object) {
        if (object instanceof SingerBean) {
            return TextUtils.equals(singerId, ((SingerBean) object).getSinger_id());
        }
        return false;
    }
}
