/*
 * Lists SingerBean items through a registered SingerItemPresenter. Each time setItems is called,
 * it scans the items on the HttpRequestRegistry channel scheduler and collects their non-empty
 * image URLs into a set. flushImageUrls sends the collected URLs to Fresco's disk-cache prefetch
 * and then resets the set. The position, title, subtitle and type fields are only stored and
 * returned here.
 */
package com.dalsaria.dbmusic.model.singer.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;
import java.util.Set;

import app.cache2.HttpRequestRegistry;
import app.singer.item.SingerItemPresenter;
import app.util.call.ParamAction;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 歌手列表适配器
 */

public class SingerAdapter extends MultiTypeAdapter {
    public int position;
    public String subTitle;
    public String title;
    public String type;
    // 记录图片url
    public Set<String> imageUrls = null;
    /**
     * The latest URL collection pass. It is disposed when new items arrive, so an older list stops
     * adding URLs.
     */
    public Disposable disposable;

    public SingerAdapter(String pageId) {
        this(pageId, null);
    }

    public SingerAdapter(String pageId, ParamAction<Integer> callListener) {
        register(SingerBean.class, new SingerItemPresenter(pageId, callListener));
    }

    public int getPosition() {
        return position;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void flushImageUrls() {
        // Does nothing when no URLs have been collected. Afterwards the set is nulled, so the next
        // add starts a fresh one.
        if (null != imageUrls && imageUrls.size() > 0) {
            prefetchImages(imageUrls);
            imageUrls.clear();
            imageUrls = null;
        }
    }

    public void addImageUrl(String imgurl) {
        if (imageUrls == null) {
            // The set is created before the empty check, so an empty URL still leaves an empty set
            // behind.
            imageUrls = new ArraySet<>();
        }
        if (TextUtils.isEmpty(imgurl)) {
            return;
        }
        imageUrls.add("" + imgurl);
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // The adapter's list is replaced first. The URL scan that follows does not block the list
        // update.
        super.setItems(items);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // For example, the items [SingerBean with url A, some other object, SingerBean with empty
        // url] add only A. subscribe has no handlers, so the collected set is the only result.
        disposable = Observable.fromIterable(items)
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

    /**
     * Each URL becomes a Uri, and Fresco prefetches it into the disk cache with a null caller
     * context. Any exception ends the loop and is ignored.
     */
    private void prefetchImages(Set<String> imageUrls) {
        try {
            if (null != imageUrls) {
                for (String url : imageUrls) {
                    Uri uri = Uri.parse("" + url);
                    Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
                }
            }
        } catch (Exception e) {
        }
    }

}
