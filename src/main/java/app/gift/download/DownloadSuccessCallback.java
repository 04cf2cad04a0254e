/*
 * Forwards the long value from a LongRequest success callback to an RxJava single emitter,
 * completing that single with it.
 */
package app.gift.download;

import app.music.async.LongRequest;

import io.reactivex.SingleEmitter;

public final class DownloadSuccessCallback implements LongRequest.SuccessListener {
    private final SingleEmitter emitter;

    public DownloadSuccessCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(long value) {
        emitter.onSuccess(value);
    }
}
