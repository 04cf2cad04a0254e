/*
 * Stores player, audio-effect, download and network settings in one named key-value store, giving
 * each setting a typed getter with a built-in default and usually a matching setter. Most
 * accessors pass a string key to an inherited BasePreferenceStore method (getBoolean, getInt2,
 * getLong, getFloat, getString or the matching put method), so a value only round-trips when its
 * getter and setter use the identical key literal. One shared object is built lazily by
 * getInstance from the application's package name, which needs ContextProvider to hold a context
 * before the first call. A few accessors add logic: two flags branch on remove2, one number is
 * parsed from a stored string, one map is kept as JSON, and one check combines four effect flags.
 */
package app.player.prefs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.ContextProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed accessors over a single preference file; getters supply the default returned when the base
 * store has no value, and setters that return boolean pass back the base put result, while void
 * setters discard it.
 */
public class PlayerSettings extends BasePreferenceStore {
    /**
     * Lazily created shared object, read and assigned inside the synchronized getInstance; it is
     * public and volatile, so code outside that method can also see or replace it.
     */
    public static volatile PlayerSettings instance;
    /**
     * Store name handed to the base constructor, kept so getPrefsName can report which file this
     * object reads.
     */
    public String prefsName;
    /**
     * Null until isUseKgNotification first takes its fallback branch; within this class it is only
     * ever assigned true, so once set that branch keeps returning true.
     */
    public Boolean kgNotificationCache;

    /**
     * Builds a store for any file name; settings written through one name are not visible through
     * another, so callers wanting the shared settings should use getInstance.
     */
    public PlayerSettings(String prefsName) {
        super(prefsName);
        this.prefsName = prefsName;
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one object; the file name is
     * the package name plus "_preferences" (package "a.b" gives "a.b_preferences"), and the call
     * fails if ContextProvider has no context yet.
     */
    public static synchronized PlayerSettings getInstance() {
        if (instance == null) {
            String pkgName = ContextProvider.get().getContext().getPackageName();
            instance = new PlayerSettings(pkgName + "_preferences");
        }
        return instance;
    }

    /**
     * Key is spelled "viepr_..." here, in setSplashUsedUpdateTime and in PrefKeys; renaming it in
     * only one place would make existing stored times unreadable.
     */
    public long getSplashUsedUpdateTime() {
        return getLong("viepr_splash_used_updatetime", 0L);
    }

    /**
     * Returns true without touching the store.
     */
    public boolean isSupported() {
        return true;
    }

    public boolean isAutoDownloadAvatar() {
        return getBoolean("AUTO_DOWNLOAD_AVATAR", true);
    }

    /**
     * Integer settings go through getInt2 and putInt2 throughout this class, so a key must keep
     * one type; reading an int key with getLong or getString depends on how the base store handles
     * a type mismatch.
     */
    public int getVipLoadSinger() {
        return getInt2("vip_load_singer", 0);
    }

    public long getLossAudioFocusTime() {
        return getLong("LOSS_AUDIO_FOCUS_TIME", 0L);
    }

    /**
     * Defaults to "AUTO", the same value as Quality.QUALITY_AUTO.
     */
    public String getNetplayType() {
        return getString("NETPLAY_TYPE_KEY", "AUTO");
    }

    public boolean isAutoDownloadSong() {
        return getBoolean("AUTO_DOWNLOAD_SONG", false);
    }

    public int getViperMoreCount() {
        return getInt2("VIPER_MORE_COUNT", 0);
    }

    public boolean isAutoRotateIcon() {
        return getBoolean("AUTO_ROTATE_ICON", true);
    }

    public boolean isAutoTingVideoAd() {
        return getBoolean("AUTO_TING_VIDEOAD", true);
    }

    /**
     * The key "NORMAO_EQ_OPEN_STATE" is shared with setNormalEqOpen and PrefKeys and must stay
     * spelled identically in all three for values to round-trip.
     */
    public boolean isNormalEqOpen() {
        return getBoolean("NORMAO_EQ_OPEN_STATE", false);
    }

    public boolean isClearVoice() {
        return getBoolean("is_clear_voice", false);
    }

    /**
     * Defaults to 1, as does getViperEqSelect, so both selections start at index 1 when nothing is
     * stored.
     */
    public int getNormalEqSelect() {
        return getInt2("normal_eq_select", 1);
    }

    public boolean isDynamicBass() {
        return getBoolean("is_dynamic_bass", false);
    }

    public boolean isOfflineMode() {
        return getBoolean("OFFLINE_MODE", false);
    }

    public boolean isIgnoreCertExpired() {
        return getBoolean("IGNORE_CERTEXPIREDORNOYETVALID", false);
    }

    /**
     * Paired with setPanoramaSetting, which writes the same key; the long default is returned
     * as-is when no value is stored.
     */
    public long getViperPanoramaSetting() {
        return getLong("viper_panorama_setting", 477955548689074L);
    }

    /**
     * The key spelling "panroama" matches setPanroamaExtraLimitCheck and
     * PrefKeys.KEY_PANORAMA_EXTRA_LIMIT_CHECK.
     */
    public boolean isPanoramaExtraLimitCheck() {
        return getBoolean("viper_panroama_extra_limit_check", false);
    }

    public int getPlatform() {
        return getInt2("PLATFORM", 0);
    }

    /**
     * The result depends on remove2 for the key: when it returns false the in-memory cache
     * decides, otherwise the stored boolean is read with default true, so with nothing stored both
     * paths give true.
     */
    public boolean isUseKgNotification() {
        // no stored value yet: fall back to the cached default
        if (!remove2("USE_KG_NOTIFICATION")) {
            // Lazily fills the cache without locking; two threads racing here both write true, so
            // the result is the same either way.
            if (kgNotificationCache == null) {
                kgNotificationCache = true;
            }
            return kgNotificationCache;
        }
        // Reached only when remove2 returned true; a stored false written by setUseKgNotification
        // is returned here.
        return getBoolean("USE_KG_NOTIFICATION", true);
    }

    public int getRadioCacheNum() {
        // Stored as a string and parsed on every call: with no value the default "20" gives 20,
        // while a stored non-numeric string makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getString("RADIO_CACHE_NUM_KEY", "20"));
    }

    public boolean isDjBluetoothColorful() {
        return getBoolean("viper_dj_bluetooth_colorful", false);
    }

    /**
     * Returns 0 when no time has been written by setRefreshTokenLastUpdateTime.
     */
    public long getRefreshTokenLastUpdateTime() {
        return getLong("REFRESH_TOKEN_LAST_UPDATE_TIME", 0L);
    }

    public boolean isEchoAutoEnable() {
        return getBoolean("viper_echo_auto_enable", false);
    }

    /**
     * Uses the correctly spelled "viper_splash_used", unlike the "viepr" key of the related
     * update-time setting.
     */
    public long getSplashUsed() {
        return getLong("viper_splash_used", 0L);
    }

    public boolean isWyfEffectEnable() {
        return getBoolean("IS_WYFEffectEnable", false);
    }

    public int getEqSurroundSound() {
        return getInt2("eq_surround_sound", 0);
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter state is shared between threads;
     * the time is formatted in the device's default time zone with minute precision as
     * year/month/day then 24-hour hour:minute, and getHearCalTime returns that string back.
     */
    public void recordHearCalTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        putString4("viper_hear_cal_time", simpleDateFormat.format(new Date()));
    }

    public String getCustomVipViperPath() {
        return getString("eq_custom_vip_viper_path", "");
    }

    public String getCustomVipViperVpfPath() {
        return getString("eq_custom_vip_viper_vpf_path", "");
    }

    /**
     * Defaults to 8 until setViper3dRotateSetting stores a value.
     */
    public int getViper3dRotateSetting() {
        return getInt2("viper_3d_rotate_setting", 8);
    }

    public String getArroomSceneId() {
        return getString("viper_arroom_scene_id", "viper_arroom_scene_id_concert");
    }

    /**
     * A negative default of -50 is returned when nothing is stored.
     */
    public int getAncientryValue() {
        return getInt2("viper_ancientry_value", -50);
    }

    /**
     * The car-related string getters default to null rather than "", so callers must handle null
     * before using these values.
     */
    public String getCarBrandName() {
        return getString("viper_car_brand_name", null);
    }

    public String getCarCurrentInfo() {
        return getString("viper_car_curent_info", null);
    }

    public String getCarName() {
        return getString("viper_car_name", null);
    }

    public boolean isCarOpen() {
        return getBoolean("viper_car_open_state", false);
    }

    public String getCarVpf() {
        return getString("viper_car_vpf", null);
    }

    public String getCommunityUploadDir() {
        return getString("viper_community_upload_dir", null);
    }

    /**
     * Unlike the car getters, this defaults to "" and never returns null for a missing value.
     */
    public String getCurrInfo() {
        return getString("viper_curr_info", "");
    }

    /**
     * Stored as a float; getEchoVolume reads the same key with default 4.0f.
     */
    public void setEchoVolume(float echoVolume) {
        putFloat2("viper_echo_volume", echoVolume);
    }

    public boolean isViperEqOpen() {
        return getBoolean("VIPER_EQ_OPEN_STATE", true);
    }

    /**
     * Tells a stored EQ string apart from the ten-zero default returned by getEqValue, which
     * callers cannot tell apart from a stored all-zero value by reading alone.
     */
    public boolean hasEqValue() {
        return hasKey("eq_value");
    }

    public int getViperEqSelect() {
        return getInt2("viper_eq_select", 1);
    }

    /**
     * Returns the base store's put result, unlike the void setters, which discard it.
     */
    public boolean setBvCustomValues(String bvCustomValues) {
        return putString4("BV_Custom_VALUES", bvCustomValues);
    }

    public float getEchoVolume() {
        return getFloat("viper_echo_volume", 4.0f);
    }

    /**
     * Writes the "viepr" key read by getSplashUsedUpdateTime.
     */
    public void setSplashUsedUpdateTime(long splashUsedUpdateTime) {
        putLong3("viepr_splash_used_updatetime", splashUsedUpdateTime);
    }

    public int getHeadsetCount() {
        return getInt2("viper_headset_count", 0);
    }

    public boolean setEqCustomValues(String eqCustomValues) {
        return putString4("EQ_Custom_VALUES", eqCustomValues);
    }

    public boolean isHearCalEnable() {
        return getBoolean("viper_hear_cal_enable", false);
    }

    /**
     * Writes the key read by getViperPanoramaSetting, despite the different method names.
     */
    public void setPanoramaSetting(long panoramaSetting) {
        putLong3("viper_panorama_setting", panoramaSetting);
    }

    public String getHearCalPath() {
        return getString("viper_hear_cal_path", "");
    }

    public String getEqCustomNames() {
        return getString("EQ_Custom_NAMES", "");
    }

    /**
     * Holds the formatted string written by recordHearCalTime, or "" if calibration time was never
     * recorded.
     */
    public String getHearCalTime() {
        return getString("viper_hear_cal_time", "");
    }

    public boolean setKgLogDebugFlag(int kgLogDebugFlag) {
        return putInt2("kglog_debug_flag", kgLogDebugFlag);
    }

    /**
     * Defaults to 50 when nothing is stored.
     */
    public int getHearGuard() {
        return getInt2("viper_hear_guard", 50);
    }

    public String getPrefsName() {
        return this.prefsName;
    }

    public String getVipIndexInfosJson() {
        return getString("VIPER_INDEX_INFOS_JSON", null);
    }

    public boolean setEqCustomViperPath(String eqCustomViperPath) {
        return putString4("eq_custom_viper_path", eqCustomViperPath);
    }

    /**
     * Integer default returned as-is when no value is stored.
     */
    public int getLpSetting() {
        return getInt2("viper_lp_setting", 514560);
    }

    public boolean setNormalEqSelect(int normalEqSelect) {
        return putInt2("normal_eq_select", normalEqSelect);
    }

    public String getPanoramaPath() {
        return getString("viper_panorama_path", null);
    }

    public void setClearVoice(boolean clearVoice) {
        putBoolean3("is_clear_voice", clearVoice);
    }

    public int getRecLocation() {
        return getInt2("viper_rec_location", 0);
    }

    public void setViper3dRotateSetting(int viper3dRotateSetting) {
        putInt2("viper_3d_rotate_setting", viper3dRotateSetting);
    }

    public int getRecentCommuOfficialCount() {
        return getInt2("viper_recent_commu_official_count", 0);
    }

    public void setAncientryValue(int ancientryValue) {
        putInt2("viper_ancientry_value", ancientryValue);
    }

    public int getRecentCommuUserCount() {
        return getInt2("viper_recent_commu_user_count", 0);
    }

    public boolean setViperEqSelect(int viperEqSelect) {
        return putInt2("viper_eq_select", viperEqSelect);
    }

    public int getRecentCount() {
        return getInt2("viper_recent_count", 0);
    }

    public void setArroomSceneId(String arroomSceneId) {
        putString4("viper_arroom_scene_id", arroomSceneId);
    }

    /**
     * The default is a JSON literal with a numeric timestamp and an info array of six objects,
     * each holding a name and an integer id from 0 to 5; setTagInfo replaces the whole string and
     * nothing here validates it as JSON.
     */
    public String getTagInfo() {
        return getString("viper_tag_info", "{\"timestamp\":1533265608,\"info\":[{\"name\":\"设备模拟\",\"id\":4},{\"name\":\"环绕\",\"id\":1},{\"name\":\"趣味\",\"id\":5},{\"name\":\"重低音\",\"id\":2},{\"name\":\"人声\",\"id\":3},{\"name\":\"其他\",\"id\":0}]}");
    }

    public void setCarBrandName(String carBrandName) {
        putString4("viper_car_brand_name", carBrandName);
    }

    public int getTunerCount() {
        return getInt2("viper_tuner_count", 0);
    }

    public void setLpSetting(int lpSetting) {
        putInt2("viper_lp_setting", lpSetting);
    }

    /**
     * Integer default returned until setVirtualSurroundSetting writes the key.
     */
    public int getVirtualSurroundSetting() {
        return getInt2("viper_virtual_surround_setting", 16777266);
    }

    public void setRecLocation(int recLocation) {
        putInt2("viper_rec_location", recLocation);
    }

    /**
     * Reads "viper_vir_surround_song_volume" with default 100, while getWelneNixVolume reads
     * "viper_vir_surround_volume" with default 50; the setters write the same two keys.
     */
    public int getWelneNixSongVolume() {
        return getInt2("viper_vir_surround_song_volume", 100);
    }

    public void setCarVpf(String carVpf) {
        putString4("viper_car_vpf", carVpf);
    }

    public int getWelneNixVolume() {
        return getInt2("viper_vir_surround_volume", 50);
    }

    public void setAdToastPlayerPanorama(boolean adToastPlayerPanorama) {
        putBoolean3("viper_ad_toast_player_panorama", adToastPlayerPanorama);
    }

    /**
     * Defaults to "" rather than null; setWifiMacAddress stores whatever string it is given.
     */
    public String getWifiMacAddress() {
        return getString("wifi_macaddr", "");
    }

    public boolean setCurrInfo(String currInfo) {
        return putString4("viper_curr_info", currInfo);
    }

    public boolean hasCancelLossAudioFocusDialog() {
        return getBoolean("HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG", false);
    }

    public void setDjBluetoothColorful(boolean djBluetoothColorful) {
        putBoolean3("viper_dj_bluetooth_colorful", djBluetoothColorful);
    }

    /**
     * When remove2 returns false this always yields true, but when it returns true and nothing is
     * stored the getBoolean default gives false, so the two paths disagree for a missing value.
     */
    public boolean shouldContinuePlayWhenInterrupt() {
        if (!remove2("CONTINUE_PLAY_WHEN_INTERRUPT")) {
            return true;
        }
        return getBoolean("CONTINUE_PLAY_WHEN_INTERRUPT", false);
    }

    public void setVirtualSurroundSetting(int virtualSurroundSetting) {
        putInt2("viper_virtual_surround_setting", virtualSurroundSetting);
    }

    public boolean isAllowHeadset() {
        return getBoolean("ALLOW_HEADSET", true);
    }

    public void setPanoramaPath(String panoramaPath) {
        putString4("viper_panorama_path", panoramaPath);
    }

    public boolean isMobileTrafficNotice() {
        return getBoolean("MOBILE_TRAFFIC_NOTICE", true);
    }

    public int getKgLogDebugFlag() {
        return getInt2("kglog_debug_flag", 0);
    }

    public boolean isAutoCloseHifiEqWhenLogin() {
        return getBoolean("auto_close_hifi_eq_when_login", false);
    }

    public boolean setWifiMacAddress(String wifiMacAddress) {
        return putString4("wifi_macaddr", wifiMacAddress);
    }

    public boolean isAdToastPlayerPanorama() {
        return getBoolean("viper_ad_toast_player_panorama", true);
    }

    /**
     * Stores the flag read by shouldContinuePlayWhenInterrupt, which consults it only when remove2
     * returns true.
     */
    public boolean setContinuePlayWhenInterrupt(boolean continuePlayWhenInterrupt) {
        return putBoolean3("CONTINUE_PLAY_WHEN_INTERRUPT", continuePlayWhenInterrupt);
    }

    public boolean isAmbientSoundOpen() {
        return getBoolean("viper_ambient_sound_open_state", false);
    }

    public boolean setEqCustomNames(String eqCustomNames) {
        return putString4("EQ_Custom_NAMES", eqCustomNames);
    }

    public void setAmbientSoundOpen(boolean ambientSoundOpen) {
        putBoolean3("viper_ambient_sound_open_state", ambientSoundOpen);
    }

    public boolean setAutoCloseHifiEqWhenLogin(boolean autoCloseHifiEqWhenLogin) {
        return putBoolean3("auto_close_hifi_eq_when_login", autoCloseHifiEqWhenLogin);
    }

    public boolean setDownloadType(String downloadType) {
        return putString4("DOWNLOAD_TYPE_KEY", downloadType);
    }

    public void setSplashUsed(long splashUsed) {
        putLong3("viper_splash_used", splashUsed);
    }

    public boolean setEqCustomViperName(String eqCustomViperName) {
        return putString4("eq_custom_viper_name", eqCustomViperName);
    }

    public boolean setViperMoreCount(int viperMoreCount) {
        return putInt2("VIPER_MORE_COUNT", viperMoreCount);
    }

    public boolean setEqCustomViperVpfPath(String eqCustomViperVpfPath) {
        return putString4("eq_custom_viper_vpf_path", eqCustomViperVpfPath);
    }

    public String getDeviceExcuseLoginInfo() {
        return getString("DEVICE_EXCUSE_LOGIN_INFO", null);
    }

    public boolean setNetplayType(String netplayType) {
        return putString4("NETPLAY_TYPE_KEY", netplayType);
    }

    public boolean setCustomVipViperPath(String customVipViperPath) {
        return putString4("eq_custom_vip_viper_path", customVipViperPath);
    }

    public boolean setCustomVipViperVpfPath(String customVipViperVpfPath) {
        return putString4("eq_custom_vip_viper_vpf_path", customVipViperVpfPath);
    }

    public void setHeadsetCount(int headsetCount) {
        putInt2("viper_headset_count", headsetCount);
    }

    /**
     * Short-circuits left to right; with an empty store isNormalEqOpen is false and isViperEqOpen
     * defaults to true, so the result is true and the car and ambient flags are never read.
     */
    public boolean isAnyEffectEnabled() {
        return isNormalEqOpen() || isViperEqOpen() || isCarOpen() || isAmbientSoundOpen();
    }

    public void setCarCurrentInfo(String carCurrentInfo) {
        putString4("viper_car_curent_info", carCurrentInfo);
    }

    public void setCarName(String carName) {
        putString4("viper_car_name", carName);
    }

    public String getCustomViperPath() {
        return getString("eq_custom_viper_path", "");
    }

    public void setCommunityUploadDir(String communityUploadDir) {
        putString4("viper_community_upload_dir", communityUploadDir);
    }

    public void setCarOpen(boolean carOpen) {
        putBoolean3("viper_car_open_state", carOpen);
    }

    public void setTunerCount(int tunerCount) {
        putInt2("viper_tuner_count", tunerCount);
    }

    public boolean setViperEqOpen(boolean viperEqOpen) {
        return putBoolean3("VIPER_EQ_OPEN_STATE", viperEqOpen);
    }

    public void setEchoAutoEnable(boolean echoAutoEnable) {
        putBoolean3("viper_echo_auto_enable", echoAutoEnable);
    }

    public void setTagInfo(String tagInfo) {
        putString4("viper_tag_info", tagInfo);
    }

    public void setHearCalEnable(boolean hearCalEnable) {
        putBoolean3("viper_hear_cal_enable", hearCalEnable);
    }

    public boolean setEqChannelBalance(int eqChannelBalance) {
        return putInt2("eq_channel_balance", eqChannelBalance);
    }

    public boolean setAllowHeadset(boolean allowHeadset) {
        return putBoolean3("ALLOW_HEADSET", allowHeadset);
    }

    public boolean setMobileTrafficNotice(boolean mobileTrafficNotice) {
        return putBoolean3("MOBILE_TRAFFIC_NOTICE", mobileTrafficNotice);
    }

    public boolean setLossAudioFocusTime(long lossAudioFocusTime) {
        return putLong3("LOSS_AUDIO_FOCUS_TIME", lossAudioFocusTime);
    }

    public String getBvCustomValues() {
        return getString("BV_Custom_VALUES", "");
    }

    public boolean setAutoDownloadAvatar(boolean autoDownloadAvatar) {
        return putBoolean3("AUTO_DOWNLOAD_AVATAR", autoDownloadAvatar);
    }

    public boolean setEqValue(String eqValue) {
        return putString4("eq_value", eqValue);
    }

    public void setVipLoadSinger(int vipLoadSinger) {
        putInt2("vip_load_singer", vipLoadSinger);
    }

    public boolean setAutoRotateIcon(boolean autoRotateIcon) {
        return putBoolean3("AUTO_ROTATE_ICON", autoRotateIcon);
    }

    public boolean setAutoTingVideoAd(boolean autoTingVideoAd) {
        return putBoolean3("AUTO_TING_VIDEOAD", autoTingVideoAd);
    }

    public void setPlatform(int platform) {
        putInt2("PLATFORM", platform);
    }

    public long getDeviceExcuseLoginInfoLastUpdate() {
        return getLong("DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE", 0L);
    }

    public void setDynamicBass(boolean dynamicBass) {
        putBoolean3("is_dynamic_bass", dynamicBass);
    }

    public boolean setHasCancelLossAudioFocusDialog(boolean hasCancelLossAudioFocusDialog) {
        return putBoolean3("HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG", hasCancelLossAudioFocusDialog);
    }

    public String getDownloadType() {
        return getString("DOWNLOAD_TYPE_KEY", "AUTO");
    }

    /**
     * The default holds ten zeros, each followed by a comma; String.split(",") drops the trailing
     * empty piece and yields ten entries.
     */
    public String getEqValue() {
        return getString("eq_value", "0,0,0,0,0,0,0,0,0,0,");
    }

    /**
     * Writes the "panroama" key read by isPanoramaExtraLimitCheck.
     */
    public void setPanroamaExtraLimitCheck(boolean panoramaExtraLimitCheck) {
        putBoolean3("viper_panroama_extra_limit_check", panoramaExtraLimitCheck);
    }

    public void setRecentCommuOfficialCount(int recentCommuOfficialCount) {
        putInt2("viper_recent_commu_official_count", recentCommuOfficialCount);
    }

    public String getCustomViperVpfPath() {
        return getString("eq_custom_viper_vpf_path", "");
    }

    public void setRecentCount(int recentCount) {
        putInt2("viper_recent_count", recentCount);
    }

    public void setHearCalPath(String hearCalPath) {
        putString4("viper_hear_cal_path", hearCalPath);
    }

    public boolean setVipIndexInfosJson(String vipIndexInfosJson) {
        return putString4("VIPER_INDEX_INFOS_JSON", vipIndexInfosJson);
    }

    public void setWelneNixSongVolume(int welneNixSongVolume) {
        putInt2("viper_vir_surround_song_volume", welneNixSongVolume);
    }

    public void setWelneNixVolume(int welneNixVolume) {
        putInt2("viper_vir_surround_volume", welneNixVolume);
    }

    public boolean setEqBassBoost(int eqBassBoost) {
        return putInt2("eq_bass_boost", eqBassBoost);
    }

    public void setDeviceStatusLastUpdateTime(long deviceStatusLastUpdateTime) {
        putLong3("DEVICE_STATUS_LAST_UPDATE_TIME", deviceStatusLastUpdateTime);
    }

    public boolean setEqSurroundSound(int eqSurroundSound) {
        return putInt2("eq_surround_sound", eqSurroundSound);
    }

    /**
     * Paired with getDefaultQualitySelect, whose default of -1 lies outside any index a caller
     * would store.
     */
    public boolean setDefaultQualitySelect(int defaultQualitySelect) {
        return putInt2("DEFAULT_QUALITY_SELECT", defaultQualitySelect);
    }

    /**
     * Defaults to 50 until setEqChannelBalance stores a value.
     */
    public int getEqChannelBalance() {
        return getInt2("eq_channel_balance", 50);
    }

    public void setDeviceExcuseLoginInfo(String deviceExcuseLoginInfo) {
        putString4("DEVICE_EXCUSE_LOGIN_INFO", deviceExcuseLoginInfo);
    }

    public void setRefreshTokenLastUpdateTime(long refreshTokenLastUpdateTime) {
        putLong3("REFRESH_TOKEN_LAST_UPDATE_TIME", refreshTokenLastUpdateTime);
    }

    public String getEqCustomValues() {
        return getString("EQ_Custom_VALUES", "");
    }

    public boolean setAutoDownloadSong(boolean autoDownloadSong) {
        return putBoolean3("AUTO_DOWNLOAD_SONG", autoDownloadSong);
    }

    public int getDefaultQualitySelect() {
        return getInt2("DEFAULT_QUALITY_SELECT", -1);
    }

    public boolean isDeviceAllowDownload() {
        return getBoolean("DEVICE_ALLOW_DOWNLOAD", false);
    }

    /**
     * Expects JSON for a map from integer keys to strings; nothing is parsed until
     * getHttpBaseUrlProxyMap reads it, so malformed input surfaces only on read.
     */
    public void setHttpBaseUrlProxyMap(String httpBaseUrlProxyMapJson) {
        putString4("HTTP_BASE_URL_PROXY_MAP", httpBaseUrlProxyMapJson);
    }

    public void setDeviceAllowDownload(boolean deviceAllowDownload) {
        putBoolean3("DEVICE_ALLOW_DOWNLOAD", deviceAllowDownload);
    }

    public long getDeviceStatusLastUpdateTime() {
        return getLong("DEVICE_STATUS_LAST_UPDATE_TIME", 0L);
    }

    public long getDeviceTimestampOffset() {
        return getLong("DEVICE_TIMESTAMP_OFFSET", 0L);
    }

    public void setIgnoreCertExpired(boolean ignoreCertExpired) {
        putBoolean3("IGNORE_CERTEXPIREDORNOYETVALID", ignoreCertExpired);
    }

    public boolean setOfflineMode(boolean offlineMode) {
        return putBoolean3("OFFLINE_MODE", offlineMode);
    }

    public String getEqCustomViperName() {
        return getString("eq_custom_viper_name", "");
    }

    public boolean setUseKgNotification(boolean useKgNotification) {
        return putBoolean3("USE_KG_NOTIFICATION", useKgNotification);
    }

    public void setRecentCommuUserCount(int recentCommuUserCount) {
        putInt2("viper_recent_commu_user_count", recentCommuUserCount);
    }

    public int getForceMvPlayerDecodeType() {
        return getInt2("FORCE_MVPLAYER_DECODE_TYPE", 0);
    }

    /**
     * A missing or empty string gives a new empty HashMap on each call; otherwise Gson parses the
     * stored JSON, for example {"1":"x"} becomes a map from 1 to "x", and malformed JSON or a key
     * that is not an integer makes Gson throw.
     */
    public Map<Integer, String> getHttpBaseUrlProxyMap() {
        String json = getString("HTTP_BASE_URL_PROXY_MAP", "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic HashMap<Integer, String> type
            // that erasure would otherwise lose, so Gson converts the JSON object keys to Integer.
            return new Gson().fromJson(json, new TypeToken<HashMap<Integer, String>>() {
            }.getType());
        }
        return new HashMap<>();
    }

    /**
     * Stored as a long and narrowed to int; with nothing stored the default 3000 is returned, and
     * a stored long outside the int range would wrap on the cast.
     */
    public int getHttpConnectTimeout() {
        return (int) getLong("HTTP_CONNECT_TIMEOUT", 3000L);
    }

    public int getHttpReadTimeout() {
        return (int) getLong("HTTP_READ_TIMEOUT", 3000L);
    }

    public void setWyfEffectEnable(boolean wyfEffectEnable) {
        putBoolean3("IS_WYFEffectEnable", wyfEffectEnable);
    }

    public void setDeviceExcuseLoginInfoLastUpdate(long deviceExcuseLoginInfoLastUpdate) {
        putLong3("DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE", deviceExcuseLoginInfoLastUpdate);
    }

    public void setDeviceTimestampOffset(long deviceTimestampOffset) {
        putLong3("DEVICE_TIMESTAMP_OFFSET", deviceTimestampOffset);
    }

    public int getEqBassBoost() {
        return getInt2("eq_bass_boost", 0);
    }

    public void setForceMvPlayerDecodeType(int forceMvPlayerDecodeType) {
        putInt2("FORCE_MVPLAYER_DECODE_TYPE", forceMvPlayerDecodeType);
    }

    /**
     * The int widens to long so the stored type matches the getLong read in getHttpConnectTimeout.
     */
    public void setHttpConnectTimeout(int httpConnectTimeout) {
        putLong3("HTTP_CONNECT_TIMEOUT", httpConnectTimeout);
    }

    /**
     * Same widening as the connect timeout, read back by getHttpReadTimeout.
     */
    public void setHttpReadTimeout(int httpReadTimeout) {
        putLong3("HTTP_READ_TIMEOUT", httpReadTimeout);
    }

    public boolean setAutoDownloadLyric(boolean autoDownloadLyric) {
        return putBoolean3("AUTO_DOWNLOAD_LYRIC", autoDownloadLyric);
    }

    /**
     * Writes the "NORMAO" key read by isNormalEqOpen and checked first by isAnyEffectEnabled.
     */
    public boolean setNormalEqOpen(boolean normalEqOpen) {
        return putBoolean3("NORMAO_EQ_OPEN_STATE", normalEqOpen);
    }

    /**
     * Stores the value getHearGuard returns in place of its default of 50.
     */
    public void setHearGuard(int hearGuard) {
        putInt2("viper_hear_guard", hearGuard);
    }

    /**
     * Key names collected as constants, while the accessors above use their own string literals
     * rather than these fields, so changing a key here does not change what any accessor reads or
     * writes and the two must be edited together.
     */
    public interface PrefKeys {
        public static final String KEY_ALLOW_HEADSET = "ALLOW_HEADSET";
        public static final String KEY_AMBIENT_SOUND_OPEN_STATE = "viper_ambient_sound_open_state";
        public static final String KEY_ANCIENTRY_VALUE = "viper_ancientry_value";
        public static final String KEY_ARROOM_SCENE_ID = "viper_arroom_scene_id";
        public static final String KEY_AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN = "auto_close_hifi_eq_when_login";
        public static final String KEY_AUTO_DOWNLOAD_AVATAR = "AUTO_DOWNLOAD_AVATAR";
        public static final String KEY_AUTO_DOWNLOAD_LYRIC = "AUTO_DOWNLOAD_LYRIC";
        public static final String KEY_AUTO_DOWNLOAD_SONG = "AUTO_DOWNLOAD_SONG";
        public static final String KEY_AUTO_ROTATE_ICON = "AUTO_ROTATE_ICON";
        public static final String KEY_AUTO_TING_VIDEO_AD = "AUTO_TING_VIDEOAD";
        public static final String KEY_DEVICE_ALLOW_DOWNLOAD = "DEVICE_ALLOW_DOWNLOAD";
        public static final String KEY_DEVICE_EXCUSE_LOGIN_INFO = "DEVICE_EXCUSE_LOGIN_INFO";
        public static final String KEY_DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE = "DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE";
        public static final String KEY_DEVICE_STATUS_LAST_UPDATE_TIME = "DEVICE_STATUS_LAST_UPDATE_TIME";
        public static final String KEY_DEVICE_TIMESTAMP_OFFSET = "DEVICE_TIMESTAMP_OFFSET";
        public static final String KEY_DJ_BLUETOOTH_COLORFUL = "viper_dj_bluetooth_colorful";
        public static final String KEY_DJ_FLASH_STYLE = "viper_dj_flash_style";
        public static final String KEY_DJ_STYLE = "viper_dj_style";
        public static final String KEY_DOWNLOAD_TYPE = "DOWNLOAD_TYPE_KEY";
        public static final String KEY_HEAR_GUARD = "viper_hear_guard";
        public static final String KEY_DEFAULT_SONG_QUALITY = "DEFAULT_SONG_QUALITY";
        public static final String KEY_DYNAMIC_BASS = "is_dynamic_bass";
        public static final String KEY_EQ_BASS_BOOST = "eq_bass_boost";
        public static final String KEY_EQ_CHANNEL_BALANCE = "eq_channel_balance";
        public static final String KEY_EQ_CUSTOM_NAMES = "EQ_Custom_NAMES";
        public static final String KEY_EQ_CUSTOM_VALUES = "EQ_Custom_VALUES";
        public static final String KEY_EQ_SURROUND_SOUND = "eq_surround_sound";
        public static final String KEY_EQ_VALUE = "eq_value";
        public static final String KEY_FORCE_MVPLAYER_DECODE_TYPE = "FORCE_MVPLAYER_DECODE_TYPE";
        public static final String KEY_HEAR_CAL_ENABLE = "viper_hear_cal_enable";
        public static final String KEY_HEAR_CAL_PATH = "viper_hear_cal_path";
        public static final String KEY_HEAR_CAL_TIME = "viper_hear_cal_time";
        public static final String KEY_HTTP_BASE_URL_PROXY_MAP = "HTTP_BASE_URL_PROXY_MAP";
        public static final String KEY_HTTP_CONNECT_TIMEOUT = "HTTP_CONNECT_TIMEOUT";
        public static final String KEY_HTTP_READ_TIMEOUT = "HTTP_READ_TIMEOUT";
        public static final String KEY_KGLOG_DEBUG_FLAG = "kglog_debug_flag";
        public static final String KEY_LOSS_AUDIO_FOCUS_TIME = "LOSS_AUDIO_FOCUS_TIME";
        public static final String KEY_LP_SETTING = "viper_lp_setting";
        public static final String KEY_MOBILE_TRAFFIC_NOTICE = "MOBILE_TRAFFIC_NOTICE";
        public static final String KEY_NETPLAY_TYPE = "NETPLAY_TYPE_KEY";
        public static final String KEY_NORMAL_EQ_OPEN_STATE = "NORMAO_EQ_OPEN_STATE";
        public static final String KEY_NORMAL_EQ_SELECT = "normal_eq_select";
        public static final String KEY_OFFLINE_MODE = "OFFLINE_MODE";
        public static final String KEY_PANORAMA_EXTRA_LIMIT_CHECK = "viper_panroama_extra_limit_check";
        public static final String KEY_PANORAMA_PATH = "viper_panorama_path";
        public static final String KEY_PANORAMA_SETTING = "viper_panorama_setting";
        public static final String KEY_PLATFORM = "PLATFORM";
        public static final String KEY_RADIO_CACHE_NUM = "RADIO_CACHE_NUM_KEY";
        public static final String KEY_RECENT_COMMU_OFFICIAL_COUNT = "viper_recent_commu_official_count";
        public static final String KEY_RECENT_COMMU_USER_COUNT = "viper_recent_commu_user_count";
        public static final String KEY_RECENT_COUNT = "viper_recent_count";
        public static final String KEY_REC_LOCATION = "viper_rec_location";
        public static final String KEY_REFRESH_TOKEN_LAST_UPDATE_TIME = "REFRESH_TOKEN_LAST_UPDATE_TIME";
        public static final String KEY_SPLASH_USED = "viper_splash_used";
        public static final String KEY_SPLASH_USED_UPDATE_TIME = "viepr_splash_used_updatetime";
        public static final String KEY_TAG_INFO = "viper_tag_info";
        public static final String KEY_TUNER_COUNT = "viper_tuner_count";
        public static final String KEY_USE_KG_NOTIFICATION = "USE_KG_NOTIFICATION";
        public static final String KEY_V4A_ENABLE = "is_v4a_enable";
        public static final String KEY_VIP_LOAD_SINGER = "vip_load_singer";
        public static final String KEY_VIPER_EQ_SELECT = "viper_eq_select";
        public static final String KEY_VIPER_INDEX_INFOS_JSON = "VIPER_INDEX_INFOS_JSON";
        public static final String KEY_VIPER_MORE_COUNT = "VIPER_MORE_COUNT";
        public static final String KEY_WIFI_MAC_ADDRESS = "wifi_macaddr";
        public static final String KEY_WYF_EFFECT_ENABLE = "IS_WYFEffectEnable";
        public static final String KEY_CAR_VPF = "viper_car_vpf";
        public static final String KEY_CAR_CURRENT_INFO = "viper_car_curent_info";
        public static final String KEY_CURR_INFO = "viper_curr_info";
        public static final String KEY_ECHO_VOLUME = "viper_echo_volume";
        public static final String KEY_VIPER_EQ_OPEN_STATE = "VIPER_EQ_OPEN_STATE";
        public static final String KEY_BV_CUSTOM_VALUES = "BV_Custom_VALUES";
        public static final String KEY_ECHO_AUTO_ENABLE = "viper_echo_auto_enable";
        public static final String KEY_3D_ROTATE_SETTING = "viper_3d_rotate_setting";
        public static final String KEY_CAR_BRAND_NAME = "viper_car_brand_name";
        public static final String KEY_CAR_NAME = "viper_car_name";
        public static final String KEY_CAR_OPEN_STATE = "viper_car_open_state";
        public static final String KEY_CLEAR_VOICE = "is_clear_voice";
        public static final String KEY_EQ_CUSTOM_VIPER_NAME = "eq_custom_viper_name";
        public static final String KEY_EQ_CUSTOM_VIPER_PATH = "eq_custom_viper_path";
        public static final String KEY_EQ_CUSTOM_VIPER_VPF_PATH = "eq_custom_viper_vpf_path";
        public static final String KEY_AD_TOAST_PLAYER_PANORAMA = "viper_ad_toast_player_panorama";
        public static final String KEY_COMMUNITY_UPLOAD_DIR = "viper_community_upload_dir";
        public static final String KEY_COMMUNITY_USING_DEVICE = "viper_community_using_device";
        public static final String KEY_CONTINUE_PLAY_WHEN_INTERRUPT = "CONTINUE_PLAY_WHEN_INTERRUPT";
        public static final String KEY_DEFAULT_QUALITY_SELECT = "DEFAULT_QUALITY_SELECT";
        public static final String KEY_EQ_CUSTOM_VIP_VIPER_PATH = "eq_custom_vip_viper_path";
        public static final String KEY_EQ_CUSTOM_VIP_VIPER_VPF_PATH = "eq_custom_vip_viper_vpf_path";
        public static final String KEY_HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG = "HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG";
        public static final String KEY_HEADSET_COUNT = "viper_headset_count";
        public static final String KEY_IGNORE_CERT_EXPIRED = "IGNORE_CERTEXPIREDORNOYETVALID";
        public static final String KEY_VIRTUAL_SURROUND_SETTING = "viper_virtual_surround_setting";
        public static final String KEY_VIR_SURROUND_SONG_VOLUME = "viper_vir_surround_song_volume";
        public static final String KEY_VIR_SURROUND_VOLUME = "viper_vir_surround_volume";
    }

    /**
     * Quality names stored as strings; QUALITY_AUTO equals the "AUTO" default of getNetplayType
     * and getDownloadType.
     */
    public interface Quality {
        public static final String QUALITY_AUTO = "AUTO";
        public static final String QUALITY_HIGH = "HIGH";
        public static final String QUALITY_LOW = "LOW";
        public static final String QUALITY_SUPER_HIGH = "SUPER_HIGH";
    }
}
