/*
 * Final stage of the song-row click chain: once the report step has run, onResult launches the
 * emitted item's jump config using the context of the clicked view captured at construction.
 */
package app.home.item;

import android.view.View;

import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;

import app.jump.JumpLauncher;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;

/**
 * 处理数据
 */
public class KtvSingleSubscriber extends HttpObserver<HomeKtvSingle.HomeItemSingle> {

    public final HomeKtvSingleItem owner;
    public final View view;

    public KtvSingleSubscriber(HomeKtvSingleItem homeKtvSingleItem, View view) {
        this.owner = homeKtvSingleItem;
        this.view = view;
    }

    @Override
    public void onSubscribed(Disposable disposable) {

    }

    @Override
    public void onResult(HomeKtvSingle.HomeItemSingle childEntities) {
        JumpLauncher.launch(view.getContext(), childEntities.getJumpConfig());
    }
}
