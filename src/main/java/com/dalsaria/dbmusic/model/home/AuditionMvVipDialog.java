/*
 * MV preview dialog with a VIP button and a next button, and focus changes on either pause and
 * resume the inherited countdown. During onCreate, initAdapter wires the next button and onCreate
 * relabels the VIP button. loadData asks the presenter for home items and binds each one. The VIP
 * button opens the MV VIP page and closes the dialog with its result. The next button only reports
 * the click and closes.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.core.AppManager;
import app.device.EventReporter;
import app.ui.anim.ResourceUtils;
import app.util.call.Action;
import app.util.call.ParamAction;

public class AuditionMvVipDialog extends AuditionDialog implements View.OnFocusChangeListener {

    public MBSimpleButton nextButton;

    public static AuditionMvVipDialog newInstance(Context context, ParamAction<Boolean> bool) {
        return new AuditionMvVipDialog(context, bool);
    }

    public AuditionMvVipDialog(@NonNull Context context, ParamAction<Boolean> bool) {
        super(context, null, bool);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audition_mv_vip;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        nextButton = findViewById(R.id.dialog_next_bt);
        // There is no callback or back flag here, so whoever owns the dialog sees only the
        // dismiss.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.getInstance().reportDialog("ad_mv", "btn_next", "click");

                dismiss();
            }
        });
        // Focus changes on this button drive the countdown the same way as on the VIP button.
        nextButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(hasFocus);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        // Each delivered item replaces the list and the title; the finish callback does nothing.
        presenter.loadHomeItems(
                new ParamAction<HomeBaseItem>() {
                    @Override
                    public void call(HomeBaseItem homeDto) {
                        AuditionMvVipDialog.this.bindData(homeDto);
                    }
                },
                new Action() {
                    @Override
                    public void call() {
                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onFocusChanged(hasFocus);
    }

    @Override
    public void requestVip() {
        // The result from the VIP page becomes the purchase state, and the dialog closes either
        // way.
        AppManager
                .getInstance()
                .getMvManager()
                .openVipPageForResult(getContext(), "MV VIP的弹窗", new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean isOpenVip) {
                        setPurchased(isOpenVip);
                        dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the second label remains; the width of 263 units replaces the parent's 563.
        exitButton.setTextMsg(ResourceUtils.getStringSafe(R.string.join_membership));
        exitButton.setTextMsg(ResourceUtils.getStringSafe(R.string.open_member_to_listen_to_full_song));
        exitButton.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(263);
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T dialog) {
        super.bindData(dialog);
        // Restores the data's title after the parent's fixed preview wording.
        titleView.setText(dialog.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(36));
    }

    /**
     * The countdown label is the short membership text plus the count in brackets.
     */
    @Override
    public void updateButtonText(int remainingSeconds) {
        exitButton.setTextMsg("" +
                "开通会员"
                + "(" + remainingSeconds + ")");
    }

    @Override
    public boolean isMv() {
        return true;
    }
}
