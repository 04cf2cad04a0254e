/*
 * Shows a loading dialog whose animated view starts playing as soon as the dialog is created, and
 * whose animation is cleared when the dialog is dismissed. onCreate sets the layout, applies a
 * fade window animation when a window exists, then finds the loading view before starting it.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;

/**
 * 加载弹层
 */
public class LayoutLoadingDailog extends BaseDialog {

    public MLoadingView loadingView;

    public LayoutLoadingDailog(@NonNull Context context) {
        super(context);

    }

    public LayoutLoadingDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AlphaAnimDialog);
        }
        initViews();
        startAnimation();
    }

    private void startAnimation() {
        loadingView.playAnimation();
    }

    private void initViews() {
        loadingView = findViewById(R.id.dialog_loading_view);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss called before onCreate, when loadingView has not yet
        // been found.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }
}
