/*
 * Paging scroll listener installed by CollectSingerSubscriber after a collect. Each load-more
 * posts a next-page request to the fragment's presenter with the singer id from the shared view
 * model, and the presenter picks the page itself.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import androidx.leanback.widget.BaseGridView;

public class ScrollLoadListener extends EndlessRecyclerViewScrollListener {
    public final CollectSingerSubscriber subscriber;

    public ScrollLoadListener(CollectSingerSubscriber subscriber, BaseGridView baseGridView) {
        super(baseGridView);
        this.subscriber = subscriber;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page) {
        subscriber.fragment.mPresenter.unCollectSinger(page, subscriber.fragment.singerInfoVm.getSingerId());//刷新所有收藏的中的歌手
    }
}
