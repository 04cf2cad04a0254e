package app.gift.download;

import app.music.async.LongRequest;

import x.a.k0;

public final class DownloadSuccessCallback implements LongRequest.SuccessListener {
    private final k0 emitter;

    public DownloadSuccessCallback(k0 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(long value) {
        // Passes the long result straight to the wrapped emitter.
        emitter.onSuccess(value);
    }
}
