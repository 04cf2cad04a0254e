/*
 * Shows one TransmissionUserInfo in a UserListItemView: the nickname on normal binding and the
 * avatar only on lazy binding. A click reports the row's sub-source position to the holder's
 * action. Items are read from the shared UserInfoSource by that same position.
 */
package u.a.e.h.k1.wechat.userlist;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.common.adapter.CommonLazyRecyclearViewHolder;
import com.dalsaria.dbmusic.model.http.entity.wechat.TransmissionUserInfo;
import com.dalsaria.dbmusic.model.upload.wechat.view.UserListItemView;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import app.ui.anim.ResourceUtils;

public class UserViewHolder extends CommonLazyRecyclearViewHolder implements View.OnClickListener {

    public UserInfoSource dataSource;

    public UserViewHolder(ViewGroup parent, UserInfoSource dataSource) {
        super(new UserListItemView(parent.getContext()));
        this.dataSource = dataSource;
        itemView.setOnClickListener(this);

        //设置整体布局
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content size with a negative 10dp left margin, which pulls each item 10dp to the
        // left.
        layoutParams.setMargins(ResourceUtils.dpToPx(-10), 0, 0, 0);
        itemView.setLayoutParams(layoutParams);

        ((UserListItemView)itemView).onFocusChange(itemView, itemView.hasFocus());

    }

    @Override
    public void onBindData(BaseViewHolder holder, SeizePosition position) {
        // The icon is released on every bind, even when no item is found; the avatar is loaded
        // again only in onLazyBindData.
        TransmissionUserInfo transmissionUserInfo = dataSource.getItem(position.getSubSourcePosition());
        if (transmissionUserInfo != null) {
            ((UserListItemView) itemView).renderPeopleName(transmissionUserInfo.getNickname());
        }
        ((UserListItemView) itemView).releasePeopleIcon();
    }

    @Override
    public void onLazyBindData(BaseViewHolder holder, SeizePosition position) {
        TransmissionUserInfo transmissionUserInfo = dataSource.getItem(position.getSubSourcePosition());
        if (transmissionUserInfo != null) {
            ((UserListItemView) itemView).renderPeopleIcon(transmissionUserInfo.getAvatar());
        }
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            // The index passed on is the bound item's sub-source position, the same index the bind
            // methods use to look the item up.
            action.onIndexSelected(getItem().getSubSourcePosition());
        }
    }
}
