/*
 * Keeps the logged-in user as a cached currentUser backed by the first row of the user table.
 * Saving replaces the stored rows, clearing deletes them, and either can send an internal and an
 * external login-changed broadcast; the receiver registered in the constructor hears the internal
 * one and drops the cache, so getCurrentUser reads the table again. Login and VIP checks always
 * read the table fresh, while getUserAuth goes through the cache. refreshUserInfo2 chains a
 * user-info request and a member request and merges both results into the stored row.
 */
package app.accompaniment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.UserApi;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.data.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.annotations.NonNull;

import io.reactivex.Observable;

public class UserSessionManager {

    public static final String LOG_TAG = "i";

    public static volatile UserSessionManager instance;

    /**
     * Shared cache of the stored user; many methods overwrite it with whatever the table holds,
     * including null when the table is empty.
     */
    public User 				currentUser;

    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction registers its own receiver, which only nulls the cache and never touches
     * the table.
     */
    public UserSessionManager() {
        // 内部登录态变更的广播
        BroadcastUtil.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "BroadcastReceiver ACTION_LOGIN_MODIFIED");
                }
                currentUser = null;
            }
        }, new IntentFilter("com.zaltatro.ultimatetv.action.login_modified_internal"));
    }

    private void clearUserOnLogout() {
        clearUser(true);
    }

    // 调用者使用时注意空指针
    public UserAuth getUserAuth() {
        // Null when no user is stored; the table is read only if the cache is empty.
        currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getUserAuth() : null;
    }

    /**
     * Compares the expiry time, stored in seconds, with the current time in seconds: an expiry of
     * 5,000 against a clock of 4,999 s counts as logged in, while a clock of 5,000 s does not.
     */
    public boolean isLogin2() {
        currentUser = AccAppDatabase
                .getInstance()
                .getUserDao()
                .getFirst();
        if (KGLog.DEBUG) {
            if (currentUser != null) {
                String expireTime = DateUtil.getDateString(currentUser.getExpireTime() * 1000L);
                KGLog.d(LOG_TAG, "isLogin()>> expireTime:" + expireTime);
            }
        }
        if (currentUser == null) {
            return false;
        }
        return currentUser.getExpireTime() > System.currentTimeMillis() / 1000;
    }

    /**
     * True when either membership is active; each check re-reads the table, so the row is loaded
     * twice.
     */
    public boolean isVipUser() {
        return isVipForKSing2() || isVipForSong2();
    }

    /**
     * Requires both the membership flag and an end time later than now; a missing end time, or one
     * DateUtil cannot parse, yields false because the exception is caught.
     */
    public boolean isVipForKSing2() {
        currentUser = AccAppDatabase
                .getInstance()
                .getUserDao()
                .getFirst();
        if (currentUser == null) {
            return false;
        }

        try {
            long nowSysTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(currentUser.getVipEndTimeForKSing())) {
                long vipEndTime = DateUtil.getDateMs(currentUser.getVipEndTimeForKSing());
                if (currentUser.isVipForKSing() && vipEndTime > nowSysTime) {
                    KGLog.d(LOG_TAG, "isVipForKSing()>> user is VipForKSing！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same rule as isVipForKSing2, applied to the song membership flag and its end time.
     */
    public boolean isVipForSong2() {
        currentUser = AccAppDatabase
                .getInstance()
                .getUserDao()
                .getFirst();
        if (currentUser == null) {
            return false;
        }

        try {
            long nowSysTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(currentUser.getVipEndTime())) {
                long vipEndTime = DateUtil.getDateMs(currentUser.getVipEndTime());
                if (currentUser.isVip() && vipEndTime > nowSysTime) {
                    KGLog.d(LOG_TAG, "isVipForSong()>>user.isVip ！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void logout() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "logout");
        }
        // doFinally clears the user and broadcasts after the request completes, fails or is
        // disposed, so the local logout happens whatever the server answers; the observer ignores
        // every event.
        UserApi.getInstance()
                .logout()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doFinally(this::clearUserOnLogout)
                .subscribe(new io.reactivex.observers.DefaultObserver<Response>() {
                    @Override
                    public void onNext(@NonNull Response value) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A different user ID, or no stored user, wipes the table and starts a new User from the auth
     * data; the same user keeps its other fields and only gets the new auth. No broadcast is sent.
     */
    public void saveUserAuth(@androidx.annotation.NonNull UserAuth userAuth) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "saveUser, userAuth: " + userAuth);
        }

        currentUser = getCurrentUser();
        if (currentUser == null || !userAuth.getUserId().equals(currentUser.getUserId())) {
            AccAppDatabase.getInstance().getUserDao().deleteAll();
            currentUser = new User(userAuth);
        } else {
            currentUser.setUserAuth(userAuth);
        }
        AccAppDatabase.getInstance().getUserDao().insert(currentUser);
    }

    public void saveUser(@androidx.annotation.NonNull User user) {
        saveUserAndNotify(user, true);
    }

    /**
     * Deleting before inserting leaves the saved user as the only row, which getFirst then
     * returns. With notify, the internal broadcast, once received, nulls the cache this method
     * just set, so later reads come from the table.
     */
    public void saveUserAndNotify(@androidx.annotation.NonNull User user, boolean notify) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "saveUser, user: " + user);
        }
        currentUser = user;
        AccAppDatabase.getInstance().getUserDao().deleteAll();
        AccAppDatabase.getInstance().getUserDao().insert(user);
        if (notify) {
            // 向内广播，用来同步内部信息
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified_internal"));
            // 向外广播，登录态发生了更新
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified"));
        }
    }

    /**
     * Merges into the stored row and writes it back; with no stored user nothing is written and
     * the cache becomes null. updateKsingMember and updateKugouUser follow the same pattern.
     */
    private void updateUserInfo(@androidx.annotation.NonNull UserInfo userInfo) {
        User user = AccAppDatabase.getInstance().getUserDao().getFirst();
        currentUser = user;
        if (user != null) {
            user.add(userInfo);
            AccAppDatabase.getInstance().getUserDao().update(user);
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "updateUser, mUser: " + user);
            }
        }
    }

    private void updateKsingMember(@androidx.annotation.NonNull KsingMember ksingMember) {
        User user = AccAppDatabase.getInstance().getUserDao().getFirst();
        currentUser = user;
        if (user != null) {
            user.addKsingMember(ksingMember);
            AccAppDatabase.getInstance().getUserDao().update(user);
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "updateUser, mUser: " + user);
            }
        }
    }

    public void updateKugouUser(@androidx.annotation.NonNull KugouUser kugouUser) {
        User user = AccAppDatabase.getInstance().getUserDao().getFirst();
        currentUser = user;
        if (user != null) {
            user.addKugouUser(kugouUser);
            AccAppDatabase.getInstance().getUserDao().update(user);
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "updateUser, mUser: " + user);
            }
        }
    }

    /**
     * Loads from the table only when the cache is empty, so callers see whatever another method
     * last stored in currentUser.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = AccAppDatabase
                    .getInstance()
                    .getUserDao()
                    .getFirst();
        }
        return currentUser;
    }

    /**
     * Cache and rows are cleared even without notify; with notify, receivers inside and outside
     * the app learn of the change.
     */
    public void clearUser(boolean notify) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "clearUser");
        }
        currentUser = null;
        AccAppDatabase.getInstance().getUserDao().deleteAll();
        if (notify) {
            // 向内广播，用来同步内部信息
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified_internal"));
            // 向外广播，登录态发生了更新
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified"));
        }
    }

    @SuppressLint("CheckResult")
    public void refreshUserInfo2(UltimateTv.UserInfoRefreshCallback callback) {
        // Playable codes are refreshed first and unconditionally, even when the auth check below
        // fails.
        LocalSongSource.getInstance().refreshPlayableCodes();
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "refreshUserInfo");
        }
        // Missing auth reports code 200003 and skips both network requests.
        if (getUserAuth() == null) {
            if (callback != null) {
                callback.onRefreshUserInfoResult(200003,  "user Token is invalid");
            }
            return;
        }

        // Each request is retried through RetryWhenHandler(2); all callbacks run on an io thread,
        // not on the caller's thread.
        UserApi.getInstance()
                .getUserInfo()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> {
                    KGLog.i(LOG_TAG, "refreshUserInfo()>>UserInfoResponse: >" + response.toString());
                    // A failed user-info response becomes a failed member response with the same
                    // code and message, so the single subscriber below reports it; the member
                    // request runs only after the user info has been saved.
                    if (response.isSuccess()) {
                        UserInfo userInfo = response.getData();
                        getInstance().updateUserInfo(userInfo);

                        return KsingMemberApi.getInstance()
                                .getKsingMember()
                                .retryWhen(new RetryWhenHandler(2));
                    } else {
                        return Observable.just(Response.<KsingMember>fail(response.getCode(), response.getMsg()));
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    KGLog.i(LOG_TAG, "refreshUserInfo()>>subscribe--KugouUser: >" + response.toString());
                    // Callback codes are 0 on success, the server's code on a failed response, and
                    // -1 when a request still errors after its retries.
                    if (response.isSuccess()) {
                        KsingMember ksingMember = response.getData();
                        getInstance().updateKsingMember(ksingMember);
                        if(callback != null){
                            callback.onRefreshUserInfoResult(0,  "refresh userInfo success");
                        }
                    } else {
                        if(callback != null){
                            callback.onRefreshUserInfoResult(response.getCode(), "response: " + response);
                        }
                    }
                }, throwable -> {
                    KGLog.i(LOG_TAG, "startCheckKgAuth()>>throwable-->" + throwable.toString());
                    if (callback != null) {
                        callback.onRefreshUserInfoResult(-1,  "throwable: " + throwable.getMessage());
                    }
                });

    }

}
