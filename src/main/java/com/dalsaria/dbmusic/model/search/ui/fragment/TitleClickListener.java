/*
 * Handles a click on a hot search title: it finds the clicked bean through the binder's adapter
 * and the holder's current position, sets its title as the keyword on the activity-scoped
 * SearchResultVm, which SearchActivity observes to show results, and reports the click.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.search.adapter.SearchHotAdapter;

import java.util.List;

import app.device.EventReporter;
import app.util.collection.CollectionUtils;

public class TitleClickListener implements View.OnClickListener {

    public final SearchTitleBinder binder;
    public final CommonViewHolder holder;

    public TitleClickListener(SearchTitleBinder searchTitleBinder, CommonViewHolder holder) {
        this.binder = searchTitleBinder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<SearchDataTitleBean>list=SearchTitleBinder.itemsAdapterOf(binder).getItems();
        int idx=SearchTitleBinder.positionOf(binder, holder);
        // A null bean means nothing is searched or reported.
        SearchDataTitleBean s= CollectionUtils.getOrDefault(list,idx,null);
        if(s!=null){
            //传递搜索的内容
            binder.hotFragment.mRecommendationVm.setKeyword(s.getTitle());

            //加入上报
            if (SearchTitleBinder.reportAdapterOf(binder) instanceof SearchHotAdapter) {

                // The index is converted for the two-column grid into a 1-based row and a 0-based
                // column: index 5 gives row 3, column 1.
                EventReporter.getInstance().getReportApi().reportSearchByRecommend("", "", s.getTitle(), (idx / 2 + 1), (idx % 2));
            }
        }
    }

}
