/*
 * A ListDataSource of TransmissionUserInfo that adds nothing, giving the user list its own type.
 */
package u.a.e.h.k1.wechat.userlist;

import com.dalsaria.dbmusic.model.http.entity.wechat.TransmissionUserInfo;

import app.list.data.source.ListDataSource;

public class UserInfoSource extends ListDataSource<TransmissionUserInfo> {

}
