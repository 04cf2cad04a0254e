/*
 * Binds one account record into a row whose root view must be an MSelectAccountView, setting its
 * avatar, name and VIP badge, and keeps the last bound row view in a public field.
 */
package app.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSelectAccountView;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import app.adapter.BaseItemAdapter;

public class AccountItem extends BaseItemAdapter<PhoneHttpResponse.KuGouUserInfo> {
    /**
     * Overwritten on each bind, so it holds the row bound most recently, not the row of any
     * particular account.
     */
    public View itemView;

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_account;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {

    }

    /**
     * Casts the root view on every call, so a layout whose root is not an MSelectAccountView
     * throws ClassCastException; the VIP badge shows only when isVip equals 1, and any other value
     * hides it.
     */
    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull PhoneHttpResponse.KuGouUserInfo data) {
        itemView = holder.itemView;

        ((MSelectAccountView) holder.itemView).setHeadImg(data.getAvatar());
        ((MSelectAccountView) holder.itemView).setAccountName(data.getName());
        ((MSelectAccountView) holder.itemView).setShowVip(data.getIsVip() == 1);
    }
}
