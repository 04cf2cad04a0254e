package app.singer.play;

import com.dalsaria.dbmusic.model.singer.ui.SingerPlayPresenter;

import app.util.call.ParamAction;

import x.a.k0;

/**
 * 播放结果回调处理
 */
public class PlayResultHandler implements ParamAction<Boolean> {
  public final SingerPlayPresenter presenter;
  public final k0 callback;

  public PlayResultHandler(SingerPlayPresenter presenter, k0 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override
  public void call(Boolean success) {
    // The result is forwarded unchanged, including a null Boolean.
    callback.onSuccess(success);
  }
}
