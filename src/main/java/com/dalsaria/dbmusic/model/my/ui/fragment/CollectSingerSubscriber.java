/*
 * Applies singer collect changes from the bus to MyLoveSingerFragment. An uncollect removes the
 * card with the event's singer id from the adapter. A collect reloads from the first page and
 * swaps in a new paging scroll listener. The code works directly on the fragment's public fields.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.util.collection.CollectionSearch;
import app.event.bus.RxBus2;

public class CollectSingerSubscriber extends RxBus2<CollectSingerEvent>.RxBusSubscriber<CollectSingerEvent> {
    public final MyLoveSingerFragment fragment;

    public CollectSingerSubscriber(MyLoveSingerFragment fragment, RxBus2<CollectSingerEvent> subscription) {
        // RxBusSubscriber is an inner class of RxBus2, so the bus passed in becomes this
        // subscriber's enclosing instance.
        subscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onCollectChanged(CollectSingerEvent collectSingerEvent) {
        if (!collectSingerEvent.isCollect()) {//取消收藏
            List list = fragment.multiTypeAdapter.getItems();
            XPair pair = CollectionSearch.findWithIndex(collectSingerEvent.getId(), list, new SingerIdPredicate(this));
            // A null pair means no shown card has that singer id, so nothing is removed.
            if (pair != null) {
                fragment.onRequestUnCollectSuccess((Integer) pair.key);
            }
            XLog.i("取消收藏");
        } else {    //添加收藏
            fragment.loadData();
            fragment.mViewBinding.singerList.removeOnScrollListener(fragment.listener);
            fragment.listener = new ScrollLoadListener(this, fragment.mViewBinding.singerList);
            fragment.mViewBinding.singerList.addOnScrollListener(fragment.listener);
            XLog.i("添加收藏");
        }
    }
}
