/*
 * Persists app settings and short-lived cache entries in the KeyValueStore given to the
 * constructor, mostly under fixed key names, with some keys suffixed by a user id, device id,
 * phone number or file path. Timed and daily cache entries keep companion keys holding their
 * lifetime or save time. The name of each such entry is appended to a list under "cache-key", so
 * clearCache can wipe them together. Model objects are stored as JSON via GsonHolder, and setting
 * info is also kept in a field so only the first read parses it.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.constants.CommonConstants;
import app.core.AppCore;
import app.core.DeviceInfo2;
import app.cache.util.DeviceInfo3;

/**
 * 轻量数据本地存储
 */
public class CacheInterfaceImpl implements CacheInterface {
    public static final String TAG = "CacheInterfaceImpl";
    public static final String USER_ID_KEY = "USER_ID";
    /**
     * Every read and write in this class goes through this store, so swapping the MMKV and
     * SharedPreferences implementations changes storage without touching any key names.
     */
    public KeyValueStore store;

    /**
     * Holds one Observable per key, created by the first addObserver for that key and handed out
     * by getObservable; entries are never removed from this map.
     */
    public Map<String, Observable> observers = new HashMap<>();

    public CacheInterfaceImpl(KeyValueStore store) {
        this.store = store;
    }

    /**
     * Deletes the value plus the companion keys written by both saveTimedCache and saveDailyCache,
     * whichever exist. The name stays in the "cache-key" list, so a later clearCache removes it
     * again, which has no further effect.
     */
    @SuppressLint("ApplySharedPref")
    public void removeCacheKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        store.remove(key);
        store.remove(key + "-time");
        store.remove(key + "-current_time");
        store.remove(key + "-day");
    }

    /**
     * 移除存储在内存中的key
     */
    @SuppressLint("ApplySharedPref")
    public void clearCache() {
        // The list is one string with names joined by a seven-ampersand separator; an empty or
        // missing list means there is nothing to clear.
        String key = store.getString("cache-key", "");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Because addCacheKey always prepends the separator, the first element is the empty
        // string, and removeCacheKey returns on it without touching the store.
        String[] keys = key.split("&&&&&&&");
        if (keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                removeCacheKey(keys[i]);
                XLog.i("清除缓存 数据values--->" + keys[i]);
            }
        }
        // The list itself is dropped last, after each named entry and its companions are gone.
        store.remove("cache-key");
    }

    /**
     * 缓存时间key集合（可清除）
     * @param key
     */
    @SuppressLint("ApplySharedPref")
    private void addCacheKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Worked example: from an empty list, adding a gives "&&&&&&&a", then adding b gives
        // "&&&&&&&a&&&&&&&b", which splits back into the empty string, a and b.
        String cacheKey = store.getString("cache-key", "");
        List<String> keys = Arrays.asList(cacheKey.split("&&&&&&&"));
        // A name already present is not appended again, so saving the same key repeatedly keeps
        // the list from growing.
        if (keys.contains(key)) {
            return;
        }
        String values = cacheKey.concat("&&&&&&&").concat(key);
        XLog.i("增加缓存 数据values--->" + values);
        store.putString("cache-key", values);
    }

    /**
     * The save moment is recorded alongside the lifetime so getTimedCache can measure age. Empty
     * keys are ignored, and the key is registered for clearCache before the value is written.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public void saveTimedCache(String key, String value, long time) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        addCacheKey(key);
        store.putString(key, value);
        store.putLong(key + "-time", time);
        store.putLong(key + "-current_time", System.currentTimeMillis());
    }

    /**
     * Returns the stored value while it is younger than its lifetime, otherwise the empty string;
     * on this read, expired or empty entries also have their keys deleted.
     */
    @Override
    public String getTimedCache(String key) {
        String resultData = store.getString(key, "");
        if (TextUtils.isEmpty(resultData)) {
            // With no value, the companion keys serve no purpose, so they are removed here.
            store.remove(key + "-time");
            store.remove(key + "-current_time");
            return "";
        }
        long time = store.getLong(key + "-time");
        long currentTime = store.getLong(key + "-current_time");
        long mNowTime = System.currentTimeMillis();
        long differenceTime = mNowTime - currentTime;
        // Expired means strictly older than the lifetime. Saved at 1000 with time 60000, a read at
        // 61000 gives a difference of 60000 and still returns the value, while a read at 61001
        // expires it. If both companion keys are missing they read as 0, so the difference is the
        // whole current time and the entry expires.
        boolean isExpire = differenceTime > time;

        if (isExpire) {
            XLog.i("CacheInterfaceImpl:key=" + key + ":过期时间:time=" + time + ":currentTime=" + currentTime + ":mNowTime=" + mNowTime + ":时间差=" + isExpire);
            store.remove(key);
            store.remove(key + "-time");
            store.remove(key + "-current_time");
            return "";
        }
        return resultData;
    }

    /**
     * Stores the save time next to the value so getDailyCache can compare calendar days; empty
     * keys are ignored and the key is registered for clearCache.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public void saveDailyCache(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        addCacheKey(key);
        store.putString(key, value);
        store.putLong(key + "-day", System.currentTimeMillis());
    }

    /**
     * Returns the stored value only if it was saved on the same local calendar day as now;
     * otherwise it deletes the value and its day key and returns the empty string.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public String getDailyCache(String key) {
        String resultData = store.getString(key, "");
        String dayKey = key + "-day";
        if (TextUtils.isEmpty(resultData)) {
            store.remove(dayKey);
            return "";
        }
        long storeDay = store.getLong(dayKey);
        long nowMillis = System.currentTimeMillis() ;
        String storeDays = formatDay(key, storeDay);
        String nowDays = formatDay(key, nowMillis);
        // Comparing day strings rather than elapsed time means a value saved one minute before
        // midnight expires two minutes later, while one saved just after midnight lasts almost a
        // full day.
        boolean isExpire = !TextUtils.equals(storeDays, nowDays);

        if (isExpire) {
            store.remove(key);
            store.remove(dayKey);
            return "";
        }
        return resultData;
    }


    /**
     * Builds a year-month-day string in the device's default time zone. Calendar.MONTH is
     * zero-based, hence the +1. Fields are not zero-padded, which does no harm because the strings
     * are only compared for equality.
     */
    private String formatDay(String key, long milliSecond) {
        Calendar cal = Calendar.getInstance();
        Date date = new Date(milliSecond);
        cal.setTime(date);
        String day = "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        XLog.e("transformTimeStamp2Day = " + day + ",key = " + key);
        return day;
    }

    /**
     * 添加观察者
     *
     * @param key
     * @param observer
     */
    @Override
    public void addObserver(String key, Observer observer) {
        // The Observable for a key is created on the first registration and stored back in the
        // map, so later calls for the same key add to the same one.
        Observable observable = observers.get(key);
        if (observable == null) {
            observable = new Observable();
        }
        if (observable != null) {
            observable.addObserver(observer);
            observers.put(key, observable);
        }
    }

    /**
     * 清除观察者
     * @param key
     * @param observer
     */
    @Override
    public void removeObserver(String key, Observer observer) {
        // Unknown keys are ignored, and the Observable stays in the map even after its last
        // observer is removed.
        Observable observable = observers.get(key);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * 获取缓存的广告项（退出）
     */
    public String getGlobalAdExit() {
        // Ad entries are opaque JSON strings; an empty string means none is stored, and
        // clearGlobalAdExit removes the key so this returns empty again.
        return store.getString("global_ad_exit", "");
    }

    /**
     * 设置广告项（退出）
     * @param json
     */
    public void setGlobalAdExit(String json) {
        store.putString("global_ad_exit", json);
    }

    /**
     * 清除广告项（退出）
     */
    public void clearGlobalAdExit() {
        store.remove("global_ad_exit");
    }

    public void setGlobalAdMvExit(String json) {
        store.putString("global_ad_mv_exit", json);
    }

    public String getGlobalAdMvExit() {
        return store.getString("global_ad_mv_exit", "");
    }

    //global_ad_vip

    /**
     * 获取缓存的广告项（vip提示开通）
     * @return
     */
    public String getGlobalAdVip() {
        return store.getString("global_ad_vip", "");
    }

    /**
     * 设置广告项（vip提示开通）
     * @param json
     */
    public void setGlobalAdVip(String json) {
        store.putString("global_ad_vip", json);
    }

    /**
     * 清除广告项（vip提示开通）
     */
    public void clearGlobalAdVip() {
        store.remove("global_ad_vip");
    }



    // mvStateInfo


    @SuppressLint("ApplySharedPref")
    @Override
    public void setMvStateInfo(MvStateInfoResponse.DataBean value) {
        // Serialized with the plain Gson, the same instance getMvStateInfo reads with.
        store.putString("mv_state_info", GsonHolder.getPlainGson().toJson(value));
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public MvStateInfoResponse.DataBean getMvStateInfo() {
        // Falls back to a default bean when nothing is stored, the JSON fails to parse, or parsing
        // yields null; parse exceptions are swallowed.
        String mvStateInfoStr = store.getString("mv_state_info", "");
        if(!TextUtils.isEmpty(mvStateInfoStr)){
            try {
                MvStateInfoResponse.DataBean bean = GsonHolder.getPlainGson().fromJson(mvStateInfoStr, MvStateInfoResponse.DataBean.class);
                if(bean != null){
                    return bean;
                }
            }catch (Exception e){}
        }
        MvStateInfoResponse.DataBean defaultMvStateInfo = createDefaultMvStateInfo();
        // The default is written back, so the next read parses it instead of building a new bean.
        setMvStateInfo(defaultMvStateInfo);
        return defaultMvStateInfo;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearMvStateInfo() {
        store.remove("mv_state_info");
    }

    /**
     * Only the status is set, to 0; every other field keeps its Java default.
     */
    public MvStateInfoResponse.DataBean createDefaultMvStateInfo() {
        MvStateInfoResponse.DataBean assetsattachedStateBean = new MvStateInfoResponse.DataBean();
        assetsattachedStateBean.setStatus(0);
        return assetsattachedStateBean;
    }


    /**
     * 设置全局设置信息
     * @param json
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setSettingInfo(SettingInfoResponse.SettingInfoBean json) {
        // The in-memory copy is replaced first, so getSettingInfo returns this object without
        // re-reading the store.
        settingInfo = json;
        String type = GsonHolder.getAdapterGson().toJson(json);
        store.putString("global_info", type);
    }

    /**
     * In-memory copy of the setting info, filled by setSettingInfo or by the first successful
     * getSettingInfo read; while it is non-null, the store is not consulted.
     */
    public SettingInfoResponse.SettingInfoBean settingInfo;

    /**
     * 获取全局设置信息
     * @return
     */
    @Override
    public SettingInfoResponse.SettingInfoBean getSettingInfo() {
        // Returns null when neither memory nor the store has a value. It parses with the adapter
        // Gson, the same instance setSettingInfo writes with, so its exclusion strategies apply in
        // both directions.
        if (settingInfo != null) {
            return  settingInfo;
        }
        String type = store.getString("global_info", "");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        settingInfo = GsonHolder.getAdapterGson().fromJson(type, SettingInfoResponse.SettingInfoBean.class);
        return settingInfo;
    }

    /**
     * 获取主菜单
     * @return
     */
    @Override
    public MainMenuHttpResponse getMainMenu() {
        // Reads with the one-argument getString, which yields an empty string in
        // SharedPreferencesStore; TextUtils.isEmpty also covers a null result.
        String value = store.getString("main_menu");
        Log.e("x-log", "cache getMainMenu === " + value);
        if (TextUtils.isEmpty(value)) {
            MainMenuHttpResponse errorMainMenu = new MainMenuHttpResponse();
            // When nothing is cached, the caller gets a fresh response with code 0 rather than
            // null.
            errorMainMenu.setCode(0);
            return errorMainMenu;
        }
        MainMenuHttpResponse mainMenu = GsonHolder.getPlainGson().fromJson(value, MainMenuHttpResponse.class);
        return mainMenu;
    }

    /**
     * 设置主菜单
     * @param value
     */
    @Override
    public void setMainMenu(MainMenuHttpResponse value) {
        // Written with the plain Gson to match getMainMenu, so the two must change together.
        String json = GsonHolder.getPlainGson().toJson(value);

        Log.e("x-log", "cache saveMainMenu === " + json);

        store.putString("main_menu", json);
    }



    /**
     * 获取设备id
     * @return
     */
    @SuppressLint("ApplySharedPref")
    public String getDeviceId() {
        return store.getString("deviceId", "");
    }

    /**
     * 设置设备id
     * @param deviceId
     */
    @SuppressLint("ApplySharedPref")
    public void setDeviceId(String deviceId) {
        store.putString("deviceId", deviceId);
    }






    /**
     * 广场引导是否已显示
     *
     * @return
     */
    @Override
    public boolean isSquareGuideShown() {
        return store.getBoolean("square_guide_showed", false);
    }

    /**
     * 设置广场引导是否已显示
     * @param isFirst
     */
    public void setSquareGuideShown(boolean isFirst) {
        // Stores the argument as given; passing false makes isSquareGuideShown report false again.
        store.putBoolean("square_guide_showed", isFirst);
    }

    /**
     * 记录已显示收听提示
     */
    @Override
    public void setListenTipShown() {
        store.putBoolean("show_listen_tip", true);
    }

    /**
     * 获取显示提示
     *
     * @return
     */
    @Override
    public boolean isListenTipShown() {
        return store.getBoolean("show_listen_tip", false);

    }

    /**
     * 设置显示歌词
     *
     * @param path
     * @param lyrics
     */
    @Override
    public void setLyrics(String path, String lyrics) {
        // Each path gets its own entry under a fixed prefix, and nothing in this class removes
        // these entries.
        store.putString("lyrics---->" + path, lyrics);
    }

    /**
     * 获取显示歌词
     *
     * @param path
     * @return
     */
    @Override
    public String getLyrics(String path) {
        return store.getString("lyrics---->" + path);
    }

    /**
     * 保存显示菜单标题
     */
    @Override
    public void setMenuTitleShown() {
        store.putBoolean("show_menu_title", true);
    }

    /**
     * 默认不显示菜单标题
     * @return
     */
    @Override
    public boolean isMenuTitleHidden() {
        // Because the stored default is false, this reports hidden until setMenuTitleShown writes
        // true.
        return !store.getBoolean("show_menu_title", false);
    }

    /**
     * 保存验证码
     * @param mobile
     */
    @Override
    public void setVerificationCode(String mobile) {
        // Keeps only a marker per phone number, not the code itself; isVerificationCodeMissing
        // checks whether that marker is empty.
        store.putString("verificaiton_code" + mobile, "ok");
    }

    @Override
    public boolean isVerificationCodeMissing(String mobile) {
        return TextUtils.isEmpty(store.getString("verificaiton_code" + mobile, ""));
    }



    /**
     * 记录已显示歌词提示
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setLyricPromptShown() {
        store.putBoolean("show_lyric_prompt", true);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public boolean isLyricPromptShown() {
        return store.getBoolean("show_lyric_prompt", false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearLyricPrompt() {
        store.remove("show_lyric_prompt");
    }

    //====================播放模式
    @SuppressLint("ApplySharedPref")
    @Override
    public String getPlayModeView() {  // 获取播放模式
        /*default: 歌曲优先 mv:mv优先*/
        return store.getString("play_mode_view", "song_priority");
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setMvPriority() { // 设置mv优先

        store.putString("play_mode_view", "mv_priority");
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public boolean isMvPriority() {
        // Reads through the storage returned by AppCore rather than this instance's own getter,
        // comparing against the value setMvPriority writes.
        return TextUtils.equals(AppCore.getInstance().getStorage().getPlayModeView(), "mv_priority");
    }

   @SuppressLint("ApplySharedPref")
    @Override
    public void resetPlayModeView() {
        store.putString("play_mode_view", "song_priority");
    }


    @Override
    public boolean isPlayLowGift() {
        return store.getBoolean("play_low_gift", false);
    }

    @Override
    public void setPlayLowGift(boolean playLowGift) {
       store.putBoolean("play_low_gift", playLowGift);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public boolean isForciblyMediaplayer() {
        return store.getBoolean("forcibly_mediaplayer", false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setForciblyMediaplayer() {
        store.putBoolean("forcibly_mediaplayer", true);
    }

    /**
     * 移除强制使用MediaPlayer的标记
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void clearForciblyMediaplayer() {
        // With the key removed, isForciblyMediaplayer falls back to false.
        store.remove("forcibly_mediaplayer");
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public boolean isOutLog() {
        // A stored false means off (containsKey kept it on once set).
        return store.getBoolean("is_out_log", false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setOutLog(boolean is) {
        store.putBoolean("is_out_log", is);
    }

    /**
     * 收集日志开关
     */
    public boolean isOpenCollectLogs() {
        return store.getBoolean("open_collect_logs", false);
    }

    @Override
    public void setOpenCollectLogs(boolean openCollectLogs) {
        store.putBoolean("open_collect_logs", openCollectLogs);
    }

    /**
     * 是否打印后台的debug日志
     */
    public boolean isDebug() {
        // Reads the stored flag like isOutLog, so a stored false means off.
        return store.getBoolean("isDebug", false);
    }

    /**
     * 设置调试模式
     * @param isDebug
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setDebug(boolean isDebug) {
        store.putBoolean("isDebug", isDebug);
    }

    /**
     * Records which crash-recovery setup ran at start: true for the debug one.
     */
    @Override
    public void setCrashRecovery(boolean crashRecovery) {
        store.putBoolean("crash_recovery", crashRecovery);
    }

    /**
     * 设置对应的开放环境
     * @param domainMode
     */
    @Override
    public void setDomainMode(int domainMode) {
        store.putInt("is_domain_mode", domainMode);
    }

    @Override
    public int getDomainMode() {
        return store.getInt("is_domain_mode", 0);
    }

    @Override
    public void setPlayerSet(int playerSet) {
        store.putInt("player_set", playerSet);
    }

    /**
     * 获取播放器设置，未设置时按设备取默认模式
     */
    @Override
    public int getPlayerSet() {
        // A stored 0 and a missing key both read as 0 here and take the default path.
        int set = store.getIntValue("player_set");
        if (set == 0) {
            // When DeviceInfo3 reports the Hi3751 chip, the default is 2, and the shared
            // CommonConstants.currentMode is also set to 2.
            if (DeviceInfo3.isHi3751Chip()) {
                CommonConstants.currentMode = 2;
                return 2;
            }
            // Otherwise the default is whatever CommonConstants.currentMode holds at call time; it
            // is not written to the store.
            set = CommonConstants.currentMode;
        }
        return set;
    }

    /**
     * 获取保存压缩的进度
     * @return
     */
    @Override
    public long getSaveCompressScale() {

        // Returns 0 when the store field is null or nothing is stored.
        return store != null ? store.getLong("saveCompressScale", 0L) : 0L;
    }

    /**
     * 设置压缩数据
     * @param scale
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setSaveCompressScale(long scale) {
        store.putLong("saveCompressScale", scale);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearSaveCompressScale() {
        store.remove("saveCompressScale");
    }

    /**
     * 设置网络是否代理
     * @param isProxy
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setNetProxy(boolean isProxy) {
        store.putBoolean("getSetNetProxy", isProxy);
    }


    /**
     * 获取网络是否代理
     * @return
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public boolean isNetProxy() {
        return store.getBoolean("getSetNetProxy", false);
    }

    /**
     * 是否使用备用服务器, 未设置时为 false
     */
    @Override
    public boolean useAlternateHost() {
        return store.getBoolean("useAlternateHost", false);
    }

    @Override
    public void setVideoDecoder(int index) {
        store.putInt("video_decoder", index);
    }


    @Override
    public int getVideoDecoder() {
        DeviceInfo3.isQ5aModel();
        // When the key is unset, the default comes from CommonConstants.currentIndex at call time,
        // so it follows that shared value.
        return store.getInt("video_decoder", CommonConstants.currentIndex);
    }





    @Override
    public void setDefaultQuality(int index) {
        store.putInt("default_quality", index);
    }

    @Override
    public int getDefaultQuality() {
        return store.getInt("default_quality", 2);
    }


    //===viperEffect 需要区别用户
    @SuppressLint("ApplySharedPref")
    @Override
    public void setViperEffect(int index) {
        // Keyed by the current user's id from AppCore's VIP store, so each user keeps a separate
        // effect; getCurrentUser must not return null here.
        UserBean currentUser = AppCore.getInstance().getVipStore().getCurrentUser();
        store.putInt("viper_effect" + currentUser.getId(), index);
    }


    @Override
    public int getViperEffect() {
       UserBean currentUser = AppCore.getInstance().getVipStore().getCurrentUser();
       int index = store.getInt("viper_effect" + currentUser.getId(), 0);
       return index;
    }

    /**
     * 当前用户的音效为4时重置为0
     */
    @Override
    public void resetViperEffect() {
        UserBean currentUser = AppCore.getInstance().getVipStore().getCurrentUser();
        // Only the value 4 is reset to 0; any other stored value, or a missing one, is left as it
        // is.
        if (store.getInt("viper_effect" + currentUser.getId(), 0) == 4) {
            store.putInt("viper_effect" + currentUser.getId(), 0);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setWaveSet(int index) {
        store.putInt("wave_set", index);
    }

    @Override
    public int getWaveSet() {
        return store.getInt("wave_set", 0);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setKtvTextColor(int textColor) {
        store.putInt("ktv_text_color", textColor);
    }

    @Override
    public int getKtvTextColor() {
        return store.getInt("ktv_text_color", 111);
    }

    /**
     * 记录是否已经显示Ktv引导
     * @return
     */
    @Override
    public boolean isKtvGuideState() {
        return store.getBoolean("saveKtvGuideState", false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setKtvGuideState(boolean state) {
        store.putBoolean("saveKtvGuideState", state);
    }


    /**
     * 获取ktv录音状态默认是关闭的
    */
    @Override
    public boolean isKtvRecordState() {
        return store.getBoolean("ktv_record_state", false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setKtvRecordState(boolean state) {
        store.putBoolean("ktv_record_state", state);
    }

    @Override
    public boolean isKtvLyricSwitchOn() {
        // Unlike most flags here, this one defaults to on when never set.
        return store.getBoolean("getKtvLyricSwitch", true);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setKtvLyricSwitch(boolean lyricSwitch) {
        store.putBoolean("getKtvLyricSwitch", lyricSwitch);
    }

    @Override
    public int getAccVolume() {
        // Both volumes read -1 when never stored, so callers can tell an unset volume from a real
        // level as long as -1 is never saved.
        return store.getInt("acc_volume", -1);
    }

    @Override
    public void setAccVolume(int index) {
        store.putInt("acc_volume", index);
    }

    @Override
    public int getVoiceVolume() {
        return store.getInt("voice_volume", -1);
    }

    @Override
    public void setVoiceVolume(int index) {
        store.putInt("voice_volume", index);
    }

    @Override
    public String getSpecificDeviceId() {
        return store.getString("specific_device_id", "");
    }

    @Override
    public void setSpecificDeviceId(String specificDeviceId) {
        store.putString("specific_device_id", specificDeviceId);
    }

    @Override
    public void clearSpecificDeviceId() {
        store.remove("specific_device_id");
    }

    @Override
    public void setActivationInfo(boolean activationInfo) {
        // Keyed by the id from DeviceInfo2, not by the string stored through setDeviceId, so
        // activation is recorded per device id as DeviceInfo2 reports it.
        String keyValue = "activation_info" + DeviceInfo2.getInstance().getDeviceId();
        store.putBoolean(keyValue, activationInfo);
    }

    @Override
    public boolean isActivationInfo() {
        String keyValue = "activation_info" + DeviceInfo2.getInstance().getDeviceId();
        return store.getBoolean(keyValue, false);
    }



    @Override
    public void setOperatedSquare(boolean operatedSquare) {
        // Keyed by the current getUserId result, so each user has a separate flag, and all reads
        // without a user share one key.
        store.putBoolean("operated_square_" + getUserId(), operatedSquare);
    }

    @Override
    public boolean isOperatedSquare() {
        return store.getBoolean("operated_square_" + getUserId(), false);
    }

    @Override
    public void markBeginnerGuideSaved() {
        store.putInt("save_beginner_s_guide", 1);
    }

    @Override
    public boolean isBeginnerGuideSaved() {
        // Only an exact 1, as markBeginnerGuideSaved writes, counts as saved.
        return store.getInt("save_beginner_s_guide", 0) == 1;
    }

    @Override
    public void setClientIp(String clientIp) {
        // Empty or null input is ignored, so the last stored address is kept.
        if (TextUtils.isEmpty(clientIp)) {
            return;
        }
        store.putString("client_ip", clientIp);
    }

    @Override
    public String getClientIp() {
        return store.getString("client_ip", "0.0.0.0");
    }

    @Override
    public void setLoginBg(String banner) {
        store.putString("login_bg", banner);
    }

    @Override
    public String getLoginBg() {
        return store.getString("login_bg", "");
    }

    @Override
    public void setScreensaverTipShown() {
        store.putBoolean("screensaver-tip", true);
    }

    @Override
    public boolean isScreensaverTipShown() {
        // Checks only that the key is present, so any stored value for it counts as shown.
        return store.containsKey("screensaver-tip");
    }

    @Override
    public void setLogUuid(String uuid) {
        store.putString("log_uuid", uuid);
    }

    @Override
    public void setScoreState(boolean state) {
        store.putBoolean("saveScoreState", state);
    }

    @Override
    public boolean isScoreState() {
        return store.getBoolean("saveScoreState", false);
    }

    @Override
    public void setUserInfoSynced(boolean synced) {
        store.putBoolean("userInfoSynced", synced);
    }

    @Override
    public String getUserId() {
        // What a missing id returns depends on the store's one-argument getString; with
        // SharedPreferencesStore it is an empty string.
        return store.getString(USER_ID_KEY);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setUserId(String userId) {
        store.putString(USER_ID_KEY, userId);
    }

    @Override
    public void clearUserId() {
        store.remove(USER_ID_KEY);
    }

    @Override
    public String getLogUuid() {
        return store.getString("log_uuid", "");
    }

    public Observable getObservable(String key) {
        // Returns null for any key no observer was ever added for.
        return observers.get(key);
    }

}
