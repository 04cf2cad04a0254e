/*
 * Fetches search suggestions for a keyword and turns them into RecommendTagVm rows for the view.
 * Null data becomes an empty list, results are observed on the scheduler from HttpRequestRegistry,
 * and the subscription is handed to addDisposable so BasePresenter can dispose it. On success the
 * view gets the success page and then a list whose first row is always the keyword.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import java.util.ArrayList;
import java.util.List;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import io.reactivex.disposables.Disposable;

public class RecommendPresenter extends BasePresenter<RecommendContract.IView> implements RecommendContract.IPresenter {

    public RecommendPresenter(RecommendContract.IView iView) {
        super(iView);
    }

    /**
     * 加载搜索提示词，首项为搜索词本身
     */
    @Override
    public void loadTips(String searchedInfo) {
        AppCore.getInstance().getDownloadStore().getThumbStore().searchTips(searchedInfo).compose(SongPlaybackHelper.bizErrorTransformer())
                .map(searchTipResponse -> {
                    // Mapping null to an empty list means onSuccess always gets a list and still
                    // produces the keyword row.
                    return searchTipResponse.getData() == null ? new ArrayList<String>() : searchTipResponse.getData();
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<String>>(getViewer()) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RecommendPresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // The success page is shown even when no tips came back, so this path
                        // never shows the empty state.
                        getViewer().onRequestPageSuccess();
                        // Example: 3 tips give capacity 4; the tips are added with type 1, then
                        // the keyword is inserted at 0 with type 2, giving [keyword, t1, t2, t3].
                        List<RecommendTagVm> tags = new ArrayList<>(list.size() + 1);
                        CollectionUtils.forEach(list, new ParamAction<String>() {
                            @Override
                            public void call(String s) {
                                tags.add(new RecommendTagVm(1, s));
                            }
                        });

                        tags.add(0, new RecommendTagVm(2, searchedInfo));

                        getViewer().onRequestTips(tags);
                    }
                });
    }
}
