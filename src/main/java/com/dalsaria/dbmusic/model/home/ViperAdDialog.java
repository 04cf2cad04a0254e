/*
 * A VipDialog with no song, used for HiFi live content, which reports its own page id and replaces
 * the title after the shared binding.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.util.call.ParamAction;

public class ViperAdDialog extends VipDialog {
    public ViperAdDialog(@NonNull Context context, ParamAction<Boolean>paramAction) {
        super(context, null, paramAction);
    }

    public static ViperAdDialog create(Context context, ParamAction<Boolean>paramAction){
        return new ViperAdDialog(context,paramAction);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() instanceof AdAdapter) {
            // Because getPageId is overridden, the adapter's ad id becomes this dialog's page id.
            getAdapter().setAdId(getPageId());
        }
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T data) {
        super.bindData(data);
        // Set after super.bindData, so this title wins over whatever the base binding wrote.
        titleView.setText("开通会员才可以畅享HiFi现场");
    }

    @Override
    public String getPageId() {
        return "viper_pop";
    }
}
