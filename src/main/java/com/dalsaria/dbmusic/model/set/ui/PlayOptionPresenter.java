/*
 * Builds the option groups for a playback settings screen and tracks edits to four playback values
 * until the presenter is destroyed. loadOptions picks groups by page number and hands them to a
 * callback. Each group is a SetPlayOptionOneVm of SetPlayOptionVm rows whose type strings are the
 * constants below, and the selected row is named by passing one of those strings to
 * setCurrentPositionType. The setters change the current fields, and three of them also write the
 * store at once. On destroy, saveChanges compares current fields with their snapshots and, if any
 * differ and the user check passes, sends all four values in one request.
 */
package com.dalsaria.dbmusic.model.set.ui;

import androidx.annotation.DrawableRes;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;

import java.util.ArrayList;
import java.util.List;

import app.ui.anim.DateUtils;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.channel.ChannelFeatureProvider;
import app.rx.HttpObserver;
import app.util.call.ParamAction;

import io.reactivex.disposables.Disposable;

public class PlayOptionPresenter extends BasePresenter<PlayOptionContract.IView> implements PlayOptionContract.PlayOptionActions {

    /**
     * Row type keys: a group's selected row is found by matching the string given to
     * setCurrentPositionType against the type of a row built with the same constant, so both sides
     * must use these constants.
     */
    public static final String KTV_RECORD_CLOSE = "ktv_record_close";
    public static final String KTV_RECORD_OPEN = "ktv_record_open";

    /**
     * PLAY_IN_THE_BACKGROUND is the group type; the _OPEN and _CLOSE keys are the row types and
     * the only values its current position takes.
     */
    public static final String PLAY_IN_THE_BACKGROUND = "play_in_the_background";
    public static final String PLAY_IN_THE_BACKGROUND_OPEN = "play_in_the_background_OPEN";
    public static final String PLAY_IN_THE_BACKGROUND_CLOSE = "play_in_the_background_CLOSE";

    public static final String LYRICS_SCREENSAVER = "lyrics_screensaver";
    /**
     * These two are types of rows inside the LYRICS_SCREENSAVER group, not selection keys; their
     * values are shown in each row's right subtitle instead.
     */
    public static final String LYRICS_SCREENSAVER_TIME = "lyrics_screensaver_TIME";
    public static final String LYRICS_SCREENSAVER_TYPE = "lyrics_screensaver_type";

    public static final String CACHE = "cache";

    /**
     * PLAYER_SET, VIDEO_PLAYER_SET and CACHE each serve as both the group type and the type of
     * that group's single row.
     */
    public static final String PLAYER_SET = "player_set";
    public static final String VIDEO_PLAYER_SET = "video_player_set";

    public static final String MV = "mv";
    public static final String MV_PLAY_MV = "mv_play_mv";
    public static final String MV_PLAY_MUSIC = "mv_play_music";

    public static final String ACOUSTICS = "acoustics";
    public static final String ACOUSTICS_NORM = "acoustics_norm";
    public static final String ACOUSTICS_HIGH_QUALITY = "acoustics_high_quality";
    public static final String ACOUSTICS_S_QUALITY = "acoustics_S_quality";

    public static final String VIPERS = "vipers";
    public static final String VIPER_3D_BEAUTY = "viper_3d_beauty";
    public static final String VIPER_ULTRA_LOW_STRESS = "viper_ultra_low_stress";
    public static final String VIPER_PURE_VOCALS = "viper_pure_vocals";
    public static final String VIPER_HIFI_SCENE = "viper_HiFi_scene";
    public static final String VIPER_CLOSED = "viper_closed";


    public static final String WAVE = "wave";
    public static final String WAVE_CLOSE = "wave_close";
    public static final String WAVE_OPEN = "wave_open";

    public static final String KTV_RECORD = "ktv_record";

    /**
     * Current values, changed by the setters below. They are read from the store when the
     * presenter is created.
     */
    public boolean playInBackground;
    /**
     * Screensaver start delay, passed to DateUtils.formatChinese for display.
     */
    public int lyricsScreensaverTime;
    /**
     * Quality level: 2 maps to the high-quality row and 3 to the lossless row; any other value,
     * including 1, selects the standard row.
     */
    public int acousticsType;
    /**
     * Screensaver kind: 1, 2 and 3 get a label in the lyrics group; any other value shows an empty
     * right subtitle.
     */
    public int lyricsScreensaverType;

    //    初始状态保存
    public boolean savedPlayInBackground;
    /**
     * Snapshots taken when the presenter is created and again when the matching builder runs. A
     * value whose builder never ran keeps its stored snapshot, so it only counts as changed once
     * its setter assigns something other than the stored value.
     */
    public int savedScreensaverTime;
    public int savedAcousticsType;
    public int savedScreensaverType;

    /**
     * Reads each value once and makes it equal to its snapshot, so saveChanges sees nothing
     * changed until a setter assigns a different value. The background flag comes from isEnabled,
     * the delay from getSleepTimer, the kind from getVolume and the quality from getSpeed.
     */
    public PlayOptionPresenter(PlayOptionContract.IView iView) {
        super(iView);
        playInBackground = savedPlayInBackground = AppCore.getInstance().getPlaylistStore().isEnabled();
        lyricsScreensaverTime = savedScreensaverTime = AppCore.getInstance().getPlaylistStore().getSleepTimer();
        lyricsScreensaverType = savedScreensaverType = AppCore.getInstance().getPlaylistStore().getVolume();
        acousticsType = savedAcousticsType = AppCore.getInstance().getPlaylistStore().getSpeed();
    }

    /**
     * Option 1 gives the KTV recording group, 2 gives the audio player, video player, MV and
     * background groups in that display order, and 3 gives the lyrics screensaver group. Any other
     * value leaves the list empty, and the callback is still called with it.
     */
    @Override
    public void loadOptions(int option, ParamAction<List<SetPlayOptionBaseVm>> paramAction) {
        List<SetPlayOptionBaseVm> vms = new ArrayList<>();
        switch (option) {
            case 1:
                vms.add(buildKtvRecordOptions());
                break;
            case 2:
                vms.add(buildAudioPlayerOptions());
                vms.add(buildVideoPlayerOptions());
                vms.add(buildMvOptions());

                // On restricted channels the background-play group is not built, so
                // playInBackground and its snapshot keep the stored value.
                if (!ChannelFeatureProvider.getInstance().isRestrictedChannel()) {
                    vms.add(buildPlayInBackgroundOptions());
                }
                break;
            case 3:
                vms.add(buildLyricsScreensaverOptions());
                break;
        }
        // The callback runs synchronously before loadOptions returns, with a newly built list on
        // each call.
        paramAction.call(vms);
    }

    /**
     * The selected row follows the stored effect number through viperTypeToKey, for example 2
     * selects VIPER_ULTRA_LOW_STRESS; rows are listed from closed to HiFi.
     */
    private SetPlayOptionOneVm buildViperOptions() {
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(VIPERS);
        vm.setTitle("蝰蛇音效");
        vm.setSubTitle("");
        vm.setCurrentPositionType(viperTypeToKey(AppCore.getInstance().getStorage().getViperEffect()));

        List<SetPlayOptionVm> vms = new ArrayList<>();

        vms.add(createOption(VIPER_CLOSED, "关闭", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(VIPER_3D_BEAUTY, "3D丽音", "环绕立体声，自动适配音乐风格", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(VIPER_ULTRA_LOW_STRESS, "超低重音", "醇正澎湃重低音，智能防破音", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(VIPER_PURE_VOCALS, "纯净人声", "音色明亮通透，突出更多人声细节", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));

        SetPlayOptionVm setPlayOptionVm = createOption(VIPER_HIFI_SCENE, "HiFi现场", "演唱会声场效果，HiFI级音质体验", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
        // Only the HiFi row shows the left icon.
        setPlayOptionVm.setShowLeftIcon(true);
        vms.add(setPlayOptionVm);
        vm.setData(vms);

        return vm;
    }

    /**
     * 创建设置项
     */
    private SetPlayOptionVm createOption(String type, String name, String description, @DrawableRes int rightDrawable, @DrawableRes int rightDrawableFocus) {
        // Same as createOptionWithRightSubTitle with an empty right subtitle; builders that show a
        // value replace it afterwards with setRightSubTitle.
        return createOptionWithRightSubTitle(type, name, description, "", rightDrawable, rightDrawableFocus);
    }

    /**
     * Every row gets both the normal and the focused right icon; the type string is what
     * setCurrentPositionType is matched against.
     */
    private SetPlayOptionVm createOptionWithRightSubTitle(String type, String name, String description, String rightString, @DrawableRes int rightDrawable, @DrawableRes int rightDrawableFocus) {
        SetPlayOptionVm vm = new SetPlayOptionVm();
        vm.setType(type);
        vm.setTitle(name);
        vm.setRightSubTitle(rightString);
        vm.setSubTitle(description);
        vm.setRightIconId(rightDrawable);
        vm.setRightFocusIconId(rightDrawableFocus);
        return vm;
    }

    /**
     * 创建K歌录音设置项数据
     */
    private SetPlayOptionOneVm buildKtvRecordOptions() {
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(KTV_RECORD);
        vm.setTitle("K歌录音");
        vm.setSubTitle("如果K歌功能不能正常使用，可以尝试关闭录音");
        // A true recording state selects the open row, false the closed row.
        vm.setCurrentPositionType(AppCore.getInstance().getStorage().isKtvRecordState() ? KTV_RECORD_OPEN : KTV_RECORD_CLOSE);

        List<SetPlayOptionVm> vms = new ArrayList<>();
        vms.add(createOption(KTV_RECORD_CLOSE, "关闭", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(KTV_RECORD_OPEN, "打开", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vm.setData(vms);
        return vm;
    }

    /**
     * 音频解码
     */
    private SetPlayOptionOneVm buildAudioPlayerOptions() {
        // The group holds one row whose right subtitle names the stored audio decoder.
        SetPlayOptionOneVm setPlayOptionVm = new SetPlayOptionOneVm();
        setPlayOptionVm.setTitle("音乐播放器设置");
        setPlayOptionVm.setType(PLAYER_SET);
        SetPlayOptionVm setPlayOptionVm2 = createOption(PLAYER_SET, "音频解码方式", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> list = new ArrayList<>();
        list.add(setPlayOptionVm2);
        setPlayOptionVm.setData(list);
        setPlayOptionVm2.setShowRightView(true);

        // Stored audio decoder type: 1 is ijk, 2 is system, 3 is dalsaria. Any other value keeps
        // the ijk label assigned before the switch.
        int audioPlayerType = AppCore.getInstance().getStorage().getPlayerSet();
        String dbPlayer = ResourceUtils.getStringSafe(R.string.audio_player_ijk);
        switch (audioPlayerType) {
            case 1:
                dbPlayer = ResourceUtils.getStringSafe(R.string.audio_player_ijk);
                break;
            case 2:
                dbPlayer = ResourceUtils.getStringSafe(R.string.audio_player_system);
                break;
            case 3:
                dbPlayer = ResourceUtils.getStringSafe(R.string.audio_player_dalsaria);
                break;
            default:
                break;
        }
        setPlayOptionVm2.setRightSubTitle(dbPlayer);
        return setPlayOptionVm;
    }

    /**
     * 视频解码
     */
    private SetPlayOptionOneVm buildVideoPlayerOptions() {
        SetPlayOptionOneVm setPlayOptionVm = new SetPlayOptionOneVm();
        setPlayOptionVm.setTitle("MV播放器设置");
        setPlayOptionVm.setType(VIDEO_PLAYER_SET);
        SetPlayOptionVm setPlayOptionVm2 = createOption(VIDEO_PLAYER_SET, "视频解码方式", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> list = new ArrayList<>();
        list.add(setPlayOptionVm2);
        setPlayOptionVm.setData(list);
        setPlayOptionVm2.setShowRightView(true);

        // Stored video decoder: 0, 1 and 2 each pick their own label; any other value keeps the
        // auto label assigned on the next line.
        int videoType = AppCore.getInstance().getStorage().getVideoDecoder();
        String rightString = ResourceUtils.getStringSafe(R.string.video_player_auto);
        switch (videoType) {
            case 0:
                rightString = ResourceUtils.getStringSafe(R.string.video_player_auto);
                break;
            case 1:
                rightString = ResourceUtils.getStringSafe(R.string.video_player_system);
                break;
            case 2:
                rightString = ResourceUtils.getStringSafe(R.string.video_player_kugo);
                break;
            default:
                break;
        }
        setPlayOptionVm2.setRightSubTitle(rightString);
        return setPlayOptionVm;
    }


    /**
     * 后台播放音乐开关
     */
    private SetPlayOptionOneVm buildPlayInBackgroundOptions() {
        List<SetPlayOptionVm> playVmList = new ArrayList<>();
        SetPlayOptionOneVm playInBackgroundVm = new SetPlayOptionOneVm();
        playInBackgroundVm.setType(PLAY_IN_THE_BACKGROUND);
        playInBackgroundVm.setTitle("后台播放");
        playVmList.add(createOption(PLAY_IN_THE_BACKGROUND_OPEN, "开启", "回到桌面后可继续播放音乐", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        playVmList.add(createOption(PLAY_IN_THE_BACKGROUND_CLOSE, "关闭", "回到桌面后可停止播放音乐", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        playInBackgroundVm.setData(playVmList);

        // Re-reads the store and resets both the current flag and its snapshot, so saveChanges
        // counts the flag as changed only after a later setPlayInBackground call with a different
        // value.
        playInBackground = AppCore.getInstance().getPlaylistStore().isEnabled();
        savedPlayInBackground = playInBackground;
        playInBackgroundVm.setCurrentPositionType(playInBackground ? PLAY_IN_THE_BACKGROUND_OPEN : PLAY_IN_THE_BACKGROUND_CLOSE);
        return playInBackgroundVm;
    }


    /**
     * 歌词秀配置项
     */
    private SetPlayOptionOneVm buildLyricsScreensaverOptions() {
        List<SetPlayOptionVm> screenSaverVmList = new ArrayList<>();
        SetPlayOptionOneVm lyricsScreenSaverVm = new SetPlayOptionOneVm();
        lyricsScreenSaverVm.setType(LYRICS_SCREENSAVER);
        lyricsScreenSaverVm.setTitle("歌词秀");

        SetPlayOptionVm setPlayOptionVm2 = createOption(LYRICS_SCREENSAVER_TIME, "启动时间", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        setPlayOptionVm2.setShowRightView(true);
        // Resets the current delay and its snapshot from the store in the same way as the
        // background flag, before formatting it for the right subtitle.
        lyricsScreensaverTime = AppCore.getInstance().getPlaylistStore().getSleepTimer();
        savedScreensaverTime = lyricsScreensaverTime;
        setPlayOptionVm2.setRightSubTitle(DateUtils.formatChinese(lyricsScreensaverTime));
        screenSaverVmList.add(setPlayOptionVm2);

        SetPlayOptionVm setPlayOptionVm3 = createOption(LYRICS_SCREENSAVER_TYPE, "歌词秀类型", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        setPlayOptionVm3.setShowRightView(true);
        // The kind is reset from the store the same way; 1, 2 and 3 get a label, and any other
        // value, such as 0, leaves the subtitle empty.
        lyricsScreensaverType = AppCore.getInstance().getPlaylistStore().getVolume();
        savedScreensaverType = lyricsScreensaverType;
        String rightString = "";
        switch (lyricsScreensaverType) {
            case 1:
                rightString = "歌手秀";
                break;
            case 2:
                rightString = "动态秀";
                break;
            case 3:
                rightString = "磁带秀";
                break;
            default:
                break;
        }
        setPlayOptionVm3.setRightSubTitle(rightString);
        screenSaverVmList.add(setPlayOptionVm3);

        lyricsScreenSaverVm.setData(screenSaverVmList);
        return lyricsScreenSaverVm;
    }

    /**
     * Changes the flag that saveChanges compares and writes the store at once, encoding open as 1
     * and closed as 2, the same encoding the saveSetting request uses.
     */
    @Override
    public void setPlayInBackground(boolean open) {
        this.playInBackground = open;
        AppCore.getInstance().getPlaylistStore().setSleepTimer(open ? 1 : 2);
    }

    /**
     * No store write happens here, so the new kind only goes out with the saveChanges request.
     */
    @Override
    public void setScreensaverType(int type) {
        this.lyricsScreensaverType = type;
    }

    /**
     * Leaving the screen triggers the upload; saveChanges runs after super.onDestroy returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        saveChanges();
    }

    @Override
    public void saveChanges() {
        // With no valid current user, nothing is sent from this call.
        if (!MusicPermissions.isCurrentUserValid()) {
            return;
        }
        // The snapshots are copied into locals of the same names, so the fields themselves keep
        // their values; calling saveChanges again with the same edits sends the same request
        // again.
        int savedAcousticsType = this.savedAcousticsType;
        boolean savedPlayInBackground = this.savedPlayInBackground;
        int savedScreensaverType = this.savedScreensaverType;
        int savedScreensaverTime = this.savedScreensaverTime;
        // Example: stored quality 1, then setAcousticsType(3): only the quality differs, changed
        // becomes true, and the request carries 3 together with the unchanged flag, delay and
        // kind.
        boolean changed = false;
        if (savedPlayInBackground != playInBackground) {
            savedPlayInBackground = playInBackground;
            changed = true;
        }
        if (savedScreensaverTime != lyricsScreensaverTime) {
            savedScreensaverTime = lyricsScreensaverTime;
            changed = true;
        }
        if (savedScreensaverType != lyricsScreensaverType) {
            savedScreensaverType = lyricsScreensaverType;
            changed = true;
        }
        if (savedAcousticsType != acousticsType) {
            savedAcousticsType = acousticsType;
            changed = true;
        }
        if (changed) {
            // All four values go in one saveSetting call, the background flag as 1 for on and 2
            // for off, even when only one value changed.
            AppCore.getInstance()
                    .getDownloadStore()
                    .getSetApi()
                    .saveSetting(
                            savedAcousticsType,
                            savedPlayInBackground ? 1 : 2,
                            savedScreensaverTime,
                            savedScreensaverType
                    )
                    .subscribe(new HttpObserver<BaseHttpResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseHttpResponse httpResponse) {

                        }
                    });
        }
    }

    /**
     * Keeps the delay for saveChanges, stores it through setScreensaverStartTime and then stops
     * the screensaver, in that order on each call.
     */
    @Override
    public void setLyricsScreensaverTime(int time) {
        this.lyricsScreensaverTime = time;
        AppCore.getInstance().getPlaylistStore().setScreensaverStartTime(time);
        ScreensaverHelper.stopScreensaver();
    }

    /**
     * The quality is written with setSpeed, the same value the constructor and
     * buildAcousticsOptions read through getSpeed.
     */
    @Override
    public void setAcousticsType(int type) {
        this.acousticsType = type;
        AppCore.getInstance().getPlaylistStore().setSpeed(type);
    }

    /**
     * 音质选项
     */
    private SetPlayOptionOneVm buildAcousticsOptions() {
        SetPlayOptionOneVm setPlayOptionOneVm = new SetPlayOptionOneVm();
        setPlayOptionOneVm.setType(ACOUSTICS);
        List<SetPlayOptionVm> vms = new ArrayList<>();
        setPlayOptionOneVm.setTitle("音质选项");
        // Resets the current quality and its snapshot from the store; for example a stored 3
        // selects ACOUSTICS_S_QUALITY and a stored 0 falls through to ACOUSTICS_NORM.
        acousticsType = AppCore.getInstance().getPlaylistStore().getSpeed();
        savedAcousticsType = acousticsType;
        setPlayOptionOneVm.setCurrentPositionType(acousticsType == 2 ? ACOUSTICS_HIGH_QUALITY : acousticsType == 3 ? ACOUSTICS_S_QUALITY : ACOUSTICS_NORM);

        vms.add(createOption(ACOUSTICS_NORM, "标准品质", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(ACOUSTICS_HIGH_QUALITY, "高品质", "适合2M带宽以上", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        SetPlayOptionVm setPlayOptionVm = createOption(ACOUSTICS_S_QUALITY, "无损音质", "适合4M带宽以上，开通会员即可畅享极致品质", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
        // Only the lossless row shows the left icon.
        setPlayOptionVm.setShowLeftIcon(true);
        vms.add(setPlayOptionVm);

        setPlayOptionOneVm.setData(vms);
        return setPlayOptionOneVm;
    }

    /**
     * Maps stored effect numbers 0 to 4 onto the viper row keys; any other number returns
     * VIPER_CLOSED through the initial value.
     */
    private String viperTypeToKey(int viperType) {
        String type = VIPER_CLOSED;
        switch (viperType) {
            case 0:
                type = VIPER_CLOSED;
                break;
            case 1:
                type = VIPER_3D_BEAUTY;
                break;
            case 2:
                type = VIPER_ULTRA_LOW_STRESS;
                break;
            case 3:
                type = VIPER_PURE_VOCALS;
                break;
            case 4:
                type = VIPER_HIFI_SCENE;
                break;
        }
        return type;
    }


    private SetPlayOptionOneVm buildWaveOptions() {
        SetPlayOptionOneVm setPlayOptionOneVm = new SetPlayOptionOneVm();
        setPlayOptionOneVm.setType(WAVE);
        setPlayOptionOneVm.setTitle("频谱选项");
        setPlayOptionOneVm.setSubTitle("关闭后，歌词秀页面频谱效果将暂不显示");
        // The selected row follows the stored spectrum setting through waveTypeToKey.
        setPlayOptionOneVm.setCurrentPositionType(waveTypeToKey(AppCore.getInstance().getStorage().getWaveSet()));

        List<SetPlayOptionVm> vms = new ArrayList<>();
        vms.add(createOption(WAVE_CLOSE, "关闭", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(WAVE_OPEN, "打开", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        setPlayOptionOneVm.setData(vms);
        return setPlayOptionOneVm;
    }

    /**
     * A stored 0 means the spectrum is on; any other value, for example 1, selects WAVE_CLOSE.
     */
    private String waveTypeToKey(int waveType) {
        return waveType == 0 ? WAVE_OPEN : WAVE_CLOSE;
    }


    /**
     * 清理缓存
     */
    private SetPlayOptionOneVm buildCacheOptions() {
        // A single-row group; the row has no subtitle and only its right view is turned on.
        SetPlayOptionOneVm setPlayOptionOneVm = new SetPlayOptionOneVm();
        setPlayOptionOneVm.setTitle("缓存");
        setPlayOptionOneVm.setType(CACHE);
        SetPlayOptionVm setPlayOptionVm = createOption(CACHE, "清理缓存", "", R.drawable.icon_set_about_normal, R.drawable.icon_set_about_focus);
        List<SetPlayOptionVm> vms = new ArrayList<>();
        vms.add(setPlayOptionVm);
        setPlayOptionOneVm.setData(vms);
        setPlayOptionVm.setShowRightView(true);

        return setPlayOptionOneVm;
    }

    private SetPlayOptionOneVm buildMvOptions() {
        List<SetPlayOptionVm> vms = new ArrayList<>();
        SetPlayOptionOneVm vm = new SetPlayOptionOneVm();
        vm.setType(MV);
        vm.setTitle("MV");
        vms.add(createOption(MV_PLAY_MV, "优先播放MV", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vms.add(createOption(MV_PLAY_MUSIC, "优先播放音乐", "", R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus));
        vm.setData(vms);
        // A true MV priority selects the play-MV row, false the play-music row.
        vm.setCurrentPositionType(AppCore.getInstance().getStorage().isMvPriority() ? MV_PLAY_MV : MV_PLAY_MUSIC);
        return vm;
    }

}
