/*
 * Menu bar for the KTV player, acting as the KtvViewer that a KtvPlayPresenter feeds. register
 * must run first. It creates the presenter, takes the activity-scoped KtvPlayerViewModel and
 * observes state, song and error-code changes, each of which rebuilds specific bars, then requests
 * the full initial list. Every visibility change notifies an optional callback and starts or stops
 * a 5-second auto-hide timer. The public update methods rebuild single bars through the presenter
 * and pass them to updateData.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayPresenter;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvViewer;
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.cache2.HttpRequestRegistry;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.rx.HttpObserver;

public class KtvMenuBarView extends MenuBarView implements LifecycleObserver, KtvViewer {


    /**
     * Null until register runs, and every update method dereferences it, so they must not be
     * called earlier.
     */
    public KtvPlayPresenter mPresenter;
    //停留计时
    public Disposable startCountdownDisposable;

    /**
     * Called on every setVisibility call, including repeats of the same value and the auto-hide's
     * own GONE.
     */
    public ParamAction<Boolean> mShowStateCallBack;

    /**
     * Obtained from the activity, so other views of the same activity that ask for it share this
     * instance.
     */
    public KtvPlayerViewModel ktvPlayerViewModel;

    public void setShowStateCallBack(ParamAction<Boolean> showStateCallBack) {
        mShowStateCallBack = showStateCallBack;
    }

    public KtvMenuBarView(@NonNull Context context) {
        super(context);
    }

    public KtvMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void register(FragmentActivity lifecycleOwner) {
        mPresenter = new KtvPlayPresenter(this);
        ktvPlayerViewModel = ViewModelProviders.of(lifecycleOwner).get(KtvPlayerViewModel.class);
        //状态变化且不是加载中时刷新菜单
        ktvPlayerViewModel.observeState(lifecycleOwner, o -> {
            // A state emission that passes this check rebuilds the score bar (type 3) for the song
            // in the current-song LiveData.
            if (o != "LOAD") {
                mPresenter.onMenuDataSelected(3, ktvPlayerViewModel.getCurrentSongLiveData().getValue());
            }
        });
        //当前播放歌曲变化时刷新菜单
        ktvPlayerViewModel.observeSong(lifecycleOwner, songBean -> mPresenter.onMenuDataSelected(1, songBean));

        //伴奏类型变化时刷新菜单
        ktvPlayerViewModel.observeErrorCode(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer originState) {
                // The emitted error code becomes the presenter's originState. updateType then
                // rebuilds the leading entry from that value.
                mPresenter.setOriginState(originState);
                updateType();
            }
        });


        // Requests the full bar list for whatever song the LiveData holds right now.
        mPresenter.onMenuSongSelected(ktvPlayerViewModel.getCurrentSongLiveData().getValue());
    }

    public void updateScoreSwitch() {
        updateData(mPresenter.getMenBarVm(), false);
    }

    public void updateScoreType(int type) {
        // Type 0 enables scoring and every other type disables it. This only sets the flag;
        // updateScoreSwitch is what rebuilds the score bar.
        mPresenter.setScoreEnabled(type == 0);
    }

    public void updateType() {
        updateData(3,
                134,
                mPresenter.getLeadingExtraContent()
        );
    }

    public void updateLinK(int errorCode) {
        // The code is used as buildMicBar's originState: 0 shows connected, 1 not connected, and
        // other values the plain title.
        updateData(mPresenter.buildMicBar(errorCode), false);
    }

    public void updateLyricColor() {
        updateData(mPresenter.buildLyricColorMenu(), false);
    }

    public void updateLyricSwitch() {
        updateData(3,
                132,
                mPresenter.getSelectedVm());
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    public void showView() {
        ViewHelper.setVisible(this);
    }

    public void hideView() {
        ViewHelper.setGone(this);
    }

    public boolean isShowView() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean handleHideKey(KeyEvent event) {
        return super.handleHideKey(event);
    }

    public void requestCustomizeFocusByCenter() {
        requestCustomizeFocus(3, 36);
    }

    @Override
    public void onRequestData(@NotNull List<? extends MenBarVm> pickMenuBarVmListBeforeRespond) {
        // The wildcard list is copied into a new ArrayList before it is passed to loadData.
        loadData(new ArrayList<>(pickMenuBarVmListBeforeRespond));
    }

    @Override
    public void onRequestUpdateData(@NotNull MenBarVm updateMenBarVm) {
        updateData(updateMenBarVm, false);
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer is stopped before detaching, so a pending tick cannot call setVisibility on a
        // detached view.
        stopCountdown();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Example: VISIBLE notifies true and starts 5 s. When it fires, GONE notifies false and
        // disposes the finished timer.
        boolean isVisible = visibility == View.VISIBLE;
        if (mShowStateCallBack != null) {
            mShowStateCallBack.call(isVisible);
        }
        if (isVisible) {
            startCountdown();
        } else {
            stopCountdown();
        }
    }

    public void startCountdown() {
        // Disposing first keeps a single live timer, so each call restarts the full 5 seconds.
        // While the view is not visible, any timer is just cancelled.
        if (getVisibility() == View.VISIBLE) {
            stopCountdown();
            // The timer runs on the getChannelCache scheduler and fires on getPlaylistCache, where
            // the visibility change is made.
            Observable.timer(5000, TimeUnit.MILLISECONDS, HttpRequestRegistry.getChannelCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<Long>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            startCountdownDisposable = d;
                        }

                        @Override
                        public void onNextCompat(Long aLong) {
                            setVisibility(View.GONE);
                        }
                    });
        } else {
            stopCountdown();
        }
    }

    public void stopCountdown() {
        if (startCountdownDisposable != null && !startCountdownDisposable.isDisposed()) {
            startCountdownDisposable.dispose();
        }
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Assumes the context unwraps to a FragmentActivity. A null result or any other Activity
        // type throws here.
        return ((FragmentActivity) getActivityFromContext(getContext())).getLifecycle();
    }

    @Nullable
    public static Activity getActivityFromContext(Context context) {
        Context currentContext = context;
        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }
        return null;
    }
}
