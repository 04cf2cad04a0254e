/*
 * Bridges a boolean play-result callback to an RxJava Single by passing the result to the stored
 * emitter's onSuccess, which completes that Single.
 */
package app.singer.play;

import com.dalsaria.dbmusic.model.singer.ui.SingerPlayPresenter;

import app.util.call.ParamAction;

import io.reactivex.SingleEmitter;

/**
 * 播放结果回调处理
 */
public class PlayResultHandler implements ParamAction<Boolean> {
  public final SingerPlayPresenter presenter;
  public final SingleEmitter callback;

  public PlayResultHandler(SingerPlayPresenter presenter, SingleEmitter callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override
  public void call(Boolean success) {
    callback.onSuccess(success);
  }
}
