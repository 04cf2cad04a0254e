/*
 * Shows an app-update prompt as an Activity, driven by an UpdateInfo passed in the launching
 * Intent, and lets the user download the APK directly, open or download a market app, cancel, or
 * mark this update as skipped. onCreate reads the Intent into flags (forced update, direct
 * download allowed, retry allowed), then builds the views so that initButtons can choose one to
 * three buttons and record each one's intended visibility in viewVisibility. Download progress
 * arrives through downloadListener; it updates the progress bar and posts numbered messages to
 * messageHandler, which swaps between the button row and the progress bar. A PackageAddedReceiver
 * opens the market detail page once the market package gets installed. finish() persists the skip
 * choice, and onDestroy unregisters the receiver and observer that initFromIntent registered.
 */
package com.dalsaria.update.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.downloader.observer.DownloadEntryObserver;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.ActivityStack;
import com.dalsaria.update.R;
import com.dalsaria.update.Update;
import com.dalsaria.update.download.UpdateTaskStarter;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.AppUtils;
import com.dalsaria.update.util.DisplayUtil;
import com.dalsaria.update.util.Logger;
import com.dalsaria.update.util.StatisticsUtils;
import com.dalsaria.update.util.ToastUtils2;
import com.dalsaria.update.util.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateDialog extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    public ImageView skipIcon;
    public TextView contentView;
    public TextView timestampView;
    public Button downloadButton;
    public Button cancelButton;
    public Button skipButton;
    public Button marketButton;

    public RoundDrawableProgressBar progressBar;
    public TextView progressText;
    public UpdateDialog activity;

    /**
     * Toggled by the skip button; only read in finish(), where a true value appends this update's
     * skip key to the stored skip list.
     */
    public boolean skipChecked;

    /**
     * Set from the "0"/"1" force flag in initFromIntent; later code unboxes it, so it must be
     * assigned before initButtons and onKeyDown read it.
     */
    public Boolean forceUpdate;
    /**
     * True only for download mode "0"; decides whether the direct download button is the main
     * action or the market button is shown.
     */
    public Boolean canDownload;
    /**
     * True while the running download is the market app rather than the update APK; the message
     * handler and onDownloadComplete use it to pick the market or the update wording.
     */
    public Boolean marketPending = false;
    /**
     * Cleared only for download modes other than "0" and "1"; then the download button is hidden
     * and a failure moves focus to the market button instead of offering a retry.
     */
    public Boolean retryAllowed = true;

    public String detailUrl;

    /**
     * Maps each button and the skip icon to the visibility initButtons gave it, so
     * updateButtonVisibility(true) can bring back exactly that layout after the progress bar
     * hides.
     */
    public Map<View,Integer> viewVisibility = new HashMap<>();

    /**
     * Created and registered in initFromIntent and unregistered in onDestroy; registering it twice
     * or skipping the unregister would leak it.
     */
    public PackageAddedReceiver packageReceiver;
    /**
     * Last completed download file, set by downloadListener just before installation starts.
     */
    public File apkFile;

    /**
     * From the "IS_SYSTEM_APP" extra; in a forced update it makes Back do nothing instead of
     * closing and exiting.
     */
    public boolean isSystemApp;

    public static boolean isShowing = false;

    /**
     * Replaced by the deserialized "apkMessage" extra in initFromIntent; this default only exists
     * until onCreate runs.
     */
    public UpdateInfo updateInfo = new UpdateInfo();
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateButtonVisibility(false);
                    break;
                case 2:
                    downloadButton.setText(R.string.dbup_right_away);
                    downloadButton.requestFocus();
                    break;
                case 3:
                    // On failure the buttons return; the text and focus then go to whichever
                    // action can be tried next.
                    updateButtonVisibility(true);
                    if (marketPending) {
                        ToastUtils2.showToast(activity,activity.getString(R.string.dbup_download_mk_err));
                        marketButton.setText(R.string.dbup_to_market);
                        marketButton.requestFocus();
                    } else {
                        ToastUtils2.showToast(activity,activity.getString(R.string.dbup_download_err));
                        // With retry allowed the download button is relabeled for another try;
                        // otherwise it was hidden by initButtons, so focus goes to the market
                        // button.
                        if (retryAllowed) {
                            downloadButton.setText(R.string.dbup_retry);
                            downloadButton.requestFocus();
                        } else {
                            marketButton.requestFocus();
                        }
                    }
                    break;
                case 4:
                    updateButtonVisibility(true);
                    marketButton.setText(R.string.dbup_to_market);
                    marketButton.requestFocus();
                    break;
            }
        }
    };

    @Override
    public void finish() {
        // The skip choice is saved on every close path (cancel, Back, or a programmatic finish),
        // not only from the skip button.
        super.finish();
        if (skipChecked) {
            StatisticsUtils.reportUpdateStats(activity, updateInfo, 3, false);
            SharedPreferences preference = getSharedPreferences("isSkip", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            String skip = preference.getString("skip", "");
            // Wrapping both sides in commas makes this a whole-token match: with stored ",a,b" and
            // key "b", ",,a,b," contains ",b,", while key "a1" would not match "a". A new key is
            // appended with a leading comma, so the first save of "a" stores ",a".
            if (!("," + skip + ",").contains("," + updateInfo.getSkipKey() + ",")) {
                skip = skip + "," + updateInfo.getSkipKey();
                editor.putString("skip", skip);
                Logger.log("onClick","skip" + skip);
                editor.apply();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The download, cancel, skip and market buttons all route here; identity comparison picks
        // the branch.
        if (view == downloadButton) {
            // check install and download permission
            if (!AppUtils.canInstallPackages(this) && Build.VERSION.SDK_INT >= 26) {
                AppUtils.openUnknownSourcesSettings(this);
                ToastUtils2.showToast(view.getContext(),view.getContext().getString(R.string.dbup_download_permission_install_err));
                return;
            }
            if (!ViewUtils.isNetworkAvailable(this)) {
                showDownloadError();
                return;
            }

            // Stats code 2 is sent once the install permission and network checks pass, just
            // before the download starts.
            StatisticsUtils.reportUpdateStats(activity, updateInfo, 2, false);
            // Cleared so that progress and completion messages for this download are treated as
            // the update APK, not the market app.
            marketPending = false;
            startDownload(false);
        } else if (view == cancelButton) {
            StatisticsUtils.reportUpdateStats(activity, updateInfo, 4, false);
            finish();
        } else if (view == skipButton) {
            // Only flips the flag; the icon is redrawn as focused because the click came from the
            // focused skip button.
            skipChecked = !skipChecked;
            updateSkipIcon(true);
        } else if (view == marketButton) {
            StatisticsUtils.reportUpdateStats(activity, updateInfo, 1, false);
            // The market package name comes from UpdateInfo, with the given string as its
            // fallback; the same lookup runs in PackageAddedReceiver.
            String marketPackage = updateInfo.getMarketInfo().getPackageName("com.dangbeimarket");
            // When the market app is missing it is downloaded instead (explicit download), and
            // PackageAddedReceiver later opens the detail page once it installs.
            if (!isPackageInstalled(activity, marketPackage)) {
                if (!ViewUtils.isNetworkAvailable(this)) {
                    showDownloadError();
                    return;
                }
                marketPending = true;
                startDownload(true);
                ToastUtils2.showToast(activity,activity.getString(R.string.dbup_downloading_mk));

            } else {
                // When the market app is present, its detail screen is opened directly through an
                // explicit Intent restricted to that package, carrying the detail URL and a
                // transfer tag.
                Intent intent = new Intent();
                intent.setAction("com.dangbeimarket.action.act.detail");
                intent.putExtra("url", updateInfo.getDetailUrl());
                intent.putExtra("transfer", "DBUpdate");
                intent.setPackage(marketPackage);
                startActivity(intent);
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_update_dialog_update);
        // Must run before initViews: it fills updateInfo and the mode flags that initViews and
        // initButtons read.
        initFromIntent();
        initViews();
        try{
            // Errors thrown by the host's callback are caught so they cannot stop the dialog from
            // opening.
            if (Update.updateCallback !=null) Update.updateCallback.onUpdateDialogShow();
        }catch (Exception e){
            e.printStackTrace();
        }
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFromIntent.
        activity.unregisterReceiver(packageReceiver);
        DownloadManager.getInstance(activity).removeObserver(downloadListener);
        try{
            // After this dialog stops observing, the download manager is asked to start its
            // downloads again; failures are only printed.
            DownloadManager.getInstance(activity).startAllDownloads();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if (Update.updateCallback !=null) Update.updateCallback.onUpdateDialogDismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Every focus change first resets the scrollbar to 2 scaled pixels and keeps it always
        // visible; the content branch then widens it to 10 while the text has focus and narrows it
        // to 1 otherwise.
        contentView.setScrollBarSize(DisplayUtil.scaleX(2));
        contentView.setScrollbarFadingEnabled(false);
        if (view == skipButton) {
            // The skip icon shows the checked state in its selected or normal form depending on
            // whether the skip button has focus.
            updateSkipIcon(hasFocus);
        } else if (view == contentView) {

            if (hasFocus){
                contentView.setScrollBarSize(DisplayUtil.scaleX(10));
            }else {
                contentView.setScrollBarSize(DisplayUtil.scaleX(1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event counts, so holding the key does not send several stats events
        // or finish calls.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            StatisticsUtils.reportUpdateStats(activity, updateInfo, 4, false);
            // Non-forced updates just close; forced updates either block Back (system apps) or
            // close and then exit the app.
            if (!forceUpdate) {
                finish();
            } else {
                if (isSystemApp) {
                    return true;
                }
                finish();
                // The exit runs 200 ms after finish(), on a Handler bound to the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Update.getInstance().exit();
                    }
                }, 200);


            }
            // Back is always consumed here, so the default Activity Back handling never runs.
            return true;
        }
        // Moving down from the skip button sends focus to the download button by hand; the event
        // still reaches the default handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && skipButton.hasFocus()) {
            downloadButton.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setProgressVisible(boolean show) {
        // Progress is reset to 0 on both show and hide, so a new download always starts the bar
        // from empty.
        setDownloadProgress(0);
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Checked and focused shows the selected icon, checked and unfocused the plain checked icon;
     * an unchecked state uses the same icon whether focused or not.
     */
    private void updateSkipIcon(boolean focus) {
        if (focus) {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip_selected);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }

        } else {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        }

    }

    private void setDownloadProgress(int progress) {
        progressBar.setCurrent(progress);
        // Text is the progress number followed by a literal percent sign; "%%" escapes it in the
        // format.
        progressText.setText(String.format("下载%d%%", progress));
    }

    /**
     * The progress bar and the buttons are always opposite: showing buttons hides progress and the
     * reverse.
     */
    private void updateButtonVisibility(boolean show) {
        setProgressVisible(!show);
        for (View view : viewVisibility.keySet()) {
            if (show) {
                // Restores the visibility recorded by initButtons, so buttons hidden by the
                // current mode stay hidden after a download ends.
                view.setVisibility(viewVisibility.get(view));
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the button row from three flags: forced or not, direct download allowed or not,
     * retry allowed or not. Each branch sets the visibility, records it in viewVisibility, sets
     * size and position, and gives focus to the main action.
     */
    private void initButtons() {
        skipIcon = findViewById(R.id.iv_update_skip);
        skipIcon.setLayoutParams(ViewUtils.createLayoutParams(360, 490, 40, 40));
        skipButton = findViewById(R.id.btn_gone);
        skipButton.setOnFocusChangeListener(this);
        skipButton.setOnClickListener(this);
        skipButton.setLayoutParams(ViewUtils.createLayoutParams(330, 470, 340, 80));
        skipButton.setPadding(DisplayUtil.scaleX(86), 0, 0, 0);
        skipButton.setTextSize(DisplayUtil.scaleTextSize(28));
        skipButton.setBackgroundDrawable(
                ViewUtils.createStateDrawable(
                        ViewUtils.createGradientDrawable(
                                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtil.scaleX(4)),
                        ViewUtils.createSolidRoundedDrawable(0, DisplayUtil.scaleX(4))
                )
        );

        downloadButton = findViewById(R.id.btn_now);
        marketButton = findViewById(R.id.btn_market);
        marketButton.setBackgroundDrawable(
                ViewUtils.createStateDrawable(
                        ViewUtils.createGradientDrawable(
                                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtil.scaleX(4)),
                        ViewUtils.createSolidRoundedDrawable(Color.parseColor("#ffffff"), DisplayUtil.scaleX(4))
                )
        );
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundDrawable(
                ViewUtils.createStateDrawable(
                        ViewUtils.createGradientDrawable(
                                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtil.scaleX(4)),
                        ViewUtils.createSolidRoundedDrawable(Color.parseColor("#ffffff"), DisplayUtil.scaleX(4))
                )
        );
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadButton.setBackgroundDrawable(
                ViewUtils.createStateDrawable(
                        ViewUtils.createGradientDrawable(
                                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtil.scaleX(4)),
                        ViewUtils.createSolidRoundedDrawable(Color.parseColor("#ffffff"), DisplayUtil.scaleX(4))
                )
        );
        marketButton.setBackgroundDrawable(
                ViewUtils.createStateDrawable(
                        ViewUtils.createGradientDrawable(
                                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtil.scaleX(4)),
                        ViewUtils.createSolidRoundedDrawable(Color.parseColor("#ffffff"), DisplayUtil.scaleX(4))
                )
        );
        marketButton.setOnClickListener(this);

        // Forced updates hide skip and cancel, so the dialog can only be left through Back
        // handling in onKeyDown.
        if (forceUpdate) {
            //强制升级
            downloadButton.setTextSize(DisplayUtil.scaleTextSize(42));
            marketButton.setTextSize(DisplayUtil.scaleTextSize(42));
            skipButton.setVisibility(View.GONE);
            skipIcon.setVisibility(View.GONE);
            viewVisibility.put(skipButton,View.GONE);
            viewVisibility.put(skipIcon,View.GONE);
            timestampView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            viewVisibility.put(cancelButton,View.GONE);
            // Without direct download the market button is always shown; the download button is
            // only kept when retry is allowed.
            if (!canDownload) {
                //不允许直接升级
                marketButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton,View.VISIBLE);
                if (retryAllowed) {
                    //允许重试
                    downloadButton.setVisibility(View.VISIBLE);
                    viewVisibility.put(downloadButton,View.VISIBLE);
                    downloadButton.requestFocus();
                    downloadButton.setLayoutParams(ViewUtils.createLayoutParams(145, 570, 280, 100));
                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(455, 570, 400, 100));
                } else {
                    //不允许重试
                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(326, 570, 400, 100));
                    downloadButton.setVisibility(View.GONE);
                    viewVisibility.put(downloadButton,View.GONE);
                    marketButton.requestFocus();
                }

            } else {
                //允许直接升级
                marketButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton,View.GONE);
                viewVisibility.put(downloadButton,View.VISIBLE);
                downloadButton.setLayoutParams(ViewUtils.createLayoutParams(360, 570, 280, 100));
            }
        } else {
            //非强制
            skipButton.setVisibility(View.VISIBLE);
            skipIcon.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            viewVisibility.put(skipButton,View.VISIBLE);
            viewVisibility.put(skipIcon,View.VISIBLE);
            viewVisibility.put(cancelButton,View.VISIBLE);
            timestampView.setVisibility(View.GONE);

            if (!canDownload) {
                //不允许直接升级
                marketButton.setVisibility(View.VISIBLE);
                viewVisibility.put(marketButton,View.VISIBLE);
                if (retryAllowed) {

                    //允许重试,三个按钮
                    marketButton.setTextSize(DisplayUtil.scaleTextSize(36));
                    downloadButton.setTextSize(DisplayUtil.scaleTextSize(36));
                    cancelButton.setTextSize(DisplayUtil.scaleTextSize(36));

                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(326, 570, 348, 100));
                    cancelButton.setLayoutParams(ViewUtils.createLayoutParams(704, 570, 204, 100));
                    downloadButton.setLayoutParams(ViewUtils.createLayoutParams(92, 570, 204, 100));
                    downloadButton.setVisibility(View.VISIBLE);
                    viewVisibility.put(downloadButton,View.VISIBLE);
                    downloadButton.requestFocus();
                } else {
                    //不允许重试,两个按钮
                    downloadButton.setVisibility(View.GONE);
                    viewVisibility.put(downloadButton,View.GONE);
                    marketButton.setTextSize(DisplayUtil.scaleTextSize(42));
                    cancelButton.setTextSize(DisplayUtil.scaleTextSize(42));
                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(145, 570, 400, 100));
                    cancelButton.setLayoutParams(ViewUtils.createLayoutParams(575, 570, 280, 100));

                    marketButton.requestFocus();
                }

            } else {
                //允许直接升级,两个按钮
                downloadButton.setVisibility(View.VISIBLE);
                viewVisibility.put(downloadButton,View.VISIBLE);
                cancelButton.setTextSize(DisplayUtil.scaleTextSize(42));
                downloadButton.setTextSize(DisplayUtil.scaleTextSize(42));
                marketButton.setVisibility(View.GONE);
                viewVisibility.put(marketButton,View.GONE);

                cancelButton.setLayoutParams(ViewUtils.createLayoutParams(515, 570, 280, 100));
                downloadButton.setLayoutParams(ViewUtils.createLayoutParams(205, 570, 280, 100));

                downloadButton.requestFocus();
            }

        }

    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        ImageView imageTop = findViewById(R.id.iv_update_top);
        imageTop.setLayoutParams(ViewUtils.createLayoutParams(460, 200, 1000, 195));

        RelativeLayout topRelative = findViewById(R.id.rl_top);
        View divider = findViewById(R.id.tv_divider);
        contentView = findViewById(R.id.tv_content);
        TextView versionView = findViewById(R.id.tv_version);
        timestampView = findViewById(R.id.tv_ts);
        topRelative.setBackgroundDrawable(ViewUtils.createSolidRoundedDrawable(Color.parseColor("#D1DDE8"), DisplayUtil.scaleX(4)));
        topRelative.setLayoutParams(ViewUtils.createLayoutParams(460, 245, 998, 725));


        // The divider is 1 pixel wide with a scaled height of 260; its left margin also uses the Y
        // scale.
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(1, DisplayUtil.scaleY(260));

        dp.setMargins(DisplayUtil.scaleY(260), DisplayUtil.scaleY(200), 0, 0);
        divider.setLayoutParams(dp);

        // These params are built but never attached to any view.
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llparams.addRule(RelativeLayout.BELOW, divider.getId());
        llparams.setMargins(DisplayUtil.scaleX(54), DisplayUtil.scaleY(22), DisplayUtil.scaleX(54), 0);


        contentView.setTextSize(DisplayUtil.scaleTextSize(30));
        contentView.setLayoutParams(ViewUtils.createLayoutParams(291, 200, 640, 247));

        // Content text is the size label, the size value, a heading line, then the description;
        // ScrollingMovementMethod plus focusability lets the remote scroll long descriptions.
        StringBuilder result = new StringBuilder();

        result.append(getString(R.string.dbup_size))
                .append("：")
                .append(updateInfo.getSize())
                .append("\n更新说明：\n")
                .append(updateInfo.getDescription());

        contentView.setText(result.toString());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setFocusable(true);
        contentView.setOnFocusChangeListener(this);
        // setScrollBarSize requires API 16, hence the version check at this step.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            contentView.setScrollBarSize(DisplayUtil.scaleX(2));
        }
        contentView.setScrollbarFadingEnabled(false);
        versionView.setTextSize(DisplayUtil.scaleTextSize(30));
        versionView.setLayoutParams(ViewUtils.createLayoutParams(80, 370, 150, -1));
        versionView.setText("V" + updateInfo.getVersionName());

        timestampView.setTextSize(DisplayUtil.scaleTextSize(28));
        timestampView.setLayoutParams(ViewUtils.createLayoutParams(291, 495, 504, -1));
        timestampView.bringToFront();

        progressText = findViewById(R.id.tv_download_progress);
        progressText.setLayoutParams(ViewUtils.createLayoutParams(0, 630, -2, -1));
        progressText.setTextSize(DisplayUtil.scaleTextSize(30));


        final ImageView iconView = findViewById(R.id.iv_app_icon);
        iconView.setLayoutParams(ViewUtils.createLayoutParams(80, 200, 150, 150));

        // The icon loads asynchronously; a null drawable leaves the layout's default image in
        // place.
        ViewUtils.loadImageAsync(updateInfo.getIconUrl(), this, new ViewUtils.ImageCallback() {
            @Override
            public void onImageLoaded(String url, Drawable drawable) {
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                }
            }
        });

        progressBar = findViewById(R.id.pb_download_progress);
        progressBar.setLayoutParams(ViewUtils.createLayoutParams(90, 590, 820, 20));
        // The max is 100, matching the percentage values passed to setDownloadProgress.
        progressBar.setMax(100L);

        initButtons();

    }

    /**
     * Reads the Intent and registers listeners; it must run once per Activity, before any view
     * setup.
     */
    private void initFromIntent() {
        activity = this;

        Intent intent = getIntent();

        // The cast assumes the "apkMessage" extra holds an UpdateInfo; the next lines read from it
        // right away.
        updateInfo = (UpdateInfo) intent.getSerializableExtra("apkMessage");
        isSystemApp = intent.getBooleanExtra("IS_SYSTEM_APP", false);
        detailUrl = updateInfo.getDetailUrl();


        //0：不强制升级，1：强制升级
        switch (updateInfo.getForceUpdate()) {
            case "0":
                forceUpdate = false;
                break;
            case "1":
                forceUpdate = true;
                break;
        }
        //0：直接更新，1：应用市场与直接下载，其他：只显示应用市场
        switch (updateInfo.getDownloadMode()) {
            case "0":
                canDownload = true;
                break;
            case "1":
                canDownload = false;
                break;
            default:
                canDownload = false;
                retryAllowed = false;
                break;
        }


        // Listens for package installs with the "package" data scheme, so the receiver can read
        // the installed package name from the data URI.
        packageReceiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        activity.registerReceiver(packageReceiver, filter);
        // The observer is attached before any download starts, so progress from an already running
        // task can reach this dialog.
        DownloadManager.getInstance(activity).addObserver2(downloadListener);
    }

    private void showDownloadError() {
        ToastUtils2.showToast(activity, activity.getString(R.string.dbup_download_err));
    }

    /**
     * Walks the full installed-package list and compares names case-insensitively; the first match
     * returns true.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

        for (int x = 0; x < installedPackages.size(); x++) {
            if (installedPackages.get(x).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is passed to UpdateTaskStarter; it is true for the market download and false for
     * the update APK. A false return leaves the buttons as they are, and an exception shows the
     * error toast. Only a successful start posts message 1 to switch to the progress view.
     */
    public void startDownload(boolean explict) {
        try {
            if (!UpdateTaskStarter.start(activity, updateInfo, explict)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadError();
            return;
        }

        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    /**
     * The posted message restores either the update or the market layout; installation of the file
     * then starts at once.
     */
    private void onDownloadComplete(File file) {
        if (!marketPending) {
            Message msg = new Message();
            msg.what = 2;
            messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 4;
            messageHandler.sendMessage(msg);
        }
        ToastUtils2.showToast(activity,"下载完成，准备安装");
        AppUtils.installApk(activity, file);

    }

    /**
     * Maps download states to UI: active states update the percentage, completion resolves the
     * file from the manager's config and installs it, and every other state counts as a failure.
     */
    public DownloadEntryObserver downloadListener = new DownloadEntryObserver() {
        @Override
        public void onEntryUpdated(DownloadEntry entry) {
            if (entry == null) {
                return;
            }
            switch (entry.status) {
                case idle:
                case waiting:
                case pauseding:
                case resumed:
                case connecting:
                case downloading:
                    // Progress is truncated to an int before display, so 99.9 shows as 99.
                    setDownloadProgress((int) entry.progress);
                    Logger.debug("progress" + (int) entry.progress);
                    break;
                case completed:
                    setDownloadProgress(100);
                    Logger.debug("completed");
                    // The file path is derived again from the entry URL through the download
                    // config, not taken from the entry itself.
                    File file = DownloadManager.getInstance(activity).getConfig().getDownloadFile(entry.url, activity);
                    Logger.debug("file:" + file.getPath());
                    apkFile = file;
                    onDownloadComplete(apkFile);
                    break;
                default:
                    // On failure the manager restarts all downloads before the failure message
                    // re-enables the buttons.
                    DownloadManager.getInstance(activity).startAllDownloads();
                    Logger.debug("下载失败：" + entry.url);
                    Message msg = new Message();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
            }

        }
    };

    /**
     * Inner receiver sharing the Activity's updateInfo and detailUrl; it reacts only to an install
     * of the configured market package.
     */
    public class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The scheme-specific part of a "package:" URI is the installed package name, compared
            // exactly (case-sensitive) with the market package.
            String data = intent.getData().getSchemeSpecificPart();
            String marketPackage = updateInfo.getMarketInfo().getPackageName("com.dangbeimarket");
            if ("android.intent.action.PACKAGE_ADDED".equals(action) && marketPackage.equals(data)) {
                // Stats code 0 is reported with the final flag true, unlike every other reporting
                // call in the class.
                StatisticsUtils.reportUpdateStats(context, updateInfo, 0, true);
                Intent intent2 = new Intent();
                intent2.setAction("com.dangbeimarket.action.act.detail");
                intent2.putExtra("url", detailUrl);
                intent2.putExtra("transfer", "DBUpdate");
                intent2.setPackage(marketPackage);
                // Launch errors are caught because the receiver runs while the Activity may be
                // closing or the market screen may not resolve.
                try {
                    context.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


}
