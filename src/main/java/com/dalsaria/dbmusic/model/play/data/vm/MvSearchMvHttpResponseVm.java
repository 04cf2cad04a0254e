/*
 * Exposes an MV search HTTP response as one page of MVs for paged loading. The matching MVs inside
 * the response data form the page, and the data's total page count tells the pager how many pages
 * exist.
 */
package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;

import java.util.List;

import app.paging.PageDataSource;

public class MvSearchMvHttpResponseVm extends VM<SearchMvHttpResponse> implements PageDataSource.PageResponse<MvBean> {
    public MvSearchMvHttpResponseVm(@NonNull SearchMvHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        // Returns the whole inner data object rather than the MV list.
        return getModel().getData();
    }

    @Override
    public List<MvBean> getPageData() {
        return getModel().getData().getMvs();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData().getTotalPage();
    }
}
