package app.play.callback;

import com.dalsaria.dbmusic.model.play.ui.MusicPlayListPresenter;

import app.util.call.ParamAction;

import x.a.k0;

public class MusicPlayListCallback implements ParamAction<Boolean> {

    public final MusicPlayListPresenter presenter;
    public final k0 emitter;

    public MusicPlayListCallback(MusicPlayListPresenter presenter, k0 emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public void call(Boolean isDeleteAll) {
        // Passes the user's choice straight to the emitter as its success value.
        emitter.onSuccess(isDeleteAll);
    }
}
