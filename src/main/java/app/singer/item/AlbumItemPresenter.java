/*
 * Presents album cards in a list: each card is an MRectangleTitleView bound to the AlbumBean's
 * tag, name and cover, with the play indicator shown. A click looks up the bean at the holder's
 * current position, opens the album through the playlist manager, and then reports the click with
 * the position split into a quotient and a remainder.
 */
package app.singer.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.core.AppManager;
import app.device.DbccReporter;
import app.util.collection.CollectionUtils;

/**
 * 专辑Item Presenter
 */
public class AlbumItemPresenter extends BaseItemAdapter<AlbumBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_album;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List items = getAdapter().getItems();
                // The position is read when the click happens, not when the card was bound, so it
                // follows the adapter's current items; a null lookup result ends the click without
                // opening or reporting anything.
                int categoryId = getPosition(holder);
                AlbumBean albumBean = (AlbumBean) CollectionUtils.getOrDefault(items, categoryId, null);
                if (albumBean == null) {
                    return;
                }

                //点击专辑
                AppManager.getInstance()
                    .getPlaylistManager()
                    .openAlbum(v.getContext(), albumBean);

                // The position is split by four, so position 9 is reported as 2 and 1 (quotient,
                // then remainder).
                DbccReporter.getInstance()
                    .reportSongListDetailBySongBySinger(
                        "list",
                        albumBean.getAlbum_id(),
                        "album",
                        albumBean.getAlbum_name(),
                        categoryId/4,
                        categoryId%4
                );

            }
        });

        ((MRectangleTitleView) (holder.itemView)).setMovingSize(264, 264);
    }

    /**
     * The root view is cast directly, so the layout's root must be an MRectangleTitleView.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull AlbumBean albumBean) {
        MRectangleTitleView rectangleTitleView = (MRectangleTitleView) holder.itemView;
        rectangleTitleView.setSingleLayerTitle();
        rectangleTitleView.setTagTitle(albumBean.getTag());
        rectangleTitleView.setTitle(albumBean.getAlbum_name());
        rectangleTitleView.loadImageUrl(albumBean.getAlbum_img());
        rectangleTitleView.isShowPlay(true);
    }

}
