/*
 * A VipDialog with no song, used for lossless audio quality, which reports its own page id and
 * replaces the title after the shared binding.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.util.call.ParamAction;

public class QualityAdDialog extends VipDialog {
    public QualityAdDialog(@NonNull Context context, ParamAction<Boolean>paramAction) {
        super(context, null, paramAction);
    }

    public static QualityAdDialog create(Context context,ParamAction<Boolean>paramAction){
        return new QualityAdDialog(context,paramAction);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() instanceof AdAdapter) {
            // Because getPageId is overridden, the adapter's ad id carries this dialog's page id.
            getAdapter().setAdId(getPageId());
        }
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T data) {
        super.bindData(data);
        // Set after super.bindData, so this text replaces any title the base binding wrote.
        titleView.setText("开通会员才可以畅享无损音质");
    }

    @Override
    public String getPageId() {
        return "sound_pop";
    }
}
