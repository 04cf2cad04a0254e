/*
 * Shows an error row whose text is the item's message, or a fixed fallback string when the message
 * is null or empty.
 */
package app.view.home.item;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;

import app.adapter.BaseItemAdapter;

public class HomeErrorItem extends BaseItemAdapter<HomeErrorStringItem> {


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_error;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull HomeErrorStringItem homeErrorStringItem) {
        // TextUtils.isEmpty is true for both null and zero length, so either case shows the
        // fallback text.
        if (TextUtils.isEmpty(homeErrorStringItem.getMsg())) {
            commonViewHolder.setText2(R.id.layout_item_error_tv, "错误了！！！！！！！");
        } else {
            commonViewHolder.setText2(R.id.layout_item_error_tv, homeErrorStringItem.getMsg());
        }
    }

    @Override
    @CallSuper
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {

    }
}
