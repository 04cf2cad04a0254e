package com.dalsaria.dbmusic.business.ui;

import x.a.e0;
import x.a.f0_2;
import x.a.z_2;

public class ResumeGateTransformer implements f0_2 {

    public final BaseLazyPresenter presenter;

    public ResumeGateTransformer(BaseLazyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public e0 apply(z_2 upstream) {
        // Order matters: doOnNext may create resumeSubject before delay looks it up for the same
        // item. With no subject, items pass at once; an error completes the subject.
        return upstream
                .doOnNext(new ResumeGateConsumer(this))
                .doOnError(error -> {
                    if (BaseLazyPresenter.getResumeSubject(this.presenter) != null) BaseLazyPresenter.getResumeSubject(this.presenter).onComplete();
                }).delay(t -> BaseLazyPresenter.getResumeSubject(this.presenter) == null ? z_2.just(t) : BaseLazyPresenter.getResumeSubject(this.presenter).map(resumedFlag -> t));
    }
}
