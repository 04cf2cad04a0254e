/*
 * Gates a stream on the presenter's resume. Each item first passes ResumeGateConsumer, then is
 * delayed until the presenter's current subject emits, or is passed on at once through
 * Observable.just when no subject exists. An upstream error completes the subject.
 */
package com.dalsaria.dbmusic.business.ui;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class ResumeGateTransformer implements ObservableTransformer {

    public final BaseLazyPresenter presenter;

    public ResumeGateTransformer(BaseLazyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // The delay selector reads the subject after doOnNext has run, so an item arriving before
        // resume waits on the subject just created for it.
        return upstream
                .doOnNext(new ResumeGateConsumer(this))
                .doOnError(error -> {
                    if (BaseLazyPresenter.getResumeSubject(this.presenter) != null) BaseLazyPresenter.getResumeSubject(this.presenter).onComplete();
                }).delay(t -> BaseLazyPresenter.getResumeSubject(this.presenter) == null ? Observable.just(t) : BaseLazyPresenter.getResumeSubject(this.presenter).map(resumedFlag -> t));
    }
}
