/*
 * Shows a single-song card and turns a click into an Rx chain. The click looks up the song by
 * holder position and emits it on the main thread. It passes through SongPlaybackHelper's home
 * transformer, then into SingleReportConsumer for the report, and finally into
 * SingleClickObserver, which launches the jump. bindData fills the title, the subtitle or the
 * singer and album, the VIP and MV badges, the image and the play state.
 */
package app.home.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.SingleItemView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;

import app.constants.UiTyped;
import app.core.MusicPermissions;
import app.helper.MusicViewUtils;
import app.helper.SongPlaybackHelper;
import app.ui.adapter.TimedViewHolderAdapter;
import app.util.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SingleItem extends TimedViewHolderAdapter<HomeSingle.HomeItemSingle> implements UiTyped {

    @Override
    public int layoutId() {
        return R.layout.layout_item_single;
    }

    @Override
    public void bindClick(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = getPosition(holder);
            HomeSingle.HomeItemSingle single = (HomeSingle.HomeItemSingle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
            // No item for the position means no chain, no report and no jump.
            if (single == null) return;
            Observable.just(single)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(SongPlaybackHelper.homeItemTransformer())
                    .doOnNext(new SingleReportConsumer(this, single, position))
                    .subscribe(new SingleClickObserver(this, v));
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull HomeSingle.HomeItemSingle singles) {
        super.bindData(holder, singles);
        SingleItemView singleItemView = (SingleItemView) holder.itemView;
        singleItemView.setTitle(singles.getTitle());
        // A non-empty subtitle replaces the singer and album lines. Those are set only when the
        // subtitle is null or empty.
        if (!TextUtils.isEmpty(singles.getSubtitle())) {
            singleItemView.setSubtitle(singles.getSubtitle());
        } else {
            singleItemView.setSinger(singles.getSingerName());
            singleItemView.setAlbum(singles.getAlbumName());
        }
        singleItemView.isVipSong(MusicPermissions.isCodeOne(singles.getIsVipSong()));
        // The MV badge depends only on whether an MV id is present.
        singleItemView.isMv(!TextUtils.isEmpty(singles.getMvId()));
        singleItemView.loadImageUrl(singles.getImg());
        MusicViewUtils.updatePlayState(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), singles.getPlayId(), true, singleItemView);
    }

    @Override
    public String uiType() {
        return "单曲";
    }
}
