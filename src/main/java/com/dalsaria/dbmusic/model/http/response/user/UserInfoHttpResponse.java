package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * @Description: 用户信息
 */
public class UserInfoHttpResponse extends BaseHttpResponse implements Serializable {

    public UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserInfoHttpResponse{" +
                "data=" + data +
                '}';
    }
}
