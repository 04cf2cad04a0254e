// Stand-in for BaseLazyViewHolder of SeizeRecyclerView (com.wangjie.seizerecyclerview.lazy), which
// is not served from Maven Central. Besides the normal bind it has a second, later bind
// (onLazyBindData) for costly work such as images.
package com.wangjie.seizerecyclerview.lazy;

import android.view.View;

import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public abstract class BaseLazyViewHolder extends BaseViewHolder {

    public BaseLazyViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onLazyBindData(BaseViewHolder holder, SeizePosition position);
}
