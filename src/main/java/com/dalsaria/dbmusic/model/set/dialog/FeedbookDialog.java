/*
 * Dialog that shows a QR code for the question link kept in stored setting info. On create it
 * reads that info, and if the question URL is non-empty, renders it to a square bitmap on a
 * background scheduler and sets it on the image view. Both async steps store their subscription in
 * one shared disposable field. onStop cancels whichever step is still running and flags a reload,
 * which onStart then performs once.
 */
package com.dalsaria.dbmusic.model.set.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.FragmentSetFeedbookBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.core.AppCore;
import app.rx.HttpObserver;
import app.ui.anim.ResourceUtils;
import app.ui.util.QrCodeGenerator;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * @desc: 反馈Dialog
 */
public class FeedbookDialog extends BaseDialog {

  /**
   * Set in onCreate. showQrCode writes the bitmap into binding.qrImage, so the binding must exist
   * before any load starts.
   */
  public FragmentSetFeedbookBinding binding;

  /**
   * Holds the most recent subscription. The render step replaces the storage read's subscription,
   * so only the current step can be cancelled.
   */
  public Disposable disposable;

  /**
   * True only after onStop cancelled an unfinished load, so a load that already completed is not
   * repeated on the next start.
   */
  private boolean reloadOnStart;

  public FeedbookDialog(@NonNull Context context) {
    super(context);
  }

  // Emits the stored setting info if there is any, then completes
  private Observable<SettingInfoResponse.SettingInfoBean> loadSettingInfo() {
    // The storage read runs at subscribe time. When no setting info is stored, the observable
    // completes without an item and onData never runs, so no QR code is shown.
    return Observable.create(
                    emitter -> {
                      SettingInfoResponse.SettingInfoBean dto =
                              AppCore.getInstance().getStorage().getSettingInfo();
                      if (dto != null) {
                        emitter.onNext(dto);
                      }
                      emitter.onComplete();
                    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = FragmentSetFeedbookBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The binding is created and set as content before loading, because the result is written into
    // one of its views.
    loadQrCode();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (reloadOnStart) {
      // The flag is cleared before reloading, so each cancelled load triggers exactly one retry.
      reloadOnStart = false;
      loadQrCode();
    }
  }

  @Override
  public void onStop() {
    // Only an active subscription is cancelled and marked for reload; a finished or never-started
    // load leaves reloadOnStart false.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      reloadOnStart = true;
    }
    super.onStop();
  }

  private void loadQrCode() {
    loadSettingInfo()
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(
                    new HttpObserver<SettingInfoResponse.SettingInfoBean>() {
                      @Override
                      public void onStart(Disposable d) {
                        disposable = d;
                      }

                      @Override
                      public void onData(SettingInfoResponse.SettingInfoBean response) {
                        String questionUrl = response.getQuestionUrl();
                        // An empty or null question URL skips rendering, leaving the image view
                        // unchanged.
                        if (!TextUtils.isEmpty(questionUrl)) {
                          showQrCode(questionUrl);
                        }
                      }
                    });
  }

  // Builds the QR code bitmap in the background and shows it
  private void showQrCode(final String content) {
    Observable.just(content)
            .map(
                    new Function<String, Bitmap>() {
                      @Override
                      public Bitmap apply(@io.reactivex.annotations.NonNull String contentX)
                              throws Exception {
                        // The same pixel size is used for width and height, so the generated QR
                        // bitmap is square.
                        int size =
                                ResourceUtils.getDimensionPixelSize(
                                        AppContextHolder.getContext(), 570);
                        return QrCodeGenerator.createQrCode(contentX, size, size);
                      }
                    })
            .subscribeOn(HttpRequestRegistry.getChannelCache())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(
                    new HttpObserver<Bitmap>() {
                      @Override
                      public void onStart(Disposable d) {
                        // Replaces the storage-read subscription, so onStop now cancels the bitmap
                        // render.
                        disposable = d;
                      }

                      @Override
                      public void onData(Bitmap bitmap) {
                        binding.qrImage.setImageBitmap(bitmap);
                      }
                    });
  }
}
