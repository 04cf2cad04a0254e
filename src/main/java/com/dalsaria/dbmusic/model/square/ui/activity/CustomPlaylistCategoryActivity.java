/*
 * Hosts the screen for editing playlist-square categories with D-pad focus handling. onCreate
 * builds the view binding, registers the page with the Gamma load service and asks the presenter
 * to load categories. The presenter first reports two locally stored category lists and then all
 * groups, which go to the custom recycler view. That view's back listener returns the edited list
 * so the presenter can check it for changes. Loading, empty and error layouts show only while the
 * list has no items, and a confirmation dialog decides between saving and leaving.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityCustomPlaylistCategoryBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.floatwindow.FloatingView;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;
import java.util.List;

import app.helper.MusicViewUtils;
import app.ui.anim.KeyEvents;
import app.util.call.ParamAction;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.Transport;

public class CustomPlaylistCategoryActivity extends BusinessBaseActivity implements GammaCallback.OnReloadListener, CustomPlaylistCategoryContract.IView {

    /**
     * Set from onRequestUserCategory and replaced by an empty list in onRequestAllPlaylistCategory
     * if still null; later compared with the edited list to detect changes.
     */
    public List<PlaylistCategoryBean> originPlaylistCategories;
    public List<PlaylistCategoryBean> defaultPlaylistCategories;
    public ActivityCustomPlaylistCategoryBinding mViewBinding;
    public LoadService mLoadService;
    public CustomPlaylistCategoryContract.Presenter mPresenter;
    public ConfirmationBoxDialog dialog;
    /**
     * Applied to the error and net-error layouts: adds a top margin of 150 against the load layout
     * and, when the layout has a retry button, wires its key handling.
     */
    public Transport mErrorTransport = new Transport() {
        @Override
        public void order(Context context, View view) {
            MusicViewUtils.setContentTopMargin(view, mLoadService.getLoadLayout(), 150);
            View retryButton = view.findViewById(R.id.layout_error_retry_bt);
            if (retryButton == null) {
                return;
            }
            // Pressing up on the retry button hands focus to the floating window.
            retryButton.setOnKeyListener((v, keyCode, event) -> {
                if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode)) {
                    FloatingView.get().requestFocus();
                }
                // Consumes both the down and up events of D-pad up, so focus never moves up the
                // normal way, but requests focus only on key down so it happens once per press;
                // other keys pass through.
                return KeyEvents.isDpadUp(keyCode);
            });
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomPlaylistCategoryActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityCustomPlaylistCategoryBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Passing this as the reload listener routes retries to onReload; the page starts in its
        // success state.
        mLoadService = Gamma.getDefault().register(this, this);
        mLoadService.showSuccess();
        // The presenter must exist before initData, which calls it.
        initViewState();
        initData();
        setListener();
    }

    private void setListener() {
        // Moving up past the list's top edge sends focus to the floating window, as the retry
        // button does.
        mViewBinding.songListRecyclerView.setOnEdgeUpListener(() -> FloatingView.get().requestFocus());
    }

    private void initViewState() {
        mPresenter = new CustomPlaylistCategoryPresenter(this);
    }

    private void initData() {
        mPresenter.loadCategories();
    }

    @Override
    public void onRequestDefaultCategory(List<PlaylistCategoryBean> list) {
        defaultPlaylistCategories = list;
    }

    @Override
    public void onRequestUserCategory(List<PlaylistCategoryBean> list) {
        originPlaylistCategories = list;
    }

    @Override
    public void onRequestAllPlaylistCategory(List<PlaylistGroupBean> list) {
        // Either cached list can still be null here, so both become empty lists before reaching
        // the view; these same objects are later passed back to the presenter for comparison.
        if (originPlaylistCategories == null) {
            originPlaylistCategories = new ArrayList<>();
        }
        if (defaultPlaylistCategories == null) {
            defaultPlaylistCategories = new ArrayList<>();
        }
        mViewBinding.songListRecyclerView.setData(list, originPlaylistCategories, defaultPlaylistCategories);
        // When the list view reports back with its edited list, the presenter either finishes the
        // page or asks to confirm a save.
        mViewBinding.songListRecyclerView.setBackListener(
                new ParamAction<List<PlaylistCategoryBean>>() {
                    @Override
                    public void call(List<PlaylistCategoryBean> playlistCategoryBeans) {
                        mPresenter.checkCategoryChanges(originPlaylistCategories, playlistCategoryBeans, defaultPlaylistCategories);
                    }
                }
        );
    }

    @Override
    public void onRequestLoading() {
        RecyclerView.Adapter mAdapter = mViewBinding.songListRecyclerView.getAdapter();
        // State layouts appear only while the list is empty, so a later refresh never covers
        // loaded content; with no adapter set nothing is shown.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mLoadService.showCallback(LayoutLoading.class);
        }
    }

    @Override
    public void onRequestPageEmpty() {
        RecyclerView.Adapter mAdapter = mViewBinding.songListRecyclerView.getAdapter();
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mLoadService.showCallback(LayoutEmpty.class);
        }
    }

    @Override
    public void onRequestPageError(int errorCode) {
        RecyclerView.Adapter mAdapter = mViewBinding.songListRecyclerView.getAdapter();
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mLoadService.showCallback(LayoutError.class);
            // The transport restyles the error layout and wires its retry button.
            mLoadService.setCallBack(LayoutError.class, mErrorTransport);
        }
    }

    @Override
    public void onRequestPageNetError() {
        RecyclerView.Adapter mAdapter = mViewBinding.songListRecyclerView.getAdapter();
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mLoadService.showCallback(LayoutNetError.class);
            mLoadService.setCallBack(LayoutNetError.class, mErrorTransport);
        }
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void showConfirmSaveDialog(String json) {
        dialog = new ConfirmationBoxDialog(CustomPlaylistCategoryActivity.this, "",
                "确认保存更改吗？",
                "保存", "取消");
        // Confirming starts the save; the presenter closes the page once the write finishes or
        // fails.
        dialog.setOnConfirmListener(() -> {
            mPresenter.saveCategories(json);
        });
        // Any dismissal, cancel included, closes the page.
        dialog.setOnDismissListener(d -> {
            finishDoNothing();
        });
        dialog.show();
    }

    @Override
    public void finishDoNothing() {
        // An open dialog is dismissed first so its window does not outlive the finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onReload(View v) {
        // Shows loading without the empty-list check that onRequestLoading applies, then reloads
        // both cached lists and all groups.
        mLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadCategories();
    }

    @Override
    public void onBackPressed() {
        // The list view gets the key first; only when it returns false does normal back handling
        // close the page.
        if (!mViewBinding.songListRecyclerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
