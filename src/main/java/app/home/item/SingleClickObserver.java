/*
 * Last step of a single-song click. When the item comes out of the chain built in SingleItem, it
 * launches that item's jump config from the clicked view's context. The subscription handle is not
 * kept.
 */
package app.home.item;

import android.view.View;

import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;

import app.jump.JumpLauncher;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;

/**
 * @see SingleItem#bindClick(CommonViewHolder)
 */
public class SingleClickObserver extends HttpObserver<HomeSingle.HomeItemSingle> {
    public final SingleItem parent;

    public final View view;

    public SingleClickObserver(SingleItem parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onSubscribed(Disposable d) {

    }

    @Override
    public void onResponse(HomeSingle.HomeItemSingle bean) {
        JumpLauncher.launch(view.getContext(), bean.getJumpConfig());
    }
}
