/*
 * Shares state among VIP screens as lifecycle-aware observable values: the current user, a VIP
 * state picture that can also signal loading or failure, and one-off messages. It also holds plain
 * fields for an enabled flag, a presenter and a VipDataVm. The constructor seeds the user value
 * synchronously from the VIP store. loadUser later reads a clone off the calling thread and hands
 * it to updateUser, which picks setValue or postValue depending on the thread. setUserPresenter
 * must be called before loadUser, because the subscription registers its Disposable with that
 * presenter.
 */
package com.dalsaria.dbmusic.model.vip.vm;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.ui.UserContract;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.base.util.BackgroundExecutor;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * 共享VIP页面的数据
 */

public class VipDataViewModel extends AndroidViewModel {

    /**
     * Read and written only through setEnabled and isEnabled; nothing in this class checks it.
     */
    public boolean enabled = true;

    public UnPeekLiveData<UserBean> userLiveData = new UnPeekLiveData<>();

    /**
     * Carries a TypedImage whose type field says whether a picture, a loading state or an error
     * state applies.
     */
    public UnPeekLiveData<TypedImage> vipStateLiveData = new UnPeekLiveData<>();

    public UnPeekLiveData<String> messageLiveData = new UnPeekLiveData<>();

    /**
     * Receives the Disposable of each loadUser subscription.
     */
    public UserContract.UserPresenter2 userPresenter;

    public UserContract.UserPresenter2 getUserPresenter() {
        return userPresenter;
    }

    public void setUserPresenter(UserContract.UserPresenter2 presenter) {
        this.userPresenter = presenter;
    }

    public VipDataViewModel(@NonNull Application application) {
        super(application);
        // Gives observers a user before loadUser runs; this is whatever getCurrentUser returns,
        // uncloned, whereas loadUser delivers a clone.
        userLiveData.setValue(AppCore.getInstance().getVipStore().getCurrentUser());
    }

    public void observeMessage(@NonNull FragmentActivity activity, @NonNull Observer<String> observer) {
        messageLiveData.observeInActivity(activity, observer);
    }

    public void postMessage(String message) {
        // Unlike updateUser, this calls setValue with no thread check.
        messageLiveData.setValue(message);
    }

    public void observeVipState(@NonNull Fragment fragment, @NonNull Observer<TypedImage> observer) {
        vipStateLiveData.observeInFragment(fragment, observer);

    }

    public void setVipState(TypedImage vipState) {
        this.vipStateLiveData.setValue(vipState);
    }

    /**
     * The factories set the type codes: 0 with an image, 1 for loading and 2 for error. For codes
     * 1 and 2 the image stays null.
     */
    public static class TypedImage {
        public int type;
        public Bitmap image;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public static TypedImage createImageState(Bitmap image) {
            TypedImage typedImage = new TypedImage();
            typedImage.setType(0);
            typedImage.setImage(image);
            return typedImage;
        }

        public static TypedImage createLoadingState() {
            TypedImage typedImage = new TypedImage();
            typedImage.setType(1);
            return typedImage;
        }

        public static TypedImage createErrorState() {
            TypedImage typedImage = new TypedImage();
            typedImage.setType(2);
            return typedImage;
        }
    }

    public void setEnabled(boolean state) {
        this.enabled = state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVipData(VipDataVm vipData) {
        this.vipData = vipData;
    }

    public VipDataVm getVipData() {
        return vipData;
    }

    public VipDataVm vipData;

    public void loadUser() {
        // The emitted item only starts the chain, and the map discards it. The store's current
        // user is read and cloned on the timed-cache scheduler, then delivery moves to the
        // playlist-cache scheduler.
        Observable.just("")
                .observeOn(HttpRequestRegistry.getTimedCache())
                .map(s -> AppCore.getInstance().getVipStore().getCurrentUser().clone())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<UserBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        getUserPresenter().addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(UserBean userBean) {
                        updateUser(userBean);
                    }
                });
    }

    public void updateUser(UserBean userBean) {
        // LiveData allows setValue only on the main thread, so other threads go through postValue,
        // which hands the value to the main thread later.
        if (BackgroundExecutor.isMainThread()) {
            userLiveData.setValue(userBean);
        } else {
            userLiveData.postValue(userBean);
        }
    }

    public UnPeekLiveData<UserBean> getUserLiveData() {
        return userLiveData;
    }
}
