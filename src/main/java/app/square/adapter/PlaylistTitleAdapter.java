/*
 * Renders each PlaylistCategoryBean as a title row by writing its category name into the
 * layout_item_square_title_bg_title view of layout_item_square_title; it needs no per-holder setup
 * and handles no clicks.
 */
package app.square.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import app.adapter.BaseItemAdapter;

public class PlaylistTitleAdapter extends BaseItemAdapter<PlaylistCategoryBean> {
    @Override
    public void initView(CommonViewHolder holder) {

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull PlaylistCategoryBean item) {
        holder.setText2(R.id.layout_item_square_title_bg_title, item.getCategory_name());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_square_title;
    }
}
