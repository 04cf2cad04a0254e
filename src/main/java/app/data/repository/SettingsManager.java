/*
 * Reads and writes one settings row per user through SetDao, taking the user from VipStore's
 * current user. Each setter goes through applyToCurrentSet, which loads that row, or a fresh bean
 * holding only the user id when none exists. It then hands the bean to a callback that changes one
 * field and inserts or updates. Getters read through getUserAndSetMap, which creates the row on
 * first read. Only the background-play flag is kept in memory, in backgroundPlay, and isEnabled
 * prefers it over the stored value.
 */
package app.data.repository;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.db.dao.SetDao;
import app.util.call.BiAction;

/**
 * 用户设置数据仓库操作
 */
public class SettingsManager implements UserSettings {

    public SetDao setDao;
    /**
     * Cached background-play flag. Null means this instance has no value yet, so isEnabled falls
     * back to the database. setAutoPlay and setSleepTimer fill it, but setAutoPlay writes nothing
     * to the database.
     */
    public Boolean backgroundPlay;

    public SettingsManager(SetDao setDao) {
        this.setDao = setDao;
    }

    /**
     * Makes sure the current user has a settings row, inserting one with only the user id set when
     * the lookup returns null; an existing row is left as is.
     */
    @Override
    public void init() {

        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();
        UserAndSetMap detail = setDao.getUserAndSetMap(user.getId());

        if (detail == null) {
            SetBean setEntity = newSetBean(user);
            setDao.insert(setEntity);
        }

    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        backgroundPlay = autoPlay;
    }

    @Override
    public boolean isEnabled() {

        // Without a cached value the flag comes from the stored row. That read may create the row,
        // and its result is not cached, so each call hits the DAO until a setter fills the field.
        if (backgroundPlay == null) {

            UserAndSetMap initData = getUserAndSetMap();
            return MusicPermissions.isBackgroundPlayEnabled(initData);
        }

        return backgroundPlay;
    }

    /**
     * 设置音质
     */
    @Override
    public void setSpeed(final int bitRate) {
        // Example: setSpeed(320) for a user without a row gets newCreate true and a bean holding
        // only the user id, sets bit rate 320 and inserts it. With an existing row the bean
        // carries its id and the other stored fields, so updateSets rewrites the row with only the
        // bit rate changed.
        applyToCurrentSet(new BiAction<Boolean, SetBean>() {

            @Override
            public void accept(Boolean newCreate, SetBean info) {

                info.setBitRate(bitRate);
                if (newCreate) {
                    setDao.insert(info);
                } else {
                    setDao.updateSets(info);
                }
            }
        });
    }

    @Override
    public int getSpeed() {
        UserAndSetMap dataInit = getUserAndSetMap();
        return dataInit.getBitRate();
    }

    /**
     * On a miss it inserts a default row and builds the result from that same bean instead of
     * querying again. setId is not called, so that returned object carries no row id.
     */
    @Override
    public UserAndSetMap getUserAndSetMap() {
        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();

        UserAndSetMap detail = setDao.getUserAndSetMap(user.getId());
        XLog.e("jdoe requestCurrentSetData ");
        if (detail == null) {
            SetBean setEntity = newSetBean(user);
            setDao.insert(setEntity);
            detail = new UserAndSetMap();
            detail.setPlayMode(setEntity.getPlayMode());
            detail.setUser_id(setEntity.getUser_id());
            detail.setBackgroundPlay(setEntity.getBackgroundPlay());
            detail.setBitRate(setEntity.getBitRate());
            detail.setScreensaverStartTime(setEntity.getScreensaverStartTime());
            detail.setScreensaverType(setEntity.getScreensaverType());
            XLog.e("jdoe setScreensaverType " + setEntity.getScreensaverType());
        }
        return detail;
    }

    /**
     * 设置播放模式
     */
    @Override
    public void setPlayMode(final int playMode) {

        applyToCurrentSet(new BiAction<Boolean, SetBean>() {

            @Override
            public void accept(Boolean newCreate, SetBean info) {

                info.setPlayMode(playMode);
                if (newCreate) {
                    setDao.insert(info);
                } else {
                    setDao.updateSets(info);
                }

            }
        });
    }

    /**
     * Returns the stored screensaver type field, read through getUserAndSetMap, so it also creates
     * a missing row.
     */
    @Override
    public int getVolume() {
        UserAndSetMap dataInit = getUserAndSetMap();
        return dataInit.getScreensaverType();
    }

    /**
     * 后台播放：1 开启，其他值关闭
     **/
    @Override
    public void setSleepTimer(final int playState) {

        // The cache is set before the database write so isEnabled reflects the new state at once;
        // for example playState 2 caches false but stores 2 unchanged.
        if (playState == 1) {
            backgroundPlay = true;
        } else {
            backgroundPlay = false;
        }

        applyToCurrentSet(new BiAction<Boolean, SetBean>() {

            @Override
            public void accept(Boolean newCreate, SetBean info) {

                info.setBackgroundPlay(playState);
                if (newCreate) {
                    setDao.insert(info);
                } else {
                    setDao.updateSets(info);
                }

            }
        });
    }

    @Override
    public int getSleepTimer() {
        UserAndSetMap dataInit = getUserAndSetMap();
        return dataInit.getScreensaverStartTime();
    }

    @Override
    public int getPlayMode() {
        UserAndSetMap dataInit = getUserAndSetMap();
        return dataInit.getPlayMode();
    }

    /**
     * 设置屏保类型
     */
    @Override
    public void setQuality(final int screensaverType) {

        applyToCurrentSet(new BiAction<Boolean, SetBean>() {

            @Override
            public void accept(Boolean newCreate, SetBean info) {
                info.setScreensaverType(screensaverType);
                if (newCreate) {
                    setDao.insert(info);
                } else {
                    setDao.updateSets(info);
                }

            }
        });
    }

    /**
     * 设置屏保启动时间
     */
    @Override
    public void setScreensaverStartTime(final int startTime) {

        applyToCurrentSet(new BiAction<Boolean, SetBean>() {

            @Override
            public void accept(Boolean newCreate, SetBean info) {
                info.setScreensaverStartTime(startTime);
                if (newCreate) {
                    setDao.insert(info);
                } else {
                    setDao.updateSets(info);
                }

            }
        });
    }


    /**
     * Only the user id is set; every other field keeps SetBean's own default, which is what init
     * and getUserAndSetMap insert for a new user.
     */
    private SetBean newSetBean(UserBean user) {

        SetBean setEntity = new SetBean();
        setEntity.setUser_id(user.getId());
        return setEntity;
    }

    /**
     * Copies all seven columns, id included, so the bean handed to updateSets refers to the
     * existing row rather than a new one.
     */
    private SetBean toSetBean(UserAndSetMap data) {

        SetBean setEntity = new SetBean();
        setEntity.setId(data.getId());
        setEntity.setPlayMode(data.getPlayMode());
        setEntity.setUser_id(data.getUser_id());
        setEntity.setBackgroundPlay(data.getBackgroundPlay());
        setEntity.setBitRate(data.getBitRate());
        setEntity.setScreensaverStartTime(data.getScreensaverStartTime());
        setEntity.setScreensaverType(data.getScreensaverType());
        return setEntity;
    }

    /**
     * 取当前用户的设置，不存在时新建；回调的第一个参数表示是否为新建
     */
    private void applyToCurrentSet(BiAction<Boolean, SetBean> action) {

        UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();
        UserAndSetMap data = setDao.getUserAndSetMap(user.getId());

        // No row yet: the callback gets true and must insert; otherwise it gets false and must
        // update. The read and the write are separate DAO calls with no lock here.
        if (data == null) {
            SetBean setEntity = newSetBean(user);
            action.accept(true, setEntity);
        } else {
            SetBean setEntity = toSetBean(data);
            action.accept(false, setEntity);
        }
    }

}
