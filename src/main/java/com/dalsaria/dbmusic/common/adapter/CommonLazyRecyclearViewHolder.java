/*
 * Lazy-binding view holder base that carries a key interceptor and an index-selection listener,
 * both assigned from outside. The two public fields are null until their setters run.
 */
package com.dalsaria.dbmusic.common.adapter;

import android.view.View;

import com.wangjie.seizerecyclerview.lazy.BaseLazyViewHolder;

import app.view.OnIndexSelectedListener;
import app.view.OnKeyInterceptor;

public abstract class CommonLazyRecyclearViewHolder extends BaseLazyViewHolder {

    public OnKeyInterceptor item;
    public OnIndexSelectedListener action;

    public CommonLazyRecyclearViewHolder(View itemView) {
        super(itemView);
    }

    public void setItem(OnKeyInterceptor item) {
        this.item = item;
    }

    public OnIndexSelectedListener getAction() {
        return action;
    }

    public void setAction(OnIndexSelectedListener action) {
        this.action = action;
    }
}
