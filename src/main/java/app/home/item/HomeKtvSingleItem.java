/*
 * Binds a song row with a title, subtitle, cover, VIP and MV markers and a play state; a click
 * sends a navigation report and then opens the item's jump target. The click builds a one-item
 * RxJava chain in which KtvSingleReportConsumer reports in doOnNext and KtvSingleSubscriber
 * launches the jump. Both steps run after observeOn moves delivery to the Android main thread.
 */
package app.home.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;

import app.constants.UiTyped;
import app.core.MusicPermissions;
import app.helper.MusicViewUtils;
import app.ui.adapter.TimedViewHolderAdapter;
import app.util.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * K歌单曲item
 */
public class HomeKtvSingleItem extends TimedViewHolderAdapter<HomeKtvSingle.HomeItemSingle> implements UiTyped {

    // 供 KtvSingleReportConsumer 访问适配器
    public static MultiTypeAdapter adapterOf(HomeKtvSingleItem item) {
        // Both accessors return the same getAdapter() value; the consumer uses one for its type
        // check and the other for the cast.
        return item.getAdapter();
    }

    public static MultiTypeAdapter reportAdapterOf(HomeKtvSingleItem item) {
        return item.getAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_ktv_single;
    }

    @Override
    public void bindClick(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(view -> {
            int position = getPosition(viewHolder);
            HomeKtvSingle.HomeItemSingle singItem = (HomeKtvSingle.HomeItemSingle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
            if (singItem == null) {
                return;
            }
            // doOnNext runs before the subscriber receives the item, so the report precedes the
            // jump. If the consumer throws, RxJava sends an error downstream instead and the jump
            // is skipped.
            Observable.just(singItem)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new KtvSingleReportConsumer(this, singItem, position))
                    .subscribe(new KtvSingleSubscriber(this, view));

        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder viewHolder, @NonNull HomeKtvSingle.HomeItemSingle entities) {
        super.bindData(viewHolder, entities);
        KtvSingleItemView ktvSingleItemView = (KtvSingleItemView) viewHolder.itemView;
        ktvSingleItemView.setSubTitle(entities.getSubtitle());
        ktvSingleItemView.setTitle(entities.getTitle());
        ktvSingleItemView.isVipSong(MusicPermissions.isCodeOne(entities.getIsVipSong()));
        // A null or empty MV id hides the MV marker.
        ktvSingleItemView.isMv(!TextUtils.isEmpty(entities.getMvId()));
        ktvSingleItemView.loadImageUrl(entities.getImg());
        // The playing flag argument is fixed at true for every row.
        MusicViewUtils.updatePlayState(getAdapter(), viewHolder.itemView.hasFocus(), getPosition((RecyclerView.ViewHolder) viewHolder),
                entities.getPlayId(), true, ktvSingleItemView);
    }

    @Override
    public String uiType() {
        return "单曲";
    }

}
