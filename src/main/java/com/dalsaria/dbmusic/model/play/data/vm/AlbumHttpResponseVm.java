/*
 * Exposes an album HTTP response as one page for paged loading. The songs inside the response data
 * are that page's items, and the data's total page count tells the pager how many pages exist.
 */
package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;

import java.util.List;

import app.paging.PageDataSource;

public class AlbumHttpResponseVm extends VM<AlbumHttpResponse> implements PageDataSource.PageResponse<SongBean> {
    public AlbumHttpResponseVm(@NonNull AlbumHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        // Returns the whole inner data object, not only its song list.
        return getModel().getData();
    }

    @Override
    public List<SongBean> getPageData() {
        return getModel().getData().getSongs();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData().getTotalPage();
    }
}
