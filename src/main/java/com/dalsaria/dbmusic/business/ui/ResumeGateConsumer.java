/*
 * Per-item hook of the resume gate: each upstream item seen before the presenter has resumed
 * replaces the presenter's subject with a new one, and the transformer's delay then waits on it.
 */
package com.dalsaria.dbmusic.business.ui;

import io.reactivex.functions.Consumer;

public class ResumeGateConsumer implements Consumer {

    public final ResumeGateTransformer transformer;

    public ResumeGateConsumer(ResumeGateTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (!BaseLazyPresenter.isResumed(transformer.presenter)) {
            BaseLazyPresenter.initSubject(transformer.presenter);
        }
    }
}
