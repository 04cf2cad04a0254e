/*
 * Exit-confirmation dialog that shows promo items from the presenter's exit list, with buttons to
 * quit or stay. onCreate builds the list through the base class, then creates the presenter, finds
 * the buttons and empty-state image, sets the listeners and loads data, in that order, since
 * loadData needs the presenter. Item data is bound as it arrives, and if loading finishes with no
 * items, an image replaces the list. Show, back, exit and cancel are each reported under the
 * "ad_exit" tag.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.device.EventReporter;
import app.util.call.Action;
import app.util.call.ParamAction;

public class ExitDialog extends AdDialog implements ExitContract.IView {

    public DBFrescoView emptyImageView;
    public MBSimpleButton exitButton;
    public MBSimpleButton okButton;

    /**
     * Created in onCreate, so it is null before that.
     */
    public ExitContract.Presenter presenter;
    /**
     * Run by the exit button before the dialog closes. It is null when the dialog is built with
     * the theme constructor, and then exit only closes the dialog.
     */
    public Action exitCallback;

    public static ExitDialog newInstance(Context context, Action exitCallback) {
        return new ExitDialog(context, exitCallback);
    }

    public ExitDialog(@NonNull Context context, Action exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
    }

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ExitPresenter(this);

        exitButton = (MBSimpleButton) findViewById(R.id.dialog_add_exit_bt);
        okButton = (MBSimpleButton) findViewById(R.id.dialog_add_ok_bt);
        emptyImageView = (DBFrescoView) findViewById(R.id.iv_dialog_add);

        setListener();

        loadData();
    }

    private <T extends HomeBaseItem> void bindItem(T dialog) {
        bindData(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit;
    }

    private void loadData() {
        presenter.loadExitItems(
                new ParamAction<HomeBaseItem>() {
                    @Override
                    public void call(HomeBaseItem homeBaseItem) {
                        ExitDialog.this.bindItem(homeBaseItem);
                    }
                },
                new Action() {
                    @Override
                    public void call() {
                        showEmptyState();
                    }
                }
        );
    }

    private void onExitClick() {
        EventReporter.getInstance().reportDialog("ad_exit", "btn_exit", "click");

        if (exitCallback != null) {
            exitCallback.call();
        }
        dismiss();
    }

    private void onCancelClick() {
        EventReporter.getInstance().reportDialog("ad_exit", "btn_cancel", "click");
        dismiss();
    }


    private void showEmptyState() {
        // If any item was bound the list stays; only an empty adapter swaps in the placeholder
        // image.
        if (adapter.getItemCount() != 0) {
            return;
        }

        emptyImageView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void setListener() {
        // okButton keeps the app open by just closing the dialog, while exitButton runs the exit
        // callback first.
        okButton.setOnClickListener(v -> onCancelClick());
        exitButton.setOnClickListener(v -> onExitClick());
    }

    @Override
    public String getPosition() {
        return "pop_up";
    }

    @Override
    public String getPageId() {
        return "exit_app";
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // Tags the adapter with ad title "2", page id "exit_app" and position "pop_up".
        if (getAdapter() instanceof AdAdapter) {
            ((AdAdapter) getAdapter()).setAdTitle("2");
            ((AdAdapter) getAdapter()).setAdId(getPageId());
            ((AdAdapter) getAdapter()).setAdImageUrl(getPosition());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventReporter.getInstance().reportDialog("ad_exit", "", "show");
    }

    @Override
    public void onBackPressed() {
        // The back press is reported after the superclass has handled it.
        super.onBackPressed();
        EventReporter.getInstance().reportDialog("ad_exit", "", "back");
    }
}
