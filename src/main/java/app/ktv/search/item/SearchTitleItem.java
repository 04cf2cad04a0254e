/*
 * A row that shows a plain string as a section title in search results.
 */
package app.ktv.search.item;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;

import app.adapter.BaseItemAdapter;

public class SearchTitleItem extends BaseItemAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_search_title;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
    }

    @Override
    public void bindData(@NonNull CommonViewHolder commonViewHolder, @NonNull String title) {
        super.bindData(commonViewHolder, title);
        // The parent's binding runs first, then the title string goes into the
        // item_search_title_tv text view.
        commonViewHolder.setText2(R.id.item_search_title_tv, title);
    }
}
