/*
 * Presents a section title row whose text is the SingerTitleBean's singer type name; no click or
 * key handling is attached to these rows.
 */
package app.singer.item;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import app.adapter.BaseItemAdapter;

public class SingerTitlePresenter extends BaseItemAdapter<SingerTitleBean> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_singer_title;
    }

    /**
     * The method body is empty, so title rows get no listeners when their holders are created.
     */
    @Override
    @CallSuper
    public void onViewHolderCreated(CommonViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SingerTitleBean singerTitleBean) {
        holder.setText2(R.id.layout_item_singer_title_bg_title, singerTitleBean.getSingerTypeName());
    }
}
