/*
 * Applied by PageDataSource to each fetched page stream. It switches to the playlist-cache
 * scheduler and sends the response's extra object to the callback through PageResultConsumer. It
 * also stores the clamped total page count on the data source, where loadNextPage uses it for its
 * end-of-pages check.
 */
package app.paging;

import org.reactivestreams.Subscription;

import app.cache2.HttpRequestRegistry;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Observable;

public class PageTransformer implements ObservableTransformer {
    public final PageDataSource dataSource;
    public final ObjectListener callback;
    public final PageListener listener;
    public final Subscription subscription;

    public PageTransformer(PageDataSource dataSource, ObjectListener callback, PageListener listener
            , Subscription subscription){
        this.dataSource = dataSource;
        this.callback = callback;
        this.listener = listener;
        this.subscription = subscription;
    }
    @Override
    public ObservableSource apply(Observable response) {
        return  response.observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new PageResultConsumer(this))
                .flatMap(t -> {
                    PageDataSource pageDataSource = dataSource;
                    PageDataSource.PageResponse response1 = (PageDataSource.PageResponse)t;
                    // Written on every response, so the latest response decides where paging
                    // stops.
                    dataSource.totalPages = pageDataSource.clampPage(response1.getTotalPage());
                    // A total of 0 means there is nothing to show. The listener is told there is
                    // no more data, and the next bus event is requested here because no item
                    // reaches the observer's onNext, which would otherwise request it.
                    if(dataSource.totalPages==0){
                        if(listener!=null){
                            listener.onNotNextData();
                            subscription.request(1);
                        }
                        // a source that completes right away without emitting
                        return (ObservableSource) Observer::onComplete;
                    }else{
                        return Observable.just(t);
                    }
                }).filter(t -> dataSource.totalPages!=0);
    }
}
