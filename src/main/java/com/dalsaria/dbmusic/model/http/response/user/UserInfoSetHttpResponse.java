/*
 * Response envelope whose data payload is one SetBean.
 */
package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

public class UserInfoSetHttpResponse extends BaseHttpResponse implements Serializable {
    /**
     * Null until set. Java serialization of the response needs SetBean to be serializable as well.
     */
    public SetBean data;

    public SetBean getData() {
        return data;
    }

    public void setData(SetBean data) {
        this.data = data;
    }



}
