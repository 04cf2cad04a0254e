/*
 * Dialog that shows the user agreement layout. start() creates one for a context and shows it, and
 * onCreate sets that layout as content before running the setup steps in order.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;

public class UserAgreementDialog extends BaseDialog {
    public UserAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each call builds and shows a new dialog, so two calls show two instances.
     */
    public static void start(Context context) {
        new UserAgreementDialog(context).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {

    }

    private void initViewState() {

    }

    private void loadData() {

    }

    private void setListener() {

    }
}
