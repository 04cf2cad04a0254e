/*
 * Maps integer source codes to lazily built DataSource2 instances of KtvSongBean, one per tab
 * type, so each source is created only when first requested and then reused. getDataSource looks
 * up the code and forces its Lazy, while closeAll closes only the sources that were actually
 * built. When a LifecycleOwner is given, closeAll runs automatically on ON_DESTROY; without one,
 * the caller must call closeAll itself.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.base.ktv.KtvDataSource;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.HashMap;

import app.paging.DataSource2;
import app.ktv.base.CategoryAccompanyTab;
import app.ktv.base.SelfBuiltAccompanyTab;
import app.ktv.base.SelfOperatedKtvTab;
import app.ktv.base.FreeAccompanyRankTab;
import app.ktv.base.KtvRecordsTab;
import app.ktv.base.HotRankTab;
import app.ktv.base.OrderedAccompanyTab;
import app.ktv.base.KtvIdAccompanyTab;
import app.ktv.base.KtvRecommendAccompanyTab;
import app.ktv.base.KtvRankAccompanyTab;
import app.ktv.base.KtvSingerSearchTab;
import app.util.action.Lazy;

public final class KtvSongDataFactorys {

    /**
     * Keys are 101 through 108 and 110 through 112; 109 has no entry.
     */
    public final HashMap<Integer, Lazy<DataSource2<KtvSongBean>>> factories = new HashMap<>();


    public KtvSongDataFactorys() {
        this(null);
    }

    public KtvSongDataFactorys(LifecycleOwner owner) {

        factories.put(101, new Lazy<>(KtvSingerSearchTab::new));
        factories.put(102, new Lazy<>(OrderedAccompanyTab::new));
        factories.put(103, new Lazy<>(KtvRecordsTab::new));
        factories.put(104, new Lazy<>(KtvIdAccompanyTab::new));

        factories.put(105, new Lazy<>(FreeAccompanyRankTab::new));
        factories.put(106, new Lazy<>(CategoryAccompanyTab::new));
        factories.put(107, new Lazy<>(KtvRecommendAccompanyTab::new));

        factories.put(108, new Lazy<>(SelfOperatedKtvTab::new));
        factories.put(110, new Lazy<>(HotRankTab::new));
        factories.put(111, new Lazy<>(KtvRankAccompanyTab::new));

        factories.put(112, new Lazy<>(SelfBuiltAccompanyTab::new));

        // The observer removes itself before closing, so the lifecycle no longer holds it after
        // the destroy event.
        if (null != owner) {
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    owner.getLifecycle().removeObserver(this);
                    closeAll();
                }
            });
        }
    }


    /**
     * 关闭所有的数据
     */
    public void closeAll() {
        for (Lazy<DataSource2<KtvSongBean>> value : factories.values()) {
            if (null != value) {
                // Checking isInitialized avoids building a source only to close it.
                if (value.isInitialized()) {
                    value.get().close();
                }
            }
        }
    }

    /**
     * 获取指定类型的数据源
     *
     * @param where 数据源
     * @see KtvDataSource
     */
    @NonNull
    public DataSource2<KtvSongBean> getDataSource(@KtvDataSource int where) {
        // An unmapped code such as 109 throws IllegalArgumentException instead of returning null,
        // which keeps the @NonNull result promise.
        if (!factories.containsKey(where)) {
            throw new IllegalArgumentException("不支持该类型的数据");
        }
        return factories.get(where).get();
    }
}
