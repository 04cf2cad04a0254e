/*
 * Shows one page of playback settings as a list of rows and turns each row click into a stored
 * setting, a player call or a dialog. onViewCreated runs its steps in order: initData reads the
 * option type from the arguments, initViewState gets the activity-scoped view model and the
 * adapter, setListener registers the callbacks, and loadData asks the presenter for rows. Each row
 * is a SetPlayOptionOneVm group holding SetPlayOptionVm choices, and both are found by their type
 * strings. The S-quality acoustics level and the HiFi viper scene ask for login and VIP before
 * they apply. Pending changes are saved through the presenter whenever the app goes to the
 * background.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentSetPlayOptionBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.SetPlaySetEvent;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.set.adpter.PlayOptionAdapter;
import com.dalsaria.dbmusic.model.set.vm.PlayOptionVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.image.util.ImageUtil;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.CacheUtils;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.transceiver.fragment.contract.LifecycleHandler;
import app.cache2.HttpRequestRegistry;
import app.constants.CommonConstants;
import app.player.client.MusicManager;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import app.base.util.ClickUtils;
import app.util.ConfigManager;
import app.util.call.Action;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 设置页面
 */
public class PlayOptionFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Bundle key that newInstance writes and initData reads. It must stay the same in both places.
     */
    public static final String OPTION_TYPE_KEY = "set_option_type";

    /**
     * The int values accepted as the option type. With SOURCE retention the annotation has no
     * effect at runtime, so only the int constants matter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SetOptionType {
        int PLAY_OPTION = 1;
        int PLAYER_OPTION = 2;
        int LYRIC_SHOW_OPTION = 3;
    }

    /**
     * Set in onCreateView. Every method that touches the list or its context goes through it, so
     * none of them can run before the view exists.
     */
    private FragmentSetPlayOptionBinding binding;
    /**
     * Scoped to the host activity, so the presenter and the disposables it collects outlive this
     * fragment's view.
     */
    private PlayOptionVm viewModel;
    /**
     * Holds the rows. The positions passed to notifyItemChanged are indexes into its item list,
     * with one item per group.
     */
    private PlayOptionAdapter adapter;
    /**
     * Stays 0 when there are no arguments or the key is absent. Bundle.getInt returns 0 by
     * default, and 0 matches none of the SetOptionType values.
     */
    private int optionType;
    /**
     * The three dialog fields are kept so that a click arriving while the same dialog is showing
     * is ignored instead of opening a second one.
     */
    private BaseDialog acousticsDialog;
    private BaseDialog viperDialog;
    private ScreensaverDialog screensaverDialog;
    private ParamAction<String> stringCallback;
    /**
     * Holds the exact instance registered in setListener, so that onDestroyView can unregister the
     * same object.
     */
    private AppContextHolder.AppStateCallback activityCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = FragmentSetPlayOptionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view destroyed before setListener ran. Clearing the field makes
        // a later call skip the unregister.
        if (activityCallback != null) {
            ConfigManager.unregisterAppStateCallback(activityCallback);
            activityCallback = null;
        }

    }

    /**
     * Consumes only a key-down D-pad up, and only when the host activity is a LifecycleHandler, by
     * asking it to resume. Key releases, other keys and other hosts return false, so normal focus
     * handling still runs.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode)) {
            if (getActivity() instanceof LifecycleHandler) {
                ((LifecycleHandler) getActivity()).resume();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initData must set optionType before loadData passes it on, and
        // initViewState must create viewModel and adapter before setListener and loadData use
        // them.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
    }

    private void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            optionType = bundle.getInt(OPTION_TYPE_KEY);
        }
    }

    private void initViewState() {
        // Needs an attached activity. Fragments of the same activity get the same PlayOptionVm
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(PlayOptionVm.class);
        adapter = new PlayOptionAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100));
    }

    /**
     * Finds the first group typed "player_set" whose data is non-null and sets the subtitle of its
     * "player_set" choice. It then notifies that group's row and stops searching. Type 3 maps to
     * audio_player_dalsaria, 1 to audio_player_ijk, 2 to audio_player_system, and any other value
     * falls back to ijk. For example, 2 gives the system label.
     */
    private void updatePlayerSetTitle(int selectPlayerType) {
        List<SetPlayOptionBaseVm> playOptionBaseVms = adapter.getItems();
        for (int i = 0, size = playOptionBaseVms.size(); i < size; i++) {
            SetPlayOptionBaseVm vmBase = playOptionBaseVms.get(i);
            // A matching group whose data is null does not reach the break, so the search goes on
            // to later rows.
            if (vmBase instanceof SetPlayOptionOneVm && TextUtils.equals(vmBase.getType(), "player_set")) {
                if (((SetPlayOptionOneVm) vmBase).getData() != null) {
                    for (int j = 0, jSize = ((SetPlayOptionOneVm) vmBase).getData().size(); j < jSize; j++) {
                        SetPlayOptionVm vm = ((SetPlayOptionOneVm) vmBase).getData().get(j);
                        if (TextUtils.equals(vm.getType(), "player_set")) {
                            final String subTitle;
                            switch (selectPlayerType) {
                                case 3:
                                     subTitle = ResourceUtils.getStringSafe(R.string.audio_player_dalsaria);
                                    break;
                                case 1:
                                    subTitle = ResourceUtils.getStringSafe(R.string.audio_player_ijk);
                                    break;
                                case 2:
                                    subTitle = ResourceUtils.getStringSafe(R.string.audio_player_system);
                                    break;
                                default:
                                    subTitle = ResourceUtils.getStringSafe(R.string.audio_player_ijk);
                                    break;
                            }
                            vm.setRightSubTitle(subTitle);
                            // Notifies index i, the group's row, not j, because the choices are
                            // drawn inside that single adapter item.
                            adapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }

        // Runs whether or not a row was found. A stored viper effect other than 0 combined with
        // any player type but 3 shows the warning toast. For example, type 1 with stored effect 2
        // warns, while type 3 never warns.
        int musicMode = AppCore.getInstance().getStorage().getViperEffect();
        if (selectPlayerType != 3 && musicMode != 0) {
            ToastHelper.showToast("切换后，蝰蛇音效将失效");
        }
    }


    /**
     * 设置歌词屏保类型
     */
    private void updateLyricsScreensaverType(int type) {
        // Uses the same search as updatePlayerSetTitle, on group "lyrics_screensaver" and choice
        // "lyrics_screensaver_type". Types 1, 2 and 3 map to fixed labels, and any other value
        // sets an empty subtitle.
        List<SetPlayOptionBaseVm> playOptionBaseVms = adapter.getItems();
        for (int i = 0, size = playOptionBaseVms.size(); i < size; i++) {
            SetPlayOptionBaseVm vmBase = playOptionBaseVms.get(i);
            if (vmBase instanceof SetPlayOptionOneVm && TextUtils.equals(vmBase.getType(), "lyrics_screensaver")) {
                if (((SetPlayOptionOneVm) vmBase).getData() != null) {
                    for (int j = 0, jSize = ((SetPlayOptionOneVm) vmBase).getData().size(); j < jSize; j++) {
                        SetPlayOptionVm vm = ((SetPlayOptionOneVm) vmBase).getData().get(j);
                        if (TextUtils.equals(vm.getType(), "lyrics_screensaver_type")) {
                            String title = "";
                            if (type == 1) {
                                title = "歌手秀";
                            } else if (type == 2) {
                                title = "动态秀";
                            } else if (type == 3) {
                                title = "磁带秀";
                            }
                            vm.setRightSubTitle(title);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 设置歌词屏保时间
     */
    private void updateLyricsScreensaverTime(int newTime) {
        // Matches the choice "lyrics_screensaver_TIME" with exact case, as handleLyricsScreensaver
        // does. The subtitle text comes from DateUtils.formatChinese(newTime).
        List<SetPlayOptionBaseVm> playOptionBaseVms = adapter.getItems();
        for (int i = 0, size = playOptionBaseVms.size(); i < size; i++) {
            SetPlayOptionBaseVm vmBase = playOptionBaseVms.get(i);
            if (vmBase instanceof SetPlayOptionOneVm && TextUtils.equals(vmBase.getType(), "lyrics_screensaver")) {
                if (((SetPlayOptionOneVm) vmBase).getData() != null) {
                    for (int j = 0, jSize = ((SetPlayOptionOneVm) vmBase).getData().size(); j < jSize; j++) {
                        SetPlayOptionVm vm = ((SetPlayOptionOneVm) vmBase).getData().get(j);
                        if (TextUtils.equals(vm.getType(), "lyrics_screensaver_TIME")) {
                            String newTimeStr = DateUtils.formatChinese(newTime);
                            vm.setRightSubTitle(newTimeStr);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The group and the choice are both typed "video_player_set". Value 1 gives
     * video_player_system, 2 gives video_player_kugo, and 0 or any other value gives
     * video_player_auto.
     */
    private void updateVideoPlayerTitle(int selectPlayerType) {
        List<SetPlayOptionBaseVm> playOptionBaseVms = adapter.getItems();
        for (int i = 0, size = playOptionBaseVms.size(); i < size; i++) {
            SetPlayOptionBaseVm vmBase = playOptionBaseVms.get(i);
            if (vmBase instanceof SetPlayOptionOneVm && TextUtils.equals(vmBase.getType(), "video_player_set")) {
                if (((SetPlayOptionOneVm) vmBase).getData() != null) {
                    for (int j = 0, jSize = ((SetPlayOptionOneVm) vmBase).getData().size(); j < jSize; j++) {
                        SetPlayOptionVm vm = ((SetPlayOptionOneVm) vmBase).getData().get(j);
                        if (TextUtils.equals(vm.getType(), "video_player_set")) {
                            final String subTitle;
                            switch (selectPlayerType) {
                                case 1:
                                    subTitle = ResourceUtils.getStringSafe(R.string.video_player_system);
                                    break;
                                case 2:
                                    subTitle = ResourceUtils.getStringSafe(R.string.video_player_kugo);
                                    break;
                                case 0:
                                    subTitle = ResourceUtils.getStringSafe(R.string.video_player_auto);
                                    break;
                                default:
                                    subTitle = ResourceUtils.getStringSafe(R.string.video_player_auto);
                                    break;
                            }
                            vm.setRightSubTitle(subTitle);
                            adapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void clearCache() {
        // The single empty string only starts the chain. The cache steps run on the timed-cache
        // scheduler, and the observer is then switched to the playlist-cache scheduler before the
        // toast is shown.
        Observable.just("").observeOn(HttpRequestRegistry.getTimedCache()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Takes its context from the list view, so the binding must still be set when this
                // step runs.
                CacheUtils.clearCache(binding.recyclerView.getContext());
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ImageUtil.clearAllCaches();
            }
        }).doOnNext(s -> {
            AppManager.getInstance().getTitle();
        }).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<String>() {
            @Override
            public void onSubscribed(Disposable d) {
                // The subscription is handed to the shared presenter, so it is disposed along with
                // the presenter's disposables rather than with this view.
                viewModel.getPresenter().addDisposable(d);
            }

            @Override
            public void onSuccess(String s) {
                ToastHelper.showToast("缓存已清除");
            }
        });
    }

    private void loadData() {
        // The callback replaces the adapter's whole item list with the returned rows.
        viewModel.getPresenter().loadOptions(optionType, list -> onRequestData(list));
    }

    private void onRequestData(List<SetPlayOptionBaseVm> list) {
        adapter.setItems(list);
        // A full refresh is needed because every item may have changed, and earlier row positions
        // are no longer valid.
        adapter.notifyDataSetChanged();
    }


    private void setListener() {
        // The field is assigned inside the call so that the same object can be unregistered in
        // onDestroyView. Each move to the background calls saveChanges.
        ConfigManager.registerAppStateCallback(activityCallback = new AppContextHolder.AppStateCallback() {
            @Override
            public void onForeground(Activity activity) {

            }

            @Override
            public void onBackground(Activity activity) {
                viewModel.getPresenter().saveChanges();
            }
        });

        adapter.setOnPlayOptionListener(new PlayOptionAdapter.PlayOptionListener() {

            @Override
            public void onOptionsChanged() {
                // The counterpart of the resume call in onKey. The host is asked to release only
                // when it is a LifecycleHandler.
                if (getActivity() instanceof LifecycleHandler) {
                    ((LifecycleHandler) getActivity()).release();
                }
            }

            @Override
            public void onOptionSelected(int position, int clickPosition, @NonNull SetPlayOptionOneVm optionVm) {

                String clickOptionsItemTag = optionVm.getType();

                if (TextUtils.equals(clickOptionsItemTag, "cache")) {

                    clearCache();

                } else if (TextUtils.equals(clickOptionsItemTag, "lyrics_screensaver")) {

                    handleLyricsScreensaver(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "play_in_the_background")) {

                    handlePlayInBackground(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "acoustics")) {

                    handleAcoustics(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "wave")) {

                    handleWave(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "ktv_record")) {

                    handleKtvRecord(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "vipers")) {

                    handleViper(position, clickPosition, optionVm);

                } else if (TextUtils.equals(clickOptionsItemTag, "player_set")) {

                    // These two branches ignore the positions. The chosen value comes back from
                    // the dialog callback and is shown through the update helpers.
                    showPlayerSetDialog();

                } else if (TextUtils.equals(clickOptionsItemTag, "video_player_set")) {

                    showVideoPlayerSetDialog();

                } else if (TextUtils.equals(clickOptionsItemTag, "mv")) {

                    handleMvPlay(position, clickPosition, optionVm);
                }
            }
        });

        // Integers arriving through this binding refresh the player subtitle, so player changes
        // made outside this page also appear here.
        RxBusHelper.bindPlaySetType(this, integer -> updatePlayerSetTitle(integer));
    }


    private void handleLyricsScreensaver(int rowPosition, int clickPosition, SetPlayOptionOneVm vm) {
        // clickPosition must be a valid index into the group's data, because no bounds check is
        // made.
        SetPlayOptionVm option = vm.getData().get(clickPosition);
        if (TextUtils.equals(option.getType(), "lyrics_screensaver_TIME")) {
            if (screensaverDialog != null && screensaverDialog.isShowing()) {
                return;
            }

            screensaverDialog = ScreensaverDialog.newInstance(getContext(), new ParamAction<Integer>() {
                @Override
                public void call(Integer integer) {
                    // Saves through the presenter first, then updates only the subtitle instead of
                    // reloading the list.
                    viewModel.getPresenter().setLyricsScreensaverTime(integer);
                    updateLyricsScreensaverTime(integer);
                }
            });
            screensaverDialog.show();
            return;
        }

        if (TextUtils.equals(option.getType(), "lyrics_screensaver_type")) {
            // Guarded by a fast-click check because the type dialog is not kept in a field, unlike
            // the time dialog above.
            if (ClickUtils.isFastClick()) {
                return;
            }

            AppManager.getInstance().getEqualizer().showScreensaverDialog(getContext(), new ParamAction<Integer>() {
                @Override
                public void call(Integer integer) {
                    viewModel.getPresenter().setScreensaverType(integer);
                    updateLyricsScreensaverType(integer);
                }
            });
        }
    }

    private void handleMvPlay(int rowPosition, int clickPosition, SetPlayOptionOneVm vm) {
        // Only "mv_play_mv" counts as on, and every other choice in the group counts as off.
        // Unlike the ktv and wave handlers, it writes to storage and calls MusicManager even when
        // the clicked choice is already selected.
        String type = vm.getData().get(clickPosition).getType();
        boolean isOpen = TextUtils.equals(type, "mv_play_mv");
        if (isOpen) {
            AppCore.getInstance().getStorage().setMvPriority();
        } else {
            AppCore.getInstance().getStorage().resetPlayModeView();
        }
        vm.setCurrentPositionType(type);
        MusicManager.getInstance().setQueueInfo(isOpen);
        adapter.notifyItemChanged(rowPosition);
    }

    private void handleAcoustics(final int rowPosition, final int clickPosition, final SetPlayOptionOneVm vm) {
        // Maps norm to 1, high_quality to 2 and S_quality to 3, and any other type to 1. Only
        // level 3 needs checks. For example, a logged-in user without VIP who picks S_quality sees
        // the cancel dialog, and the level applies only if that dialog returns true.
        final SetPlayOptionVm option = vm.getData().get(clickPosition);
        final int viperInt;
        if (TextUtils.equals(option.getType(), "acoustics_norm")) {
            viperInt = 1;
        } else if (TextUtils.equals(option.getType(), "acoustics_high_quality")) {
            viperInt = 2;
        } else if (TextUtils.equals(option.getType(), "acoustics_S_quality")) {
            viperInt = 3;
        } else {
            viperInt = 1;
        }
        // These flags are read before any login. The login callback reads the status again because
        // it may have changed.
        boolean userNotValid = !MusicPermissions.isCurrentUserValid();
        boolean userNotVip = !MusicPermissions.isCurrentNormalVip();
        if (viperInt == 3) {
            if (userNotValid) {
                AppManager.getInstance().getRefreshHandler().loginWithCallback(getContext(), new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // If login did not leave a valid user, nothing is applied and the row
                        // keeps its previous selection.
                        if (!MusicPermissions.isCurrentUserValid()) {
                            return;
                        }

                        if (!MusicPermissions.isCurrentNormalVip()) {
                            showAcousticsDialog(new Action() {
                                @Override
                                public void call() {
                                    setViperMode(vm, option, viperInt, rowPosition);
                                }
                            });
                        } else {
                            setViperMode(vm, option, viperInt, rowPosition);
                        }

                    }
                });
            } else {
                if (userNotVip) {
                    showAcousticsDialog(new Action() {
                        @Override
                        public void call() {
                            setViperMode(vm, option, viperInt, rowPosition);
                        }
                    });
                } else {
                    setViperMode(vm, option, viperInt, rowPosition);
                }
            }
        } else {
            // Levels 1 and 2 are applied without any login or VIP check.
            setViperMode(vm, option, viperInt, rowPosition);
        }
    }

    private void handleKtvRecord(int rowPosition, int clickPosition, SetPlayOptionOneVm vm) {

        // Storage is written only when the clicked choice differs from the current one.
        // "ktv_record_open" stores true and any other choice stores false. The row is redrawn in
        // every case.
        String type = vm.getData().get(clickPosition).getType();

        if (!TextUtils.equals(vm.getCurrentPositionType(), type)) {
            AppCore.getInstance().getStorage().setKtvRecordState("ktv_record_open".equals(type));
        }

        vm.setCurrentPositionType(vm.getData().get(clickPosition).getType());
        adapter.notifyItemChanged(rowPosition);
    }

    private void handlePlayInBackground(int rowPosition, int clickPosition, SetPlayOptionOneVm vm) {
        // "play_in_the_background_OPEN" stores sleep timer value 1 and any other choice stores 2.
        // All of the writes happen on every click, and a toast appears only when the setting is
        // turned on.
        String type = vm.getData().get(clickPosition).getType();

        boolean isOpen = TextUtils.equals(type, "play_in_the_background_OPEN");

        AppCore.getInstance().getPlaylistStore().setSleepTimer(isOpen ? 1 : 2);
        vm.setCurrentPositionType(type);
        viewModel.getPresenter().setPlayInBackground(isOpen);

        adapter.notifyItemChanged(rowPosition);
        if (isOpen) {
            ToastHelper.showToast("部分设备可能不支持播放");
        }
    }

    private void handleViper(int rowPosition, int clickPosition, final SetPlayOptionOneVm vm) {
        // Clicking the choice that is already selected does nothing here, so no permission flow or
        // effect change runs.
        String type = vm.getData().get(clickPosition).getType();

        if (!TextUtils.equals(vm.getCurrentPositionType(), type)) {
            if (TextUtils.equals(type, "viper_HiFi_scene")) {
                // HIFI场景需要监测登录状态
                ensureViperPermission(vm, clickPosition, rowPosition);
            } else {
                // 此外常规的配置，根据选择改变对应的音效
                applyViperSettings(vm, clickPosition, rowPosition);
            }
        }
    }

    private void setViperMode(final SetPlayOptionOneVm vm, final SetPlayOptionVm option, int viperInt, int rowPosition) {
        // Marks the option as selected, passes the level to the presenter's setAcousticsType and
        // redraws the group row. It is reached only once any required checks have passed.
        vm.setCurrentPositionType(option.getType());
        viewModel.getPresenter().setAcousticsType(viperInt);
        adapter.notifyItemChanged(rowPosition);
    }


    private void showPlayerSetDialog() {
        // Ignores rapid repeat clicks so that the dialog is not stacked.
        if (ClickUtils.isFastClick()) {
            return;
        }

        PlayerSetDialog.create(getContext(), new ParamAction<Integer>() {
            @Override
            public void call(Integer integer) {
                updatePlayerSetTitle(integer);
                // The same integer sets the subtitle and is passed to setMvMode.
                AppManager.getInstance().setMvMode(integer);
            }
        }).show();
    }

    /**
     * 视频播放器配置
     */
    private void showVideoPlayerSetDialog() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        VideoPlayerSetDialog.newInstance(getContext(), new ParamAction<Integer>() {
            @Override
            public void call(Integer integer) {
                // The order is: update the subtitle, store the decoder, clear the forced media
                // player flag, then apply the MV setting.
                updateVideoPlayerTitle(integer);
                AppCore.getInstance().getStorage().setVideoDecoder(integer);
                AppCore.getInstance().getStorage().clearForciblyMediaplayer();
                //应用mv视频播放器类型
                AppManager.applyMvQualityForced();
            }
        }).show();
    }

    private void showAcousticsDialog(Action action) {
        // Returns without effect while the previous acoustics dialog is still showing. Otherwise a
        // new dialog replaces the field.
        if (acousticsDialog != null && acousticsDialog.isShowing()) {
            return;
        }

        acousticsDialog = AppManager.getInstance().getMainInterface().createCancelDialog(getContext(), aBoolean -> {
            // The action runs only on a true result, so cancelling leaves the selection unchanged.
            if (aBoolean) {
                action.call();
            }
        });
        acousticsDialog.show();
    }

    private void ensureViperPermission(final SetPlayOptionOneVm vm, final int clickPosition, final int rowPosition) {
        // Follows the same login, then VIP, flow as the S-quality acoustics level, but uses the
        // viper dialog and applyViperSettings.
        boolean userNotValid = !MusicPermissions.isCurrentUserValid();
        boolean userNotVip = !MusicPermissions.isCurrentNormalVip();
        if (userNotValid) {
            // 未登录时先登录，登录后若不是vip再弹出对话框
            AppManager.getInstance().getRefreshHandler().loginWithCallback(getContext(), new ParamAction<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (!MusicPermissions.isCurrentUserValid()) {
                        return;
                    }

                    if (!MusicPermissions.isCurrentNormalVip()) {
                        showViperDialog(new Action() {
                            @Override
                            public void call() {
                                applyViperSettings(vm, clickPosition, rowPosition);
                            }
                        });
                    } else {
                        applyViperSettings(vm, clickPosition, rowPosition);
                    }

                }
            });
        } else {
            if (userNotVip) {
                showViperDialog(new Action() {
                    @Override
                    public void call() {
                        applyViperSettings(vm, clickPosition, rowPosition);
                    }
                });
            } else {
                applyViperSettings(vm, clickPosition, rowPosition);
            }
        }
    }

    private void showViperDialog(Action action) {
        if (viperDialog != null && viperDialog.isShowing()) {
            return;
        }

        viperDialog = AppManager.getInstance().getMainInterface().createConfirmDialog(getContext(), aBoolean -> {
            // The dialog's boolean is ignored here. VIP status is checked when the result arrives,
            // and a user who is still not VIP leaves the selection unchanged.
            if (MusicPermissions.isCurrentNormalVip()) {
                action.call();
            }
        });
        viperDialog.show();
    }

    private void applyViperSettings(final SetPlayOptionOneVm vm, int clickPosition, int rowPosition) {
        // The row is marked and redrawn right away on the calling thread. The storage and player
        // calls run afterwards on the channel-cache scheduler.
        final SetPlayOptionVm option = vm.getData().get(clickPosition);
        final String viperType = option.getType();

        vm.setCurrentPositionType(option.getType());
        adapter.notifyItemChanged(rowPosition);

        final int code = viperTypeCode(viperType);
        Observable.just(code)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        int mode;
                        // Turning effects off restores CommonConstants.currentMode, and any other
                        // effect forces player mode 3. For example, "viper_pure_vocals" gives code
                        // 3 and mode 3, and with a stored player set of 1 this stores 3 and calls
                        // setPlayerCoding(3, true).
                        if (TextUtils.equals(viperType, "viper_closed")) {
                            mode = CommonConstants.currentMode;
                        } else {
                            mode = 3;
                        }

                        // Skips the storage write and the player call when the stored mode already
                        // matches.
                        if (mode != AppCore.getInstance().getStorage().getPlayerSet()) {
                            AppCore.getInstance().getStorage().setPlayerSet(mode);
                            MusicManager.getInstance().setPlayerCoding(mode, true);
                        }

                        AppCore.getInstance().getStorage().setViperEffect(code);
                        SettingInfoResponse.SettingInfoBean infoBean = AppCore.getInstance().getStorage().getSettingInfo();
                        // A nonzero code with settings info present passes the viper sound key.
                        // Code 0, or missing settings info, uses setViperEffectOnly, so
                        // "viper_closed" ends in setViperEffectOnly(0).
                        if (infoBean != null && code != 0) {
                            String key = infoBean.getViperSoundKey();
                            MusicManager.getInstance().setViperEffect(code, key);
                        } else {
                            MusicManager.getInstance().setViperEffectOnly(code);
                        }

                        return mode;
                    }
                })
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSubscribed(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // Posts the mode returned by map, not the effect code.
                        RxBusHelper.postSetPlaySet(new SetPlaySetEvent(integer));
                    }
                });
    }

    /**
     * Returns 1 to 4 for the four effects and 0 for "viper_closed". Any unmatched string also
     * returns 0. type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private int viperTypeCode(String type) {
        int code = 0;
        switch (type) {
            case "viper_3d_beauty":
                code = 1;
                break;
            case "viper_ultra_low_stress":
                code = 2;
                break;
            case "viper_pure_vocals":
                code = 3;
                break;
            case "viper_HiFi_scene":
                code = 4;
                break;
            case "viper_closed":
                code = 0;
                break;
        }
        return code;
    }

    private void handleWave(int position, int clickPosition, SetPlayOptionOneVm vm) {
        // Storage is written only when the choice changes. "wave_close" stores 1 and any other
        // choice stores 0, so closing stores the larger value. The row is redrawn in every case.
        String type = vm.getData().get(clickPosition).getType();
        if (!TextUtils.equals(vm.getCurrentPositionType(), type)) {
            boolean isClose = "wave_close".equals(type);
            AppCore.getInstance().getStorage().setWaveSet(isClose ? 1 : 0);
        }

        vm.setCurrentPositionType(vm.getData().get(clickPosition).getType());
        adapter.notifyItemChanged(position);
    }

    /**
     * 播放选项卡
     */
    public static PlayOptionFragment newInstance(int optionType) {
        // The type goes into the arguments rather than a field, because the framework restores
        // arguments when it recreates the fragment, and initData reads it back from there.
        Bundle bundle = new Bundle();
        PlayOptionFragment fragment = new PlayOptionFragment();
        bundle.putInt(OPTION_TYPE_KEY, optionType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
