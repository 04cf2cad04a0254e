/*
 * Maps eight integer type codes to DataSource2<MvBean> lists, each created lazily through its Lazy
 * wrapper and returned by createDataSource(). releaseAll() closes only the sources already
 * created. When a LifecycleOwner is given, releaseAll() runs by itself on ON_DESTROY. With no
 * owner, the caller must call it.
 */
package com.dalsaria.dbmusic.model.mv;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.HashMap;

import app.mv.list.FavoriteMvList;
import app.mv.list.MvAllCategoryList;
import app.mv.list.MvGroupList;
import app.mv.list.MvSearchList;
import app.mv.list.MvSelfOperatedList;
import app.mv.list.MvTmeLiveList;
import app.mv.list.RelatedMvList;
import app.mv.list.SingleMvList;
import app.paging.DataSource2;
import app.util.action.Lazy;

public class MvDataFactorys {
    public final HashMap<Integer, Lazy<DataSource2<MvBean>>> factories;

    public MvDataFactorys() {
        this(null);
    }

    public MvDataFactorys(LifecycleOwner owner) {
        factories = new HashMap<>();
        factories.put(77, new Lazy<>(FavoriteMvList::new));
        factories.put(70, new Lazy<>(MvGroupList::new));

        factories.put(78, new Lazy<>(MvSearchList::new));
        factories.put(79, new Lazy<>(SingleMvList::new));

        factories.put(83, new Lazy<>(RelatedMvList::new));
        factories.put(80, new Lazy<>(MvAllCategoryList::new));

        factories.put(81, new Lazy<>(MvTmeLiveList::new));
        factories.put(82, new Lazy<>(MvSelfOperatedList::new));

        if (owner != null) {
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // The observer removes itself first, so the owner's lifecycle no longer holds
                    // it, and then closes the sources.
                    owner.getLifecycle().removeObserver(this);
                    releaseAll();
                }
            };

            owner.getLifecycle().addObserver(observer);
        }
    }

    public @NonNull
    DataSource2<MvBean> createDataSource(int _type) {
        // An unregistered code throws IllegalArgumentException, so the method never returns null
        // from this check.
        if (factories.containsKey(_type)) {
            return factories.get(_type).get();
        }

        throw new IllegalArgumentException("不支持该类型的数据");
    }

    public void releaseAll() {
        for (Lazy<DataSource2<MvBean>> l : factories.values()) {
            // isInitialized() keeps releaseAll from creating a source only to close it.
            if (l != null && l.isInitialized()) {
                l.get().close();
            }
        }
    }

    /**
     * Two sources match only if both are non-null, have the same type() and have equal id()
     * values; two null ids count as equal. Example: types 79 and 79 with ids "a" and "a" give
     * true, while ids "a" and "b" give false.
     */
    public static boolean isSameData(DataSource2<MvBean> old, DataSource2<MvBean> data) {
        if (old == null) return false;
        if (data == null) return false;
        if (old.type() != data.type()) return false;
        return TextUtils.equals(old.id(), data.id());
    }
}
