/*
 * Builds a UserViewHolder for each row, shares one UserInfoSource with every holder, and sets the
 * inherited indexListener as each holder's action, which UserViewHolder calls on click with the
 * row's position.
 */
package u.a.e.h.k1.wechat.userlist;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.common.adapter.CommonLazyRecyclearViewHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import app.view.KeyAwareView;

public class UserAdapter extends KeyAwareView {

    public UserInfoSource dataSource;

    public UserAdapter(Context context, UserInfoSource dataSource) {
        super(context);
        this.dataSource = dataSource;

    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup group) {
        CommonLazyRecyclearViewHolder holder = new UserViewHolder(group,dataSource);
        holder.setAction(indexListener);
        return holder;
    }
}
