/*
 * Declares the app's local store. It covers string cache entries that expire after a set time or
 * when the calendar day changes, and model objects such as the main menu, setting info and MV
 * state. It also holds device and user ids, plus many flags and numeric settings for playback,
 * KTV, ads and logging. Most values come as a getter and setter pair, and many of the clear
 * methods delete a key so its getter falls back to a default. In CacheInterfaceImpl, entries saved
 * through saveTimedCache or saveDailyCache are also listed, so clearCache can drop them together.
 */
package app.cache;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.util.Observer;

public interface CacheInterface {

	// key相关接口
	void removeCacheKey(String key);
	void clearCache();
	/**
	 * time is a lifetime in milliseconds counted from the moment of saving; once it has passed,
	 * getTimedCache returns an empty string and deletes the entry.
	 */
	void saveTimedCache(String key, String value ,long time);
	String getTimedCache(String key);
	/**
	 * The entry lasts until the local calendar day changes, not for a fixed 24 hours, so a value
	 * saved just before midnight is gone minutes later.
	 */
	void saveDailyCache(String key, String value);
	String getDailyCache(String key);

	// 观察者相关接口
	@Deprecated
	void addObserver(String key, Observer observer);
	@Deprecated
	void removeObserver(String key, Observer observer);

	// API和setting
	MainMenuHttpResponse getMainMenu();

	void setMainMenu(MainMenuHttpResponse value);

	SettingInfoResponse.SettingInfoBean getSettingInfo();

	void setSettingInfo(SettingInfoResponse.SettingInfoBean value);

	// 设备和用户Id
	String getDeviceId();

	void setDeviceId(String deviceId);

	String getUserId();

	void setUserId(String userId);

	/**
	 * In CacheInterfaceImpl, per-user keys such as the operated-square flag are built from
	 * getUserId, so after this call they all share the key for the missing id.
	 */
	void clearUserId();

	// 开关和状态
	boolean isSquareGuideShown();

	void setSquareGuideShown(boolean isFirst);

	boolean isListenTipShown();

	void setListenTipShown();

	/**
	 * Inverted flag: it reports true until setMenuTitleShown has been called.
	 */
	boolean isMenuTitleHidden();

	void setMenuTitleShown();

	/**
	 * Reports true until setVerificationCode has been called with the same phone number; each
	 * number is tracked separately.
	 */
	boolean isVerificationCodeMissing(String phoneNum);

	void setVerificationCode(String phoneNum);

	void setLyricPromptShown();

	void clearLyricPrompt();

	boolean isLyricPromptShown();

	String getPlayModeView();

	/**
	 * Takes no argument and always switches to MV priority; resetPlayModeView is the only way back
	 * to the song-priority default.
	 */
	void setMvPriority();

	void resetPlayModeView();

	boolean isPlayLowGift();

	void setPlayLowGift(boolean playLowGift);

	MvStateInfoResponse.DataBean getMvStateInfo();

	void setMvStateInfo(MvStateInfoResponse.DataBean value);

	void clearMvStateInfo();

	boolean isMvPriority();

	boolean isForciblyMediaplayer();

	void setForciblyMediaplayer();

	void clearForciblyMediaplayer();

	boolean isOutLog();

	void setOutLog(boolean outLog);

	boolean isOpenCollectLogs();

	void setOpenCollectLogs(boolean openCollectLogs);

	boolean isDebug();

	void setDebug(boolean debug);

	void setCrashRecovery(boolean crashRecovery);

	void setDomainMode(int domainMode);

	int getDomainMode();

	// 播放器的相关设置
	void setPlayerSet(int playerSet);

	int getPlayerSet();

	long getSaveCompressScale();

	void setSaveCompressScale(long saveCompressScale);

	void clearSaveCompressScale();

	void setNetProxy(boolean isNetProxy);

	boolean isNetProxy();

	boolean useAlternateHost();

	void setVideoDecoder(int videoDecoder);

	int getVideoDecoder();

	void setDefaultQuality(int quality);

	int getDefaultQuality();

	void setViperEffect(int viperEffect);

	int getViperEffect();

	void resetViperEffect();

	void setWaveSet(int waveSet);

	int getWaveSet();

	// KTV相关参数
	void setKtvTextColor(int textColor);

	int getKtvTextColor();

	void setKtvGuideState(boolean guideState);

	boolean isKtvGuideState();

	void setKtvRecordState(boolean recordState);

	boolean isKtvRecordState();

	void setKtvLyricSwitch(boolean lyricSwitch);

	boolean isKtvLyricSwitchOn();

	void setAccVolume(int accVolume);

	int getAccVolume();

	void setVoiceVolume(int voiceVolume);

	int getVoiceVolume();

	// 广告
	String getGlobalAdExit();

	void setGlobalAdExit(String value);

	void clearGlobalAdExit();

	void setGlobalAdMvExit(String value);

	String getGlobalAdMvExit();

	String getGlobalAdVip();

	void setGlobalAdVip(String value);

	void clearGlobalAdVip();

	// 指定设备登录相关接口
	String getSpecificDeviceId();

	void setSpecificDeviceId(String specificDeviceId);

	void clearSpecificDeviceId();

	// 激活码相关接口
	void setActivationInfo(boolean activationInfo);

	boolean isActivationInfo();

	void setOperatedSquare(boolean operatedSquare);

	boolean isOperatedSquare();

	void setScoreState(boolean state);

	boolean isScoreState();

	void setUserInfoSynced(boolean synced);

	// 新手指导相关接口
	void markBeginnerGuideSaved();

	boolean isBeginnerGuideSaved();

	// 日志和歌词
	void setLogUuid(String logUuid);

	String getLogUuid();

	void setLyrics(String path, String lyrics);

	String getLyrics(String path);

	// 其他
	void setClientIp(String clientIp);

	String getClientIp();

	void setLoginBg(String loginBg);

	String getLoginBg();

	void setScreensaverTipShown();

	boolean isScreensaverTipShown();
}
