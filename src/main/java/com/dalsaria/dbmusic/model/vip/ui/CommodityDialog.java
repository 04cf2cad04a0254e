/*
 * Dialog that inflates its view binding, creates a CommodityPresenter bound to itself, and asks it
 * to load commodities as soon as it is created; the presenter later passes the response back
 * through onCommodityLoaded.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogCommodityBinding;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public class CommodityDialog extends BaseDialog implements CommodityContract.IView {

    public DialogCommodityBinding binding;

    public CommodityContract.CommodityActions actions;

    public CommodityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCommodityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter must be built before loadData, which calls it at once; actions stays null
        // until onCreate has run.
        initPresenter();
        setListener();
        loadData();
    }

    private void initPresenter() {
        actions = new CommodityPresenter(this);
    }

    @Override
    public void onCommodityLoaded(BaseHttpResponse response) {

    }

    private void setListener() {

    }

    private void loadData() {
        actions.loadCommodities();
    }
}
