/*
 * Turns a Boolean ParamAction callback into an RxJava Single: the flag given to call becomes the
 * Single's success value.
 */
package app.play.callback;

import com.dalsaria.dbmusic.model.play.ui.MusicPlayListPresenter;

import app.util.call.ParamAction;

import io.reactivex.SingleEmitter;

public class MusicPlayListCallback implements ParamAction<Boolean> {

    public final MusicPlayListPresenter presenter;
    public final SingleEmitter emitter;

    public MusicPlayListCallback(MusicPlayListPresenter presenter, SingleEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public void call(Boolean isDeleteAll) {
        emitter.onSuccess(isDeleteAll);
    }
}
