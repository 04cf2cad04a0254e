/*
 * Item adapter for String data that inflates layout_ktv_list_title and registers no listeners on
 * the holder.
 */
package app.ktv.player.list.title;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;

import app.adapter.BaseItemAdapter;

public class KtvListTitleItem extends BaseItemAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_ktv_list_title;
    }

    @Override
    public void initListeners(CommonViewHolder holder) {

    }

}
