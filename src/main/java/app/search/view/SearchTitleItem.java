/*
 * Shows a search section title as the text of a MBSimpleButton row.
 */
package app.search.view;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;

import app.adapter.BaseItemAdapter;

/**
 * 搜索title
 **/
public class SearchTitleItem extends BaseItemAdapter<SearchDataTitleBean> {
    @Override
    public int getLayoutId() {
        return R.layout.view_search_title;
    }

    @Override
    public void onBindData(@NonNull CommonViewHolder itemHolder, @NonNull SearchDataTitleBean item) {
        ((MBSimpleButton)itemHolder.itemView).setTextMsg(item.getTitle());
    }

    /**
     * CallSuper makes any subclass that overrides this empty initView call it as well.
     */
    @CallSuper
    @Override
    public void initView(CommonViewHolder holder) {

    }
}
