package app.paging;

import h0.d.d;

import app.cache2.HttpRequestRegistry;

import x.a.e0;
import x.a.f0_2;
import x.a.g0_2;
import x.a.z_2;

/**
 * Runs on every fetched page. It updates dataSource.totalPages from the response and ends paging
 * when the clamped total is 0.
 */
public class PageTransformer implements f0_2 {
    public final PageDataSource dataSource;
    public final ObjectListener callback;
    public final PageListener listener;
    public final d subscription;

    public PageTransformer(PageDataSource dataSource, ObjectListener callback, PageListener listener
            , d subscription){
        this.dataSource = dataSource;
        this.callback = callback;
        this.listener = listener;
        this.subscription = subscription;
    }
    @Override
    public e0 apply(z_2 response) {
        return  response.observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new PageResultConsumer(this))
                .flatMap(t -> {
                    PageDataSource pageDataSource = dataSource;
                    PageDataSource.PageResponse response1 = (PageDataSource.PageResponse)t;
                    // This write is what loadNextPage later compares nextPage against.
                    dataSource.totalPages = pageDataSource.clampPage(response1.getTotalPage());
                    // onNotNextData and the follow-up request(1) only happen when a listener is
                    // present.
                    if(dataSource.totalPages==0){
                        if(listener!=null){
                            listener.onNotNextData();
                            subscription.request(1);
                        }
                        // a source that completes right away without emitting
                        return (e0) g0_2::onComplete;
                    }else{
                        return z_2.just(t);
                    }
                }).filter(t -> dataSource.totalPages!=0);
    }
}
