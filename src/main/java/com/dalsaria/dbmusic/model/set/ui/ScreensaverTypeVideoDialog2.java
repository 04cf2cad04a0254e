/*
 * Shows a horizontal banner of screensaver options in a dialog, with a preview video for the page
 * in focus and a way to apply the chosen option. The presenter loads items into the adapter
 * through showVideos. Page changes, key presses and clicks then drive the shared
 * MvScreenSaverManager, which plays the current item's video in layoutContainer. A Runnable is
 * posted 800 ms after the banner settles to start the preview, and the pageIdle flag keeps the
 * video hidden while pages move. Applying an option may first require a VIP check or enough
 * uploaded files, then calls back with the screen type and dismisses.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.DialogScreensaverType2Binding;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.BaseItemAdapter;
import app.image.ImageLoader;
import app.mv.manager.MvScreenSaverManager;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.core.AppManager;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import app.rx.HttpObserver;
import app.rx.BaseTask;
import app.base.util.ClickUtils;
import app.util.MainHandler;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ScreensaverTypeVideoDialog2 extends BaseDialog implements ScreensaverTypeVideoContract.IView {

    /**
     * Created in initView rather than in the constructor, so it is null until onCreate has run
     * initView.
     */
    private ScreensaverTypeVideoContract.Presenter presenter;
    private ScreensaverTypeAdapter adapter;
    private DialogScreensaverType2Binding binding;

    /**
     * Runs playCurrentRunnable on the main thread. Every path that schedules it first removes any
     * pending copy, so at most one preview start is waiting at a time.
     */
    public MainHandler handler = new MainHandler(Looper.getMainLooper());
    /**
     * Receives the screen type of the applied option, from applyScreenType.
     */
    private ParamAction<Integer> callback;

    /**
     * True while the banner is not scrolling. It starts true, so the first drag is treated as
     * leaving the idle state, which hides the video and pauses playback.
     */
    private boolean pageIdle = true;

    public ScreensaverTypeVideoDialog2(@NonNull Context context, ParamAction<Integer> callback) {
        super(context, R.style.ViewerDialogBlack);
        this.callback = callback;
    }

    public static ScreensaverTypeVideoDialog2 newInstance(Context context, ParamAction<Integer> callback) {
        return new ScreensaverTypeVideoDialog2(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the dialog's context for inflation, so the layout picks up the ViewerDialogBlack
        // theme passed to super.
        binding = DialogScreensaverType2Binding.inflate(LayoutInflater.from(getContext()));

        setContentView(binding.getRoot());
        initData();
        initView();
        setListener();

        // Must follow initView, which creates the presenter and the adapter that showVideos fills.
        presenter.load();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tears down the shared player and drops every pending handler message, including a queued
        // preview start, so nothing plays after the window goes away.
        MvScreenSaverManager.getInstance().destroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Points the shared manager at this dialog's owner activity each time the dialog becomes
        // visible.
        MvScreenSaverManager.getInstance().setActivity(getOwnerActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves the player alone when the manager reports state 6 and pauses it in every other
        // state.
        if (MvScreenSaverManager.getInstance().getState() == 6) {
            return;
        }
        MvScreenSaverManager.getInstance().pause();
    }

    private void initData() {

    }

    private void initView() {
        presenter = new ScreensaverTypeVideoPresenter(this);
        adapter = new ScreensaverTypeAdapter();
        adapter.register(ScreensaverTypeVideoResponse.DataBean.class, itemBinder);
        // The banner never turns pages by itself because autoplay is off. Paging only happens
        // through last() and next() from the key listeners or through touch.
        binding.banner.setPageMargin(ResourceUtils.getDimensionPixelOffset(650), ResourceUtils.getDimensionPixelOffset(30))
                .setPageTransformer(new ScreensaverTransformer())
                .setAutoPlay(false)
                .setOrientation(RecyclerView.HORIZONTAL)
                .setPagerScrollDuration(500)
                .setAutoTurningTime(10000);
        // Prepares the shared manager for this screen: screensaver mode 2, the container that
        // hosts the video, and enabled playback. playCurrentRunnable repeats the first two calls
        // before each preview.
        MvScreenSaverManager.getInstance().updateScreenSaver(getContext(), 2);
        MvScreenSaverManager.getInstance().setContainer(binding.layoutContainer);
        MvScreenSaverManager.getInstance().setEnabled(true);
        // Puts initial focus on the start button, whose key listener handles left and right
        // paging.
        ViewHelper.requestFocusDeep(binding.itemScreensaverTypeStart);
    }

    private void setListener() {
        binding.itemScreensaverTypeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnableClick(v);
            }
        });
        binding.itemScreensaverTypeStart.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are consumed. Key-up and other keys return false and get
                // the default handling.
                if (KeyEvents.isKeyDown(event)) {
                    // Swallows up so focus cannot leave the button row.
                    if (KeyEvents.isDpadUp(keyCode)) {
                        return true;
                    }
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        binding.banner.last();
                        return true;
                    }
                    if (KeyEvents.isDpadRight(keyCode)) {
                        binding.banner.next();
                        return true;
                    }
                    // Enter applies the current page, just like a click does.
                    if (KeyEvents.isEnterKey(keyCode)) {
                        onEnableClick(v);
                        return true;
                    }
                }
                return false;
            }
        });

        binding.itemScreensaverTypeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClick(v);
            }
        });
        binding.itemScreensaverTypeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        binding.banner.last();
                        return true;
                    }
                    if (KeyEvents.isDpadRight(keyCode)) {
                        binding.banner.next();
                        return true;
                    }
                    // Swallows down so focus stays on the edit button.
                    if (KeyEvents.isDpadDown(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });

        binding.banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Returns null for an index outside the item list, so a selection that fires
                // before the items arrive is ignored.
                ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) CollectionUtils.getOrDefault(adapter.getItems(), position, null);
                if (dataBean == null) {
                    return;
                }

                // Only items with screen type 4 show the edit button. For other items, focus is
                // moved back to the start button before the edit button is hidden, so focus never
                // rests on an invisible view.
                if (dataBean.getScreenType() == 4) {
                    ViewHelper.setVisible(binding.itemScreensaverTypeEdit);
                } else {
                    ViewHelper.requestFocusDeep(binding.itemScreensaverTypeStart);
                    ViewHelper.setInvisible(binding.itemScreensaverTypeEdit);
                }

                // The start button reads "enabling" for the item that is already selected and
                // "enable now" for the others.
                binding.itemScreensaverTypeStart.setText(ResourceUtils.getStringSafe(dataBean.isSelect() ? R.string.enabling : R.string.enable_now));
                loadBackground(dataBean.getImg());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // When scrolling stops, the preview for the new page is scheduled 800 ms later.
                // The delay lets a quick run of page turns start only one video.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    MvScreenSaverManager.getInstance().updateScreenSaver(getContext(), 2);
                    handler.removeCallbacks(playCurrentRunnable);
                    handler.postDelayed(playCurrentRunnable, 800);
                    pageIdle = true;
                } else if (pageIdle || state == ViewPager2.SCROLL_STATE_SETTLING) {
                    binding.layoutContainer.setVisibility(View.GONE);
                    handler.removeCallbacks(playCurrentRunnable);
                    MvScreenSaverManager.getInstance().updateScreenSaver(getContext(), 2);
                    if (MvScreenSaverManager.getInstance().isPlaying()) {
                        MvScreenSaverManager.getInstance().pause();
                    }
                    pageIdle = false;
                }
            }
        });
        // Schedules a first preview even before items exist. If the list is still empty when it
        // runs, the runnable finds no item and does nothing.
        handler.removeCallbacks(playCurrentRunnable);
        handler.postDelayed(playCurrentRunnable, 800);
    }

    @Override
    public void setTotalPage(int totalPage) {

    }

    @Override
    public void showVideos(List<ScreensaverTypeVideoResponse.DataBean> list, int pageNum) {
        // Replaces the whole item list and rebinds the banner at pageNum. It then reschedules the
        // preview, because the current page's item may have changed.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        binding.banner.setAdapter(adapter, pageNum);
        handler.removeCallbacks(playCurrentRunnable);
        handler.postDelayed(playCurrentRunnable, 800);
    }

    @Override
    public void appendVideos(List<ScreensaverTypeVideoResponse.DataBean> list) {

    }

    /**
     * Only the preview runnable is cancelled here. Other handler messages are cleared in
     * onDetachedFromWindow.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(playCurrentRunnable);
    }

    private void onEnableClick(View view) {
        // The page index is captured before the asynchronous file check, so the page that was
        // current at click time is the one applied, even if the banner moves meanwhile.
        final int currentPager = binding.banner.getCurrentPager();
        ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) CollectionUtils.getOrDefault(adapter.getItems(), currentPager, null);
        if (dataBean == null) {
            return;
        }
        // Type-4 items need at least three uploaded files. If there are fewer, or the check fails,
        // the upload editor opens and a toast asks for at least three pictures.
        if (dataBean.getScreenType() == 4) {
            checkUploadedImages(() -> {
                selectScreensaver(currentPager);
            }, () -> {
                onEditClick(binding.itemScreensaverTypeEdit);
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.please_upload_3_pictures_at_least));
            });
        } else {
            selectScreensaver(currentPager);
        }
    }

    private void selectScreensaver(int pager) {
        Object object = CollectionUtils.getOrDefault(adapter.getItems(), pager, null);
        if (object instanceof ScreensaverTypeVideoResponse.DataBean) {
            ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) object;
            int isVip = dataBean.getIsVip();
            int screenType = dataBean.getScreenType();
            // VIP items apply right away only for a valid user with normal VIP. Otherwise the
            // preview pauses while the VIP page is open, resumes when it returns, and applies only
            // if both checks now pass. The Boolean result of that page is ignored.
            if (isVip == 1) {
                if (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()) {
                    applyScreenType(screenType);
                } else {
                    MvScreenSaverManager.getInstance().pause();
                    AppManager.getInstance().getMvManager().openVipPageOnlyResult(getContext(), "歌词秀选中弹窗", new ParamAction<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            MvScreenSaverManager.getInstance().resume();
                            if (!MusicPermissions.isCurrentUserValid())
                                return;
                            if (!MusicPermissions.isCurrentNormalVip())
                                return;
                            applyScreenType(screenType);
                        }
                    });
                }
            } else {
                // Non-VIP items apply without any permission check.
                applyScreenType(screenType);
            }
        }
    }

    /**
     * Reads the banner's current page when it runs, not when it was posted, so a delayed run
     * always previews the page that is showing. Items with an empty video string leave the player
     * untouched.
     */
    public Runnable playCurrentRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPager = binding.banner.getCurrentPager();
            Object object = CollectionUtils.getOrDefault(adapter.getItems(), currentPager, null);
            if (object instanceof ScreensaverTypeVideoResponse.DataBean) {
                ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) object;

                if (!TextUtils.isEmpty(dataBean.getVideo())) {
                    MvScreenSaverManager.getInstance().updateScreenSaver(getContext(), 2);
                    MvScreenSaverManager.getInstance().setContainer(binding.layoutContainer);
                    // Hands the item's video to the shared manager as a new DataSource. The
                    // listener below is replaced on every run, so only the latest preview's events
                    // matter.
                    MvScreenSaverManager.getInstance().setDataSource(new DataSource(dataBean.getVideo()));
                    MvScreenSaverManager.getInstance().setOnPlayerEventListener(new OnPlayerEventListener() {
                        @Override
                        public void onPlayerEvent(int i, Bundle bundle) {
                            // show the video only once rendering has started
                            if (i == -99015) {
                                binding.layoutContainer.post(() -> {
                                    // The visibility change is posted to the container and checks
                                    // pageIdle at that moment. If a scroll started after the
                                    // preview was requested, the video stays hidden.
                                    if (pageIdle) {
                                        binding.layoutContainer.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Binds each page of the banner. Every item is bound with item_screensaver_type2.
     */
    private BaseItemAdapter<ScreensaverTypeVideoResponse.DataBean> itemBinder = new BaseItemAdapter<ScreensaverTypeVideoResponse.DataBean>() {
        @Override
        public int getLayoutId() {
            return R.layout.item_screensaver_type2;
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder holder) {

        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ScreensaverTypeVideoResponse.DataBean dataBean) {
            super.onBindViewHolder(holder, dataBean);
            holder.setText2(R.id.tv_item_screensaver_type, dataBean.getTitle());
            DBFrescoView dbFrescoView = (DBFrescoView) holder.getView(R.id.albumImage);
            // The local resource id, when non-zero, is used as both the placeholder and the
            // failure image, so a failed network load falls back to the same picture.
            if (dbFrescoView.getHierarchy() != null && dataBean.getResources() != 0) {
                dbFrescoView.getHierarchy().setPlaceholderImage(dataBean.getResources());
                dbFrescoView.getHierarchy().setFailureImage(dataBean.getResources());
            }
            // Without an image URL, the local resource is loaded directly.
            if (TextUtils.isEmpty(dataBean.getImg())) {
                ImageLoader.load(dbFrescoView, dataBean.getResources());
            } else {
                ImageLoader.load(dbFrescoView, dataBean.getImg());
            }
            holder.getView(R.id.videoContainer).setSelected(dataBean.isSelect());
            // The VIP badge is gone for non-VIP items, while the edit icon is only made invisible,
            // so it keeps its space in the layout.
            ViewHelper.setVisibleOrGone(holder.getView(R.id.iv_item_screensaver_type_vip), dataBean.getIsVip() == 1);
            if (dataBean.getScreenType() == 4) {
                ViewHelper.setVisible(holder.getView(R.id.item_screensaver_type_edit));
            } else {
                ViewHelper.setInvisible(holder.getView(R.id.item_screensaver_type_edit));
            }
        }
    };

    /**
     * On subscription, the store's quality is set to screenType on the getHomeCache scheduler. The
     * callback then receives screenType on the getPlaylistCache scheduler. After a further 500 ms
     * delay, the dialog dismisses itself from onNextCompat.
     */
    private void applyScreenType(int screenType) {
        Observable.just("")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        AppCore.getInstance().getPlaylistStore().setQuality(screenType);
                    }
                })
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.call(screenType);
                    }
                })
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String s) {
                        dismiss();
                    }
                });
    }

    /**
     * Empty or null URLs leave the current background unchanged. Otherwise the image loads into
     * the content view with the sizing arguments 16 and 6.
     */
    private void loadBackground(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadWithSize(binding.viewItemSongListMenuComponentContent, imgUrl, 16, 6);
        }
    }

    /**
     * 检测是否已上传至少3张自定义背景图片
     *
     * @param enough
     * @param notEnough
     */
    private void checkUploadedImages(Action enough, Action notEnough) {
        // The subscription is registered with the presenter so it can be disposed with it. A list
        // of three or more entries counts as enough, while fewer entries or any error count as not
        // enough.
        AppManager.getInstance().loadCustomFiles(new BaseTask<List<String>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                presenter.addDisposable(disposable);
            }

            @Override
            public void onNextCompat(List<String> strings) {
                if (strings.size() >= 3) {
                    enough.call();
                } else {
                    notEnough.call();
                }
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                notEnough.call();
            }
        });
    }

    private void onEditClick(View view) {
        // Ignores rapid repeat clicks, so one press cannot open the upload screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Object object = CollectionUtils.getOrDefault(adapter.getItems(), binding.banner.getCurrentPager(), null);
        if (object instanceof ScreensaverTypeVideoResponse.DataBean) {
            ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) object;
            // The upload screen only opens for type-4 items. After a true result, the current page
            // goes through selectScreensaver, which applies the VIP check but does not repeat the
            // file-count check.
            if (dataBean.getScreenType() == 4) {
                AppManager.getInstance().getMessageManager().openUpload(view.getContext(), new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            selectScreensaver(binding.banner.getCurrentPager());
                        }
                    }
                });
            }
        }
    }

    /**
     * Lays pages out around the centre and is called by ViewPager2 for each visible page with its
     * offset from the centre: 0 at the centre, negative to the left. The view fields are
     * reassigned on every call, so they only hold the most recently transformed page.
     */
    public class ScreensaverTransformer implements ViewPager2.PageTransformer {
        public View videoContainer, extraView;
        public MTypefaceTextView titleText;

        public float maxScale = 1.6f;
        public float minScale = 0.56f;
        public float offsetY = ResourceUtils.getDimensionPixelOffset(67);
        public float hiddenOffsetY = ResourceUtils.getDimensionPixelOffset(-50);
        public float sideOffsetX = ResourceUtils.getDimensionPixelOffset(200);

        @Override
        public void transformPage(@NonNull View view, float position) {
            videoContainer = view.findViewById(R.id.videoContainer);
            extraView = view.findViewById(R.id.tv_item_screensaver_view_1);
            titleText = view.findViewById(R.id.tv_item_screensaver_type);
            // Only the exact centre page gets the focused typeface.
            titleText.setTypefaceByFocus(position == 0);
            float absPosition = Math.abs(position);
            // Between the centre and a neighbour, scale shrinks linearly from maxScale to 1. The
            // extra view drops from offsetY to 0, and alpha is 1 only at exactly 0. For example,
            // at 0.5 the scale is 0.6 × 0.5 + 1 = 1.3, and the translation is half of offsetY.
            if (absPosition <= 1) {
                float expectScale = (maxScale - 1) * (1 - absPosition) + 1;
                float expectTranslationY = offsetY * (1 - absPosition);
                videoContainer.setScaleX(expectScale);
                videoContainer.setScaleY(expectScale);
                videoContainer.setAlpha(absPosition == 0 ? 1 : 0.8f);
                extraView.setTranslationY(expectTranslationY);
                view.setTranslationX(0);
            } else if (absPosition <= 2) {
                float translationX = sideOffsetX * (absPosition - 1);
                float expectScale = minScale + (1 - minScale) * (2 - absPosition);
                float expectTranslationY = hiddenOffsetY * (absPosition - 1);
                videoContainer.setScaleX(expectScale);
                videoContainer.setScaleY(expectScale);
                videoContainer.setAlpha(0.6f);
                view.setTranslationX(position > 0 ? -translationX : translationX);
                extraView.setTranslationY(expectTranslationY);
            } else if (absPosition <= 3) {
                videoContainer.setScaleX(minScale);
                videoContainer.setScaleY(minScale);
                videoContainer.setAlpha(0.6f);
                view.setTranslationX(position > 0 ? -sideOffsetX : sideOffsetX);
                extraView.setTranslationY(hiddenOffsetY);
            }
        }
    }

    /**
     * Delegates the item count unchanged to MultiTypeAdapter.
     */
    public static class ScreensaverTypeAdapter extends MultiTypeAdapter {
        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

}
