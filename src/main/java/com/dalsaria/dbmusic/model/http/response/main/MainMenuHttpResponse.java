/*
 * Wraps a response whose data is a list of LeftMenuBean entries, which getData returns and setData
 * replaces as the stored reference, without copying.
 */
package com.dalsaria.dbmusic.model.http.response.main;

import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class MainMenuHttpResponse extends BaseHttpResponse implements Serializable {

    public List<LeftMenuBean> data;

    public List<LeftMenuBean> getData() {
        return data;
    }

    public void setData(List<LeftMenuBean> data) {
        this.data = data;
    }

}
