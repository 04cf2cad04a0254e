/*
 * Shows a QR code encoding a category string from the activity-scoped settings view model. After
 * the view is created, it observes the view model's loading state. Each time that state reports
 * true and the category is non-empty, the category is rendered to a square bitmap on a background
 * scheduler and set on the image view. Only the latest render's subscription is kept, and it is
 * disposed when the fragment is destroyed.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSetFeedbookBinding;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;

import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.rx.HttpObserver;
import app.ui.anim.ResourceUtils;
import app.ui.util.QrCodeGenerator;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class FeedbookFragment extends BaseFragment {

  /**
   * Created in onCreateView. The render result is written into binding.qrImage.
   */
  public FragmentSetFeedbookBinding binding;
  public SetInfoViewModelVm viewModel;

  /**
   * Each loadQrCode call overwrites this, so only the newest render can be cancelled in onDestroy.
   */
  public Disposable disposable;

  public static FeedbookFragment newInstance(){
    Bundle args = new Bundle();
    FeedbookFragment fragment = new FeedbookFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    binding = FragmentSetFeedbookBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Disposed before super.onDestroy, and only if still active, so a completed render is left
    // alone.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // initViewState must run before loadData, because loadData reads viewModel.
    initView(view);
    initData(savedInstanceState);
    initViewState();
    setListener();
    loadData();
  }

  private void initView(View view) {
  }

  private void initData(Bundle savedInstanceState) {
  }

  private void initViewState() {
    // Scoped to the activity, so the loading state and category are the ones other fragments of
    // that activity also see.
    viewModel =
        ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);

  }

  private void setListener() {

  }

  private void loadData() {

    // Observed with the view as owner, so updates stop once the view is destroyed.
    viewModel
        .getLoadingState()
        .observe(
            getViewLifecycleOwner(),
            new Observer<Boolean>() {
              @Override
              public void onChanged(Boolean isFinish) {
                // A false state does nothing. Every true emission with a non-empty category starts
                // a new render, so repeated true values rebuild the QR code.
                if (isFinish) {
                  String category = viewModel.getCategory();
                  if (!TextUtils.isEmpty(category)) {
                    loadQrCode(category);
                  }
                }
              }
            });
  }

  // Builds the QR code bitmap in the background and shows it
  private void loadQrCode(final String content) {
      Observable.just(content)
        .map(new Function<String, Bitmap>() {
          @Override
          public Bitmap apply(@NonNull String content) throws Exception {
            // Width and height use the same pixel size, so the QR bitmap is square.
            int size = ResourceUtils
                .getDimensionPixelSize(AppContextHolder.getContext(), 570);
            return QrCodeGenerator.createQrCode(content, size, size);
          }
        })
        .subscribeOn(HttpRequestRegistry.getChannelCache())
        .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(
                    new HttpObserver<Bitmap>() {
                      @Override
                      public void onStart(Disposable d) {
                        disposable = d;
                      }

                      @Override
                      public void onData(Bitmap bitmap) {
                        // Runs on the scheduler from getPlaylistCache after the bitmap was
                        // generated on the getChannelCache scheduler.
                        binding.qrImage.setImageBitmap(bitmap);
                      }
                    });
  }
}
