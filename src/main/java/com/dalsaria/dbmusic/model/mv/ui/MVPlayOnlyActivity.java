/*
 * Activity for the MV play-only screen, opened through the router with a list type, a start
 * position and an MV id. onCreate wraps the layout in a Gamma load service, feeds the intent to
 * MVPlayOnlyPresenter and observes its page state, which switches the load service between error,
 * empty and content views. The MvPlayOnlyFragment is attached only from the callback passed to
 * BeginnerSGuideDialog.showGuide. It is kept in mCurrentFragmentTag so that back presses and key
 * events go to it first. onNewIntent and the retry path reload through the same presenter using
 * the latest intent.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData;
import com.dalsaria.dbmusic.databinding.ActivityMvPlayOnlyBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayOnlyFragment;
import com.dalsaria.dbmusic.model.mv.vm.PageStateVm;
import com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;

import app.helper.MusicViewUtils;
import app.transceiver.fragment.contract.BackPressListener;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.KeyEvents;
import app.util.call.Action;
import app.key.KeyEventHandler;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

/**
 * mv-列表纯播放界面
 */
@RRUri(
        uri = "music://mv",
        params = {
                @RRParam(name = MVPlayOnlyActivity.KEY_POSITION, type = Integer.class),
                @RRParam(name = MVPlayOnlyActivity.KEY_DATA),
                @RRParam(name = MVPlayOnlyActivity.KEY_GROUP_ID),
                @RRParam(name = MVPlayOnlyActivity.KEY_SOURCE),
                @RRParam(name = MVPlayOnlyActivity.KEY_MV_ID),
                @RRParam(name = MVPlayOnlyActivity.KEY_DATA_TYPE, type = Integer.class),
        }
)
public class MVPlayOnlyActivity extends BusinessBaseActivity implements FragmentSwitcher.ContextProvider2
        , ScreensaverHelper.ScreensaverIntercept, GammaCallback.OnReloadListener {
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_MV_ID = "id";
    // MVPlayOnlyPresenter.loadDataFromIntent reads the literal "type" key directly. Changing this
    // value alone would break data loading.
    public static final String KEY_DATA_TYPE = "type";
    public static final String KEY_TAG = "MVPlayOnlyActivity";
    public ActivityMvPlayOnlyBinding mViewBinding;
    // Fragment made by createFragment. Back presses and key events are offered to it first when it
    // implements BackPressListener or KeyEventHandler, and onDestroy clears it.
    public BaseFragment mCurrentFragmentTag;
    public MVPlayOnlyPresenter mvListViewModel;
    // Start position read from KEY_POSITION, 0 when absent, and passed to the presenter.
    public int curPlayPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMvPlayOnlyBinding.inflate(LayoutInflater.from(MVPlayOnlyActivity.this));
        // Gamma wraps the inflated root, and the wrapper's layout becomes the content view, so the
        // load service can swap the error, empty and content states over it.
        loadService = Gamma.getDefault().register(mViewBinding.getRoot() , this);
        setContentView(loadService.getLoadLayout());

        // initData must run before setListener and loadData, because it creates mvListViewModel,
        // which both of them use.
        initData(getIntent());

        setListener();

        loadData(getIntent());

        // No fragment is created until this action is called.
        BeginnerSGuideDialog.showGuide(MVPlayOnlyActivity.this , new Action() {
            @Override
            public void call() {
                loadFragment();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentFragmentTag = null;
    }

    private void initData(Intent intent) {
        curPlayPosition = intent.getIntExtra(KEY_POSITION, 0);
        String mvId = intent.getStringExtra(KEY_MV_ID);

        // onNewIntent calls initData again, and this check keeps the presenter already in use.
        if (mvListViewModel == null) {
            mvListViewModel = ViewModelProviders.of(this).get(MVPlayOnlyPresenter.class);
        }

        mvListViewModel.setCurPlayPosition(curPlayPosition);
        mvListViewModel.setMvId(mvId);
    }

    private void loadData(Intent intent) {
        mvListViewModel.loadDataFromIntent(intent);
    }

    private void loadFragment() {
        FragmentSwitcher.showFragment(getSupportFragmentManager(), "mv-play", this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 复用跳转一定要执行setIntent
        setIntent(intent);
        // onReload reads getIntent(), so after the setIntent above a retry reloads this intent's
        // list rather than the first one.
        initData(intent);
        loadData(intent);
    }

    private void setListener() {
        mvListViewModel.observePageState(this, new Observer<PageStateVm>() {
            @Override
            public void onChanged(PageStateVm pageStateVm) {
                if (pageStateVm != null) {
                    onRequestPageState(pageStateVm);
                }
            }
        });
    }

    private void onRequestPageState(PageStateVm pageStateVm) {
        // 2 错误，3 成功，4 空数据
        switch (pageStateVm.getPageState()) {
            // Any value other than 2, 3 or 4 matches no case and leaves the displayed view
            // unchanged.
            case 2:
                onRequestPageError(pageStateVm.getErrorCode());
                break;
            case 4:
                onRequestPageEmpty();
                break;
            case 3:
                onRequestPageSuccess();
                break;
        }
    }

    public LoadService loadService;

    @Override
    public void onBackPressed() {
        // A BackPressListener fragment receives an action that runs the default back behaviour. If
        // it returns false, the default runs at once; otherwise the fragment decides whether and
        // when to call that action.
        if (this.mCurrentFragmentTag instanceof BackPressListener) {
            if (!((BackPressListener) this.mCurrentFragmentTag).onBackPressed(new Action() {
                @Override
                public void call() {
                    MVPlayOnlyActivity.super.onBackPressed();
                }
            })) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XLog.i("MVPlayOnlyActivity:keyCode=" + keyCode);
        // Key down, long press and key up all follow the same rule: the current fragment sees the
        // event first as a KeyEventHandler, and only events it does not consume reach the default
        // handling.
        if (this.mCurrentFragmentTag != null && this.mCurrentFragmentTag instanceof KeyEventHandler) {
            if (((KeyEventHandler) this.mCurrentFragmentTag).onViewKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (this.mCurrentFragmentTag != null && this.mCurrentFragmentTag instanceof KeyEventHandler) {
            if (((KeyEventHandler) this.mCurrentFragmentTag).onViewKeyLongPress(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.mCurrentFragmentTag != null && this.mCurrentFragmentTag instanceof KeyEventHandler) {
            if (((KeyEventHandler) this.mCurrentFragmentTag).onViewKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onReload(View v) {
        // The loading view is shown first, then the data reloads from getIntent(), which
        // onNewIntent keeps current.
        loadService.showCallback(LayoutLoading.class);
        loadData(getIntent());
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public Integer context() {
        // Container id that FragmentSwitcher places the fragment into.
        return R.id.activity_mv_play_only_content;
    }

    @Override
    public BaseFragment createFragment(String s) {
        // A new MvPlayOnlyFragment is made whatever tag is passed, and it replaces the fragment
        // that back and key routing use.
        this.mCurrentFragmentTag = MvPlayOnlyFragment.newInstance();
        return mCurrentFragmentTag;
    }


    @Override
    public void onRequestPageError(int errorCode) {
        // Every error code shows LayoutError, prepared by transport.
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutNoLoveMVData.class);
        // Runs transport first for the margin, focus and key handling, then relabels the same
        // retry button.
        loadService.setCallBack(LayoutNoLoveMVData.class, (context, view) -> {
            transport.order(context, view);
            // OK here reloads (onReload), not the favourites' way to the picks.
            ((MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt)).setTextMsg("刷新");
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, transport);
    }

    @Override
    public void onRequestPageSuccess() {
        // Hides the load service's state views and shows the wrapped content.
        loadService.showSuccess();
    }

    public ErrorRenderer transport = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            // Offsets the state view's content by 150 from the top of the load layout.
            MusicViewUtils.setContentTopMargin(view, loadService.getLoadLayout(), 150);

            View btn = view.findViewById(R.id.layout_error_retry_bt);

            // Layouts without a retry button get only the margin.
            if (btn != null) {

                ViewHelper.requestFocusDeep(btn);

                // 吞噬住事件，使其无法传导到fragment
                btn.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Returning true consumes the four D-pad directions on both down and up,
                        // so focus cannot leave the button. Other keys, such as the centre key,
                        // return false and get the button's default handling.
                        return KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadRight(keyCode) ||
                                KeyEvents.isDpadUp(keyCode) || KeyEvents.isDpadDown(keyCode);
                    }
                });
            }
        }
    };

    public MVPlayOnlyPresenter getMvListViewModel() {
        return mvListViewModel;
    }

    @Override
    public boolean isIntercept() {
        // Always answers true to ScreensaverHelper's intercept check.
        return true;
    }
}
