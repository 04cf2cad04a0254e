/*
 * Exposes a playlist HTTP response as one page of songs for paged loading. The song list nested
 * inside the response data is the page content, and the data's total page count bounds the paging.
 */
package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import java.util.List;

import app.paging.PageDataSource;

public class PlayListHttpResponseVm extends VM<PlayListHttpResponse> implements PageDataSource.PageResponse<SongBean> {
    public PlayListHttpResponseVm(@NonNull PlayListHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<SongBean> getPageData() {
        // The songs sit one level deeper, under the data object's own data field.
        return getModel().getData().getData();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData().getTotalPage();
    }
}
