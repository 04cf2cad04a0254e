package com.dalsaria.dbmusic.business.unpeeklivedata;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

/**
 * 可由外部发送数据的 {@link ProtectedUnPeekLiveData}：每个观察者只收到它注册之后发送的数据，不会收到注册前的旧数据
 */
public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    /**
     * 在 Activity 中观察，生命周期跟随该 Activity
     */
    public void observeInActivity(@NonNull FragmentActivity activity, @NonNull Observer<? super T> observer) {
        observe(activity, observer);
    }

    /**
     * 在 Fragment 中观察，生命周期跟随其视图
     */
    public void observeInFragment(@NonNull Fragment fragment, @NonNull Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), observer);
    }
}
