// Stand-in for BaseViewHolder of SeizeRecyclerView (com.wangjie.seizerecyclerview), which is not
// served from Maven Central. A holder keeps the SeizePosition it was last bound to (getItem()) and
// binds through onBindData.
package com.wangjie.seizerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private SeizePosition seizePosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public SeizePosition getItem() {
        return seizePosition;
    }

    public void onBindViewHolder(SeizePosition position) {
        this.seizePosition = position;
        onBindData(this, position);
    }

    public abstract void onBindData(BaseViewHolder holder, SeizePosition position);
}
