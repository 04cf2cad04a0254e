/*
 * A row that shows a singer type's name as a title in the singer list.
 */
package app.ktv.singer.item;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import app.adapter.BaseItemAdapter;

public class SingerTitleItem extends BaseItemAdapter<SingerTitleBean> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_singer_title;
    }

    /**
     * No view setup happens on creation. Because of CallSuper, subclasses that override this must
     * still call it.
     */
    @Override
    @CallSuper
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
    }

    @Override
    public void bindData(@NonNull CommonViewHolder commonViewHolder, @NonNull SingerTitleBean singerTitleBean) {
        // On each bind, the singer type name goes into the title text view.
        commonViewHolder.setText2(R.id.layout_item_singer_title_bg_title, singerTitleBean.getSingerTypeName());
    }
}
