/*
 * Renders EmptyPlaylistBean items with the item_play_list_no_data layout; it binds nothing and
 * sets up nothing, since the bean carries no fields.
 */
package app.square.adapter;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;

import app.adapter.BaseItemAdapter;
import app.square.model.EmptyPlaylistBean;

public class EmptyPlaylistAdapter extends BaseItemAdapter<EmptyPlaylistBean> {
    @Override
    public void initView(CommonViewHolder holder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_play_list_no_data;
    }

}
