/*
 * Extends the home adapter with a title, two stored integers and image prefetching. setData passes
 * the list to submitDataAndLocate, whose completion applies the items and runs the caller's
 * callback, while an Rx pipeline gathers image URLs from SingerBean entries into a shared set.
 * flushImageUrls later prefetches that set and resets it.
 */
package com.dalsaria.dbmusic.model.square.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;
import java.util.Set;

import app.cache2.HttpRequestRegistry;
import lib.load.ScrollLoadController;
import app.util.call.Action;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class SquareListAdpater extends HomeAdapter {
    public int viewType2;
    public int spanCount2;
    public String title;
    public Disposable subscription;
    public Set<String> imageUrls = null;

    public SquareListAdpater(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Items are set through super.setItems only inside the completion action, so the callback runs
     * after the adapter holds the new list.
     */
    public void setData(final List<?> list, @NonNull final Action callback) {
        this.submitDataAndLocate(list, new Action() {
            @Override
            public void call() {
                SquareListAdpater.super.setItems(list);
                callback.call();
            }
        });
        // Disposing the earlier pipeline stops URL collection for a previous list that has not
        // finished yet.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // 收集歌手图片地址，留待预加载
        subscription = Observable.fromIterable(list)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        return o instanceof SingerBean;
                    }
                })
                .map(new Function<Object, SingerBean>() {
                    @Override
                    public SingerBean apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        return (SingerBean) o;
                    }

                })
                .doOnNext(new Consumer<SingerBean>() {
                    @Override
                    public void accept(SingerBean singerBean) throws Exception {
                        addImageUrl(singerBean.getImgurl());
                    }
                })
                .subscribe();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only stores spanCount2 and returns this so the call can be chained.
     */
    public SquareListAdpater locatePlayingItem(int spanCount2) {
        this.spanCount2 = spanCount2;
        return this;
    }

    public void refreshOnStatusChange(int viewType2) {
        this.viewType2 = viewType2;
    }

    public int getSpanCount2() {
        return spanCount2;
    }

    public int getViewType2() {
        return viewType2;
    }

    public String getTitle() {
        return title;
    }

    public void flushImageUrls() {
        // Does nothing when no set exists or it is empty; otherwise the set is dropped after
        // prefetching so the next addImageUrl starts a new one.
        if (null != imageUrls && imageUrls.size() > 0) {
            prefetchUris(imageUrls);
            imageUrls.clear();
            imageUrls = null;
        }
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        super.setItems(items);
    }

    public void addImageUrl(String prefetchImgUrl) {
        // The set is created even for an empty URL, so a later flush can find an empty set and
        // return.
        if (null == imageUrls) {
            imageUrls = new ArraySet<>();
        }
        if (TextUtils.isEmpty(prefetchImgUrl)) {
            return;
        }
        // ArraySet ignores duplicates, so a URL repeated across singers is prefetched once per
        // flush.
        imageUrls.add("" + prefetchImgUrl);
    }

    //逐个解析为Uri并交给图片加载器预加载
    private void prefetchUris(Set<String> mUrls) {
        if (null != mUrls) {
            // One try wraps the whole loop, so an exception on any URL skips every URL after it
            // without notice.
            try {
                for (String url : mUrls) {
                    Uri uri = Uri.parse("" + url);
                    ScrollLoadController.getInstance().prefetch(uri);
                }
            } catch (Exception e) {
            }
        }
    }
}
