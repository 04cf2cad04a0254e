/*
 * On a click on a suggestion tag, finds the row's position and item, writes its text as the new
 * keyword into the shared SearchResultVm and reports the keyword and position to DbccReporter.
 * RecommendFragment observes that keyword, so the click starts a new suggestion search.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import app.device.DbccReporter;
import app.util.collection.CollectionUtils;

public class TagClickListener implements View.OnClickListener {

    private final CommonViewHolder holder;
    private final TagItemBinder binder;

    public TagClickListener(TagItemBinder binder, CommonViewHolder holder){
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = TagItemBinder.getPosition(binder, holder);
        // The null default covers positions with no matching item, and such clicks do nothing.
        RecommendTagVm orDefault = (RecommendTagVm) CollectionUtils.getOrDefault(TagItemBinder.getAdapter(binder).getItems(), position, null);
        if (orDefault != null) {
            binder.fragment.mSearchResultVm.setKeyword(orDefault.getModel());
            DbccReporter.getInstance().reportSearchByKeyWords("",
                    "",
                    "",
                    "",
                    orDefault.getModel(),
                    position,
                    0);
        }
    }
}
