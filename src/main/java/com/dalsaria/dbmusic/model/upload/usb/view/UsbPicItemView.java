/*
 * Shows one USB picture as a tile and, on click, copies that picture's file into the app's USB
 * file directory while a Lottie animation plays. A click marks the bound view model selected
 * before the copy starts, so later clicks on the item return early until a low-storage failure
 * clears the flag. The copy task reports through the CopyListener callbacks, and the ones that
 * touch the UI move their work onto this view's thread with post. A finished copy publishes each
 * destination path on RxBus, and detaching from the window pauses and cancels the running task.
 */
package com.dalsaria.dbmusic.model.upload.usb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import app.image.ImageLoader;
import app.image.util.ImageUtil;
import app.core.AppCore;
import app.upload.copy.CopyListener;
import app.upload.copy.FileCopyTask;
import animate.builder.ScaleBuilder;
import app.ui.anim.RxBus;

public class UsbPicItemView extends DBFrameLayouts implements View.OnFocusChangeListener, View.OnClickListener, CopyListener {

    /**
     * Null until setItemVm is called; onClick and loadData return or skip while it is null.
     */
    public SelectPicItemVM itemVM;

    /**
     * Read once in initView from the app database's USB_FILE directory; loadData skips the copy
     * when that directory does not exist.
     */
    public String targetPath; // 拷贝目标路径

    public DBFrescoView picBack;
    public View picCover;
    public LottieAnimationView lottieView;

    /**
     * A new task is created for each copy, and only the latest one is kept here and cancelled on
     * detach.
     */
    public FileCopyTask copyFileEngine;

    public UsbPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UsbPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UsbPicItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * The animation comes from the assets folder given by getLottieFolder and plays once because
     * the repeat count is 0.
     */
    private void initView() {
        inflate(getContext(), R.layout.item_usb_pic, this);
        picBack = (DBFrescoView) findViewById(R.id.item_pic_back);
        lottieView = (LottieAnimationView) this.findViewById(R.id.item_pic_download);

        picCover = this.findViewById(R.id.item_pic_cover);
        lottieView.setImageAssetsFolder(getLottieFolder());
        lottieView.setAnimation(loadLottieFile("usb_download.json"));
        lottieView.setRepeatCount(0);
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        targetPath = AppCore.getInstance().getDatabase().getDir(FileStructure.USB_FILE).getAbsolutePath();
    }

    /**
     * Copies the model path into targetPath only when an item is bound and the directory exists;
     * otherwise no callback ever fires, so the selected flag and animation keep whatever the click
     * set. A NullPointerException, for example from a model without a value for getModel(), is
     * caught and printed.
     */
    private void loadData() {
        try {
            File targetPathFile = new File(targetPath);
            if (null != itemVM && !TextUtils.isEmpty(targetPath)) {
                if (targetPathFile.exists()) {
                    copyFileEngine = new FileCopyTask();
                    copyFileEngine.setCopyListener(this);
                    copyFileEngine.startCopy(itemVM.getModel().getPath(), targetPath);
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    public String getLottieFolder(){
        return "lottiefiles/";
    }

    public String loadLottieFile(String fileName){
        return "lottiefiles/"+fileName;
    }

    @Override
    public void onCancelCopy(String fileName, long totalSize, LinkedHashMap<String, String> copyPaths) {
        XLog.d("selectItem", "onCancelCopy:" + fileName);
    }

    /**
     * When the tag check in startPicDownloadAnim passes, select is set to true before loadData
     * runs, so a second click returns early instead of starting another copy.
     */
    @Override
    public void onClick(View view) {
        if(null == itemVM){
            return;
        }
        if (itemVM.isSelect()) return;
        if (!itemVM.isSelect()) {
            startPicDownloadAnim();
            loadData();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != copyFileEngine) {
            copyFileEngine.pause();
            copyFileEngine.cancel();
        }
    }

    @Override
    public void onFinishCopy(long totalSize, LinkedHashMap<String, String> copyPaths) {
        post(new Runnable() {
            @Override
            public void run() {
                // The map's values are copied into a list when the runnable runs, and each one is
                // posted as its own RxUsbEvent, so copying 3 files yields 3 events.
                Collection<String> values = copyPaths.values();
                List<String> newValues=new ArrayList<>(values);
                for (String value : newValues) {
                    XLog.d("selectItem", "success path:" + value);
                    RxBus.getInstance().post(new RxUsbEvent(value));
                }
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        picBack.setSelected(hasFocus);
        // Scales to 1.1 around pivot mode 1 over 150 ms, and hasFocus is passed to play both when
        // focus is gained and when it is lost.
        new ScaleBuilder().setPivotMode(1).setValue2(1.1f).setDuration(150).play(this, hasFocus);
    }

    @Override
    public void onMemoryNotEnough() {
        post(new Runnable() {
            @Override
            public void run() {
                // Clearing select makes the tile clickable again after the failed copy. The toast
                // says that local storage is low and the picture upload failed.
                stopPicDownloadAnim();
                if (null != itemVM) itemVM.setSelect(false);
                ToastUtils.showToast("本地内存不足，图片上传失败");
            }
        });
    }

    @Override
    public void onPauseCopy() {
    }

    @Override
    public void onResumeCopy() {
    }

    public void releaseClearIcon() {
        ImageUtil.clearAllCaches();
        picBack.setImageDrawable(null);
    }

    /**
     * data must be a file path String; null is ignored, and any other type fails the cast.
     */
    public void renderImage(Object data) {
        if (null == data) {
            return;
        }
        ImageLoader.loadFile(picBack, (String) data, null);
    }

    public void setItemVm(SelectPicItemVM itemVM) {
        this.itemVM = itemVM;
    }

    /**
     * true shows the final frame (progress 1.0) with the cover without playing the animation;
     * false cancels any running animation and hides both views.
     */
    public void showLottieView(boolean view) {
        if (view) {
            lottieView.setProgress(1.0f);
            ViewHelper.setVisible(lottieView);
            ViewHelper.setVisible(picCover);
        } else {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            ViewHelper.setGone(lottieView);
            ViewHelper.setGone(picCover);
        }
    }

    public void startPicDownloadAnim() {
        // == compares references, so the animation plays only when the view's tag is the same
        // object as the model's path. Otherwise the animation is hidden, the cover stays visible
        // and the item is marked unselected, which leaves it clickable.
        if (null != itemVM && itemVM.getModel().getPath() == getTag()) {
            ViewHelper.setVisible(lottieView);
            ViewHelper.setVisible(picCover);
            itemVM.setSelect(true);
            if (lottieView.isAnimating()) {
                return;
            }
            lottieView.playAnimation();
        } else {
            ViewHelper.setGone(lottieView);
            ViewHelper.setVisible(picCover);
            itemVM.setSelect(false);
        }
    }

    /**
     * Unlike showLottieView(false), this leaves the cover visible, and it clears the bitmap only
     * if an animation was running.
     */
    public void stopPicDownloadAnim() {
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
            lottieView.setImageBitmap(null);
        }
        ViewHelper.setGone(lottieView);
    }

    @Override
    public void onStartCopy() {
    }

    @Override
    public void postUpdateCopy(String fileName, long totalSize, long alreadyFinish, int progress) {
    }

    @Override
    public void onSuccess(String toPath) {

    }
}
