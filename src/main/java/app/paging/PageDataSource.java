/*
 * Loads numbered pages one request at a time by posting each load request as an event on its own
 * RxBus. The constructor subscribes to that bus, and every event runs loadNextPage. loadNextPage
 * fetches page loadedPages+1 through the subclass's fetchPage and passes the response through
 * PageTransformer and toPageList. It then reports to the event's PageListener. Each outcome ends
 * with request(1) on the bus subscription, signalling demand for the next event, so loads do not
 * overlap. loadWithCallback resets the page counters; refresh does not.
 */
package app.paging;

import androidx.annotation.CallSuper;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

import app.cache2.HttpRequestRegistry;
import app.ui.anim.RxBus;
import app.rx.HttpObserver;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public abstract class PageDataSource<T> extends BaseDataSource<T> {

    /**
     * Per-load arguments carried inside the bus event. requestWithCallback sets only listener and
     * callback, so pageIndex and pageSize stay 0 unless a subclass sets them.
     */
    public static class RequestParams<T>{
        public int pageIndex;
        public int pageSize;
        public PageListener<T> listener;
        public ObjectListener callback;

        public ObjectListener getCallback() {
            return callback;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public RequestParams(){}

        public RequestParams<T> setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public RequestParams<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public RequestParams<T> setListener(PageListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public PageListener<T> getListener() {
            return listener;
        }

        public RequestParams<T> setCallback(ObjectListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns a new empty instance, not a copy of this one.
         */
        public RequestParams<T> newInstance(){
            return new RequestParams<>();
        }

        public static PageListener listenerOf(RequestParams p){
            return p.listener;
        }

        public static ObjectListener callbackOf(RequestParams p){
            return p.callback;
        }
    }

    /**
     * One fetched page: its items, the server's total page count, and an optional extra object
     * passed on to the ObjectListener.
     */
    public interface PageResponse<T>{
        List<T> getPageData();
        int getTotalPage();
        Object getData();
    }


    /**
     * Pages delivered since the last reset; the next fetch asks for loadedPages+1.
     */
    public int loadedPages;
    /**
     * -1 means not yet known, which lets the first fetch through. PageTransformer sets it from
     * each response.
     */
    public int totalPages = -1;
    public RxBus loader;
    public Subscription subscription;

    /**
     * Hook applied to each response's total page count before it is stored; here it returns the
     * count unchanged.
     */
    public int clampPage(int totalPages){
        return totalPages;
    }

    public PageDataSource(){
        getPageManager();
    }

    private void getPageManager() {
        if(loader==null){
            loader = new RxBus();
            RxBus.subscribe(loader, this::addDisposable, new BiAction<Subscription, RxEvent<RequestParams<T>>>() {
                @Override
                public void accept(Subscription t, RxEvent<RequestParams<T>> tRxEvent) {
                    // Stored so close can cancel the bus subscription.
                    subscription = t;
                    loadNextPage(t,tRxEvent);
                }
            });
        }
    }

    @Override
    public void refresh(PageListener<T> listener) {
        requestWithCallback(listener,null);
    }

    @Override
    public void close(){
        super.close();
        if(subscription!=null){
            subscription.cancel();
        }
    }

    public int refreshClientIp() {
        return loadedPages;
    }



    public void requestWithCallback(PageListener<T> listener, ObjectListener callback){
        RequestParams<T> parvk= new RequestParams<T>().setListener(listener).setCallback(callback);
        RxEvent<RequestParams<T>> event = new RxEvent<>(parvk);
        loader.post(event);
    }

    @Override
    public void loadWithCallback(PageListener<T> listener,ObjectListener callback){
        // With loadedPages 0 and totalPages -1, the next event fetches page 1, however far an
        // earlier load got.
        loadedPages = 0;
        totalPages = -1;
        requestWithCallback(listener,callback);
    }

    public abstract <S extends PageResponse<T>> Observable<S> fetchPage(int nextPage, RxEvent<RequestParams<T>> event);


    private void loadNextPage(Subscription sub, RxEvent<RequestParams<T>> event){
        final int nextPage = loadedPages+1;
        // Example: with 3 pages loaded and totalPages 3, nextPage is 4, which is past the end. The
        // listener gets onNotNextData and no fetch is made. Demand is still signalled, so later
        // events are processed.
        if(nextPage>totalPages && totalPages!=-1){
            if(RequestParams.listenerOf(event.t)!=null){
                RequestParams.listenerOf(event.t).onNotNextData();
            }
            sub.request(1);
        }else{
            fetchPage(nextPage,event)
                    .compose(createTransformer(sub, RequestParams.listenerOf(event.t), RequestParams.callbackOf(event.t)))
                    .compose(this::toPageList)
                    .subscribe(new HttpObserver<List<T>>(){
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);

                        }

                        @Override
                        public void onNext(List<T> d) {
                            // Counted before reporting, so the first page arrives with loadedPages
                            // 1.
                            loadedPages ++;
                            if(RequestParams.listenerOf(event.t)!=null){
                                RequestParams.listenerOf(event.t).onDataResult(d, loadedPages);
                            }
                            sub.request(1);
                        }

                        @Override
                        public void onError(RxCompatException e) {
                            // Errors are reported only while loadedPages is 0 or 1, that is, while
                            // fetching page 1 or 2. Failures on later pages stay silent but still
                            // release the next event.
                            if(RequestParams.listenerOf(event.t)!=null
                                    && loadedPages<=1){
                                RequestParams.listenerOf(event.t).onError(e.getCode());
                            }
                            sub.request(1);
                        }
                    });
        }
    }

    @CallSuper
    public Observable<List<T>> toPageList(Observable<PageResponse<T>> observable){
        return observable.map(new Function<PageResponse<T>, List<T>>() {
            @Override
            public List<T> apply(PageResponse<T> response) throws Exception {
                if(response==null){
                    return new ArrayList<>();
                }
                List<T> data = response.getPageData();
                if(data!=null){
                    Object extra = response.getData();
                    if(extra instanceof PlayListHttpResponse.DataBean){
                        final PlayListHttpResponse.DataBean aux = (PlayListHttpResponse.DataBean) extra;
                        CollectionUtils.forEach(data, new ParamAction<T>() {
                            @Override
                            public void call(T t) {
                                if(t instanceof SongBean){
                                    SongBean s = (SongBean) t;
                                    s.setSourceApi(aux.getSourceApi());
                                    s.setSourceId(aux.getSourceId());
                                }
                            }
                        });
                    }
                }
                return data==null ? new ArrayList<T>():data;
            }
        }).observeOn(HttpRequestRegistry.getPlaylistCache());
    }

    /**
     * Wraps this source, the event's listener and callback, and the bus subscription in a
     * PageTransformer.
     */
    public <S extends PageResponse<T>> ObservableTransformer<S,S> createTransformer(Subscription subscription, PageListener<T> listener, ObjectListener callback){
        return new PageTransformer(this, callback, listener, subscription);
    }
}
