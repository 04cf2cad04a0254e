/*
 * Horizontal list that shows TransceiverBean items through a multi-type adapter. Every constructor
 * runs the same init chain, which registers the item binder and attaches the adapter. loadData
 * swaps in a new list.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import java.util.List;

import app.transceiver.adapter.TransceiverInfoItemAdapter;

/**
 * 横向列表
 */
public class TransceiverInfoListRecyclerView extends DBHorizontalRecyclerView {


    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();


    public TransceiverInfoListRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverInfoListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TransceiverInfoListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Called from every constructor, so the adapter is attached whether the view is built in code
     * or inflated from XML.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {
        // TransceiverBean items are bound by TransceiverInfoItemAdapter; an item of any other
        // class has no registered binder.
        multiTypeAdapter.register(TransceiverBean.class, new TransceiverInfoItemAdapter());
        setAdapter(multiTypeAdapter);
    }

    private void setListener() {

    }

    /**
     * Replaces the whole item list and redraws every row; no per-item diff is done.
     */
    public void loadData(List<TransceiverBean> transceiverList) {
        multiTypeAdapter.setItems(transceiverList);
        multiTypeAdapter.notifyDataSetChanged();
    }



}
