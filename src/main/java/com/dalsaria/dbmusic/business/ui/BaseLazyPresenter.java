/*
 * Presenter that holds back stream items until the view lifecycle has resumed.
 * createLazyTransformer wraps a stream so that each item arriving before resume creates a fresh
 * BehaviorSubject and is delayed until that subject emits. The ON_RESUME callback sets resumed,
 * emits true and completes the subject, which releases waiting items. onDestroy completes the
 * subject as well.
 */
package com.dalsaria.dbmusic.business.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.ObservableTransformer;

/**
 * @desc :描述与补充： 实现懒加载
 */
public class BaseLazyPresenter<V extends Viewer> extends BasePresenter<V> {

    /**
     * Read in ResumeGateConsumer on the stream's thread, so volatile makes the lifecycle write
     * visible there.
     */
    public volatile boolean resumed = false;

    /**
     * Null until an item arrives before resume; ResumeGateConsumer replaces it with a new subject
     * for each such item.
     */
    public BehaviorSubject<Boolean> resumeSubject;

    private void initResumeSubject() {
        this.resumeSubject = BehaviorSubject.create();
    }

    public BaseLazyPresenter(V viewer) {
        super(viewer);
    }

    /**
     * These static accessors let ResumeGateConsumer and ResumeGateTransformer reach the
     * presenter's private initialiser and its gate state.
     */
    public static boolean isResumed(BaseLazyPresenter presenter) {
        return presenter.resumed;
    }

    public static void initSubject(BaseLazyPresenter presenter) {
        presenter.initResumeSubject();
    }

    public static BehaviorSubject getResumeSubject(BaseLazyPresenter presenter) {
        return presenter.resumeSubject;
    }

    /**
     * 在每一个执行任务的函数前加此操作符,以实现,
     * 执行任务前进行是否执行过onResume的判断,
     * 如果执行过,直接继续执行网络请求或者其他操作,
     * 如果没有执行过,对请求进行延迟.
     */

    public <T> ObservableTransformer<T, T> createLazyTransformer() {
        // Uses raw types, so the ObservableTransformer<T, T> result is an unchecked conversion.
        return new ResumeGateTransformer(this);
    }

    /**
     * Called when the observed lifecycle reaches ON_RESUME.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed = true;
        emitResume();
    }

    public void emitResume() {
        // Skips a subject that is null or already completed, so only a subject still waiting
        // receives true, and it then completes.
        if (resumeSubject != null && !resumeSubject.hasComplete()) {
            resumeSubject.onNext(true);
            resumeSubject.onComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completes a pending subject so nothing remains waiting on it after destruction.
        if (resumeSubject != null) resumeSubject.onComplete();
    }
}
