/*
 * Full-screen preview that shows one entry of a list of image URLs or file paths at a time. The
 * list and the starting index arrive through the "data" and "position" extras that launch puts on
 * the intent. D-pad left and right step backwards and forwards with wrap-around, and a 5-second
 * interval advances the picture on its own; each manual step cancels and restarts that interval.
 * Two event-bus subscriptions append newly downloaded pictures or existing file paths to the same
 * list and advance one step. onDestroy stops the timer, cancels downloads and unregisters both
 * subscriptions.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.RxAffairEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.cache2.HttpRequestRegistry;
import app.download2.WechatImageDownloader;
import app.image.ImageLoader;
import app.rx.HttpObserver;
import app.skin.SkinInflaterFactory;
import app.ui.anim.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 预览图
 */
public class UploadPreViewActivity extends BusinessBaseActivity implements View.OnClickListener {

    public DBFrescoView previewView;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView positionText;
    /**
     * Index of the picture on screen. The stepping code wraps it so it stays between 0 and
     * dataList.size() - 1.
     */
    public int position;
    /**
     * Shared by the key handlers, the auto-play timer and both bus subscribers; the subscribers
     * append to it while the screen is open.
     */
    public List<String> dataList;
    public RxBus2<RxDownPicSuccessEvent> picSubscription;
    public RxBus2<RxAffairEvent> affairSubscription;
    /**
     * Handle of the current auto-play interval, set in its onSubscribe and disposed by
     * cancelTimer.
     */
    public Disposable timerDisposable;

    /**
     * The arrows are hidden only for exactly one item; showData closes the screen before this
     * point if the list is empty.
     */
    private void setArrowsVisible(int listSize) {
        if (listSize == 1) {
            ViewHelper.setGone(leftArrow);
            ViewHelper.setGone(rightArrow);
        } else {
            ViewHelper.setVisible(leftArrow);
            ViewHelper.setVisible(rightArrow);
        }
    }


    private void initView() {
        previewView = findViewById(R.id.previous_iv);
        positionText = findViewById(R.id.preview_position_tv);
        leftArrow = findViewById(R.id.preview_left);
        rightArrow = findViewById(R.id.preview_right);
    }

    private void loadData() {
        Intent intent = getIntent();
        try {
            // Any exception raised while reading the extras or showing the first picture is only
            // printed, so the screen stays open without an image.
            dataList = (List<String>) intent.getSerializableExtra("data");
            position = intent.getIntExtra("position", 0);
            showData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // Events are subscribed on the channel scheduler and delivered on the playlist scheduler,
        // the same one the auto-play ticks use.
        picSubscription = RxBus.getInstance().register(RxDownPicSuccessEvent.class);
        picSubscription.subscribeOn(HttpRequestRegistry.getChannelCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new PicSuccessSubscriber(this, Objects.requireNonNull(picSubscription)));
        //监听其它事件
        affairSubscription = RxBus.getInstance().register(RxAffairEvent.class);
        affairSubscription.subscribeOn(HttpRequestRegistry.getChannelCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new AffairSubscriber(this, Objects.requireNonNull(affairSubscription)));
    }


    private void showPrevious() {
        // A one-item list has nothing to step to, so the press is ignored and the running timer is
        // left alone.
        if (dataList != null && dataList.size() == 1) {
            return;
        }
        // Cancelling before moving stops the old interval from advancing too; startAutoPlay then
        // begins a new 5-second wait, so a manual step resets the countdown.
        cancelTimer();
        position--;
        // Wraps to the end; with 3 items, position 0 becomes -1 and then 2.
        if (position < 0) {
            position = dataList.size() - 1;
        }
        loadImage(dataList.get(position));
        updatePositionText(position, dataList.size());
        startAutoPlay();
    }

    private void showNext() {
        if (dataList != null && dataList.size() == 1) {
            return;
        }
        nextPicture();
    }

    /**
     * 加载下一张图片
     */
    private void nextPicture() {
        cancelTimer();
        position++;
        // Wraps to the start; with 3 items, position 2 becomes 3 and then 0.
        if (position >= dataList.size()) {
            position = 0;
        }
        loadImage(dataList.get(position));
        updatePositionText(position, dataList.size());
        startAutoPlay();
    }

    private void startAutoPlay() {
        if (dataList.size() == 1) {
            return;
        }
        // The first tick comes after 5000 ms and the rest follow every 5000 ms. Each tick advances
        // like nextPicture but does not restart the interval.
        Observable.interval(5000, TimeUnit.MILLISECONDS).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This is overwritten on every start, so callers cancel the previous interval
                // first, as nextPicture and showPrevious do.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                position++;
                if (position >= dataList.size()) {
                    position = 0;
                }
                loadImage(dataList.get(position));
                updatePositionText(position, dataList.size());
            }
        });
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // isDestroyed exists only from API 17, so on older devices the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        ImageLoader.loadFile(previewView, url, null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Installed before super.onCreate and setContentView, so it is in place when the layout is
        // inflated.
        SkinInflaterFactory.installForActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_preview);
        // The views must be looked up before loadData, which draws into them.
        initView();
        setListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        WechatImageDownloader.getInstance().cancelAll();
        if (picSubscription != null) {
            RxBus.getInstance().unregister(RxDownPicSuccessEvent.class, picSubscription);
        }
        if (affairSubscription != null) {
            RxBus.getInstance().unregister(RxAffairEvent.class, affairSubscription);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad left and right are consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            showNext();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            showPrevious();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showData(List<String> dataList) {
        // A missing or empty list closes the screen at once.
        if (dataList == null || dataList.size() == 0) {
            finish();
            return;
        }
        // The starting index is the "position" extra, 0 if absent.
        loadImage(dataList.get(position));
        updatePositionText(position, dataList.size());
        setArrowsVisible(dataList.size());
        startAutoPlay();
    }

    /**
     * Loads the resource given by index into the preview view at 120 by 120, skipped once the
     * activity is destroyed.
     */
    public void loadThumbnail(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        ImageLoader.loadResource(previewView, index, 120, 120);
    }

    /**
     * 启动页面
     */
    public static void launch(Activity context, ArrayList<String> data, int position) {
        Intent intent = new Intent(context, UploadPreViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", data);
        // The caller receives the result in onActivityResult with request code 3.
        context.startActivityForResult(intent, 3);
    }

    private void updatePositionText(int position, int size) {
        if (null == positionText) {
            return;
        }
        // For position 0 and size 5 the text is "1 / 5". The "/" sits at index 2, so the 24sp span
        // covers "1 " and "/ 5" keeps the view's own size.
        String content = (position + 1) + " / " + size;
        int index = content.indexOf("/");
        SpannableString ss = new SpannableString(content);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResourceUtils.spToPx(this, 24.0F));
        ss.setSpan(absoluteSizeSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        positionText.setText(ss);
    }


    /**
     * 下载图片成功
     */
    public static class PicSuccessSubscriber extends RxBus2<RxDownPicSuccessEvent>.RxBusSubscriber<RxDownPicSuccessEvent> {
        private final UploadPreViewActivity activity;

        /**
         * RxBusSubscriber is an inner class of RxBus2, so the qualified super call supplies the
         * enclosing bus instance.
         */
        public PicSuccessSubscriber(UploadPreViewActivity context, RxBus2 rxBus2) {
            rxBus2.super();
            activity = context;
        }

        @Override
        public void onNext(RxDownPicSuccessEvent listenerEvent) {
            String url = listenerEvent.getUrl();
            // Empty or already listed URLs are ignored. A new one is appended, the view advances
            // one step from the current position, and the arrows appear once there is more than
            // one item.
            if (!activity.dataList.contains(url) && !TextUtils.isEmpty(url)) {
                activity.dataList.add(url);
                activity.nextPicture();
                activity.setArrowsVisible(activity.dataList.size());
            }
        }

    }

    /**
     * 其他事件
     */
    public static class AffairSubscriber extends RxBus2<RxAffairEvent>.RxBusSubscriber<RxAffairEvent> {
        private final UploadPreViewActivity activity;

        public AffairSubscriber(UploadPreViewActivity context, RxBus2 rxBus2) {
            rxBus2.super();
            activity = context;
        }

        @Override
        public void onNext(RxAffairEvent listenerEvent) {
            if (listenerEvent == null) {
                return;
            }
            // Only events with code 20 are handled; their data is a file path, added only if that
            // file exists and is not yet in the list.
            if (listenerEvent.getCode() == 20) {
                String path = (String) listenerEvent.getData();
                File file = new File(path);
                if (!activity.dataList.contains(path) && file.exists()) {
                    activity.dataList.add(path);
                    activity.nextPicture();
                    activity.setArrowsVisible(activity.dataList.size());
                }
            }
        }

    }
}
