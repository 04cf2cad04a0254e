package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.banner.ABaseTransformer;
import com.dalsaria.dbmusic.common.widget.banner.IndicatorView;
import com.dalsaria.dbmusic.databinding.ViewHomeBanner2Binding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.xfunc.XPair;

import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class BannerView2 extends FrameLayout implements View.OnKeyListener,
                                                        View.OnFocusChangeListener, View.OnClickListener,
                                                        LifecycleObserver {
    //图片宽高
    public int tinyWidth = ResourceUtils.dpToPx(600), tinyHeight = ResourceUtils.dpToPx(80);
    @Nullable
    public ViewHomeBanner2Binding mViewBinding;
    @Nullable
    public BannerAdapter imageAdapter;
    /**
     * Receives the left, down and back edge events that let focus leave the banner; each use is
     * null-checked.
     */
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;
    public OnBannerClickListener onClickListener;
    @Nullable
    public BannerTransformer mBannerTransformer;

    /**
     * Null after detach; onAttachedToWindow subscribes again only when it is null.
     */
    public RxBus2<LoginEvent> loginEventRxBusSubscription;
    @Nullable
    public LifecycleOwner lifecycleOwner;

    @Nullable
    public View mCurrentView;
    /**
     * Index and item of the login banner, found in the first loadData that has one and reused
     * afterwards as the banner to re-insert.
     */
    public XPair<Integer, ChoiceBanner.ChoiceItemBanner> mLoginData;

    /**
     * Last position reported by onPageSelected; handlerLeftKey uses it when the banner reports
     * page 0.
     */
    public int mTempPosition;

    public BannerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BannerView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public BannerView2(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * 处理登陆数据封装到数据源中
     *
     * @param newLoginData 新
     * @param oldLoginData 老
     */
    final void addLoginData(XPair<Integer, ChoiceBanner.ChoiceItemBanner> newLoginData,
                      XPair<Integer, ChoiceBanner.ChoiceItemBanner> oldLoginData) {
        // No login banner is known, so there is nothing to add or remove.
        if (newLoginData == null) {
            return;
        }

        // Logged in: the banner is removed from the index given by oldLoginData, which must be its
        // current position in the list.
        if (MusicPermissions.isCurrentUserValid()) {
            if (oldLoginData == null) {
                return;
            }
            // Copies the list before editing. intValue() selects remove(int) by index; passing the
            // Integer would call remove(Object) and match nothing.
            List<ChoiceBanner.ChoiceItemBanner> data = new ArrayList<>(imageAdapter.getBanners());
            data.remove(oldLoginData.key.intValue());
            imageAdapter.setData(data);
            imageAdapter.notifyDataSetChanged();
        } else {
            // Logged out: insert only when the current list lacks the banner (oldLoginData null),
            // so a repeat call does not duplicate it.
            if (oldLoginData == null) {
                List<ChoiceBanner.ChoiceItemBanner> data = new ArrayList<>(imageAdapter.getBanners());
                // Re-inserted at the front, not at its original index. Example: [A, Login, B] with
                // mLoginData (1, Login), logged in, becomes [A, B]; a later logout event finds no
                // match and gives [Login, A, B].
                data.add(0, newLoginData.value);
                imageAdapter.setData(data);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取登录的key value
     *
     * @return 登录数据
     */
    @Nullable
    final XPair<Integer, ChoiceBanner.ChoiceItemBanner> getIntegerChoiceItemBannerXPair() {
        // Searches the adapter's current list for a banner whose link contains the literal,
        // pairing its index with the item; the result is nullable.
        return CollectionSearch.findWithIndex("music://login",
                imageAdapter.getBanners(),
                new CollectionSearch.Matcher2<String, ChoiceBanner.ChoiceItemBanner>() {
                    @Override
                    public boolean matches(String source, ChoiceBanner.ChoiceItemBanner choiceItemBanner) {
                        // A banner with no jump config or an empty link never matches.
                        return choiceItemBanner.getJumpConfig() != null && !TextUtils.isEmpty(choiceItemBanner.getJumpConfig().getLink()) && choiceItemBanner.getJumpConfig().getLink().contains(source);
                    }
                });
    }

    /**
     * key pad left
     */
    private void handlerLeftKey() {
        // Page index as the banner widget reports it, which can differ from the ViewPager2
        // position kept in mTempPosition.
        int currentPager = mViewBinding.banner.getCurrentPager();
        XLog.i("handlerLeftKey:" + currentPager);
        //滚动到第一位
        if (currentPager == 0) {
            // At page 0 with no earlier ViewPager2 position, the key leaves the banner through the
            // edge listener.
            if (mTempPosition <= 0) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            } else {
                // Otherwise steps the ViewPager2 itself back one position, clamped at 0. For
                // example, mTempPosition 3 moves to item 2.
                mViewBinding.banner.getViewPager2().setCurrentItem(Math.max(mTempPosition - 1, 0));
            }
        } else {
            // Away from page 0, the banner's own previous-page call is used.
            mViewBinding.banner.last();
        }

    }

    /**
     * KEYCODE_DPAD_RIGHT
     */
    private void handlerRightKey() {
        // Right never leaves the banner; it always asks for the next page.
        mViewBinding.banner.next();

    }


    /**
     * Order matters: the layout must be inflated into this view before
     * ViewHomeBanner2Binding.bind(this) can find its children.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_home_banner_2, this);
        mViewBinding = ViewHomeBanner2Binding.bind(this);

        initView();
    }

    private void initattrs(Context context, @Nullable AttributeSet attrs) {

    }


    private void initView() {

    }

    private void initViewState() {
        // Clicks on any page go to onClick(View), which resolves the banner from the current page,
        // not from the clicked view.
        imageAdapter = new BannerAdapter(new ParamAction<View>() {
            @Override
            public void call(View parameter) {
                onClick(parameter);
            }
        });

        IndicatorView indicatorView = new IndicatorView(getContext())
                .setIndicatorSpacing(ResourceUtils.dpToPx(20))
                .setIndicatorColor(ResourceUtils.getColorSafe(R.color.color_icon_white))
                .setIndicatorSelectorColor(ResourceUtils.getColorSafe(R.color.color_icon_primaryvariant));

        // Places the indicator at the bottom-left, 80dp in and 30dp up.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = ResourceUtils.dpToPx(80);
        layoutParams1.bottomMargin = ResourceUtils.dpToPx(30);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorView.setParams(layoutParams1);
        indicatorView.setIndicatorStyle(1);

        mBannerTransformer = new BannerTransformer(1.0f);
        // Runs whenever a page sits exactly at position 0. It records that page and shows the
        // current banner's tinyimg or hides the slot.
        mBannerTransformer.setTransformCallback(view -> {
            //处理焦点移动时修改底部信息
            mCurrentView = view;
            int currentPos = mViewBinding.banner.getCurrentPager();
            ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(imageAdapter.getBanners(), currentPos, null);
            // A missing item (index out of range) or an empty tinyimg hides the right-hand image.
            if (choiceItemBanner == null || TextUtils.isEmpty(choiceItemBanner.getTinyimg())) {
                ViewHelper.setGone(mViewBinding.viewBannerItemRight);
            } else {
                ImageLoader.loadResized(mViewBinding.viewBannerItemRight, choiceItemBanner.getTinyimg(), tinyWidth, tinyHeight);
                ViewHelper.setVisible(mViewBinding.viewBannerItemRight);
            }
        });

        mViewBinding.banner.setPageTransformer(mBannerTransformer);
        // Auto-play starts here; attach, detach and lifecycle callbacks toggle it afterwards.
        mViewBinding.banner.setAutoPlay(true).
                        setIndicator(indicatorView).
                        setOrientation(ViewPager2.ORIENTATION_HORIZONTAL).setPagerScrollDuration(500).
                        setAutoTurningTime(10000);
        mViewBinding.banner.setAdapter(imageAdapter);

        // Reaches into the banner's ViewPager2 and its RecyclerView. Turning off clipping lets
        // scaled pages draw past their bounds, and turning off focusability keeps focus, and so
        // onKey, on the banner.
        View child = mViewBinding.banner.getChildAt(0);
        if (child instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) child;
            viewPager2.setClipChildren(false);
            viewPager2.setFocusable(false);
            View child1 = viewPager2.getChildAt(0);
            if (child1 instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child1;
                recyclerView.setClipChildren(false);
                recyclerView.setFocusable(false);
            }
        }

        // The indicator starts in its unfocused state until onFocusChange reports focus.
        mViewBinding.banner.setIndicatorFocusState(false);
    }

    private void setListener() {
        // Key, focus and click listeners go on the banner widget, not on this FrameLayout.
        mViewBinding.banner.setOnKeyListener(this);
        mViewBinding.banner.setOnFocusChangeListener(this);
        mViewBinding.banner.setOnClickListener(this);

        mViewBinding.banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the selected ViewPager2 position for left-key handling at page 0.
                mTempPosition = position;
            }
        });

        //关注登录的消息
        loginEventRxBusSubscription = RxBusHelper.observeLogin();
        // Subscribed here once per inflate. After onDetachedFromWindow unregisters it, a later
        // reattach subscribes again in onAttachedToWindow.
        loginEventRxBusSubscription
                .observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new LoginEventObserver(this, loginEventRxBusSubscription));
    }

    public void loadData(ChoiceBanner choiceBanner) {
        //填充banner数据
        List<ChoiceBanner.ChoiceItemBanner> banner = choiceBanner.getBanner() == null ? new ArrayList<>() : choiceBanner.getBanner();
        imageAdapter.setData(banner);
        imageAdapter.notifyDataSetChanged();

        // The login banner is looked up only while none is stored, so later loads keep the first
        // index and item found.
        if (mLoginData == null) {
            mLoginData = getIntegerChoiceItemBannerXPair();
        }
        // The same pair as new and old: when logged in, the banner at the stored index is removed;
        // when logged out, nothing changes because old is non-null.
        addLoginData(mLoginData, mLoginData);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the rotation stopped by onDetachedFromWindow.
        mViewBinding.banner.setAutoPlay(true);
        // Subscribes again only after a detach cleared the field, so an inflate followed by the
        // first attach does not subscribe twice.
        if (loginEventRxBusSubscription == null) {
            loginEventRxBusSubscription = RxBusHelper.observeLogin();
            loginEventRxBusSubscription
                    .observe()
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new LoginEventObserver(this, loginEventRxBusSubscription));
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops rotation while off screen.
        mViewBinding.banner.setAutoPlay(false);
        if (loginEventRxBusSubscription != null) {
            // Unregisters through RxBus.getDefault() and clears the field so the next attach
            // subscribes again.
            RxBus.getDefault().unregister(LoginEvent.class, loginEventRxBusSubscription);
            loginEventRxBusSubscription = null;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViewState creates the adapter and transformer before the listeners are attached.
        initViewState();
        setListener();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The new base scale applies from the next onTransform call.
        mBannerTransformer.setScale(hasFocus ? 1.05f : 1.0f);
        mViewBinding.banner.setIndicatorFocusState(hasFocus);
        // The tinyimg slot shows while the banner has focus and hides when focus leaves.
        ViewHelper.setVisibleOrGone(mViewBinding.viewBannerItemRight, hasFocus);
        //焦点从子View移动到Banner,动画实现处理
        if (mCurrentView != null) {
            // Animates the last centred page's left image over 300 ms to 1.05 or back to 1,
            // matching the transformer scale.
            mCurrentView.findViewById(R.id.view_banner_item_left)
                    .animate()
                    .scaleY(hasFocus ? 1.05f : 1)
                    .scaleX(hasFocus ? 1.05f : 1)
                    .setDuration(300)
                    .start();
        }
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public interface OnBannerClickListener {
        void onItemClick(int position, ChoiceBanner.ChoiceItemBanner choiceItemBanner);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It stores the banner
     * callback and leaves the View click listener untouched.
     */
    public void setOnClickListener(OnBannerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Uses the banner's current page, so adapter item clicks and banner clicks resolve to the
        // same item; an out-of-range index gives null and nothing fires.
        int currentPos = mViewBinding.banner.getCurrentPager();
        ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(imageAdapter.getBanners(), currentPos, null);
        if (choiceItemBanner != null && onClickListener != null) {
            onClickListener.onItemClick(currentPos, choiceItemBanner);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; every other action returns false.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadRight(keyCode)) {
                handlerRightKey();
                return true;
            } else if (KeyEvents.isDpadLeft(keyCode)) {
                handlerLeftKey();
                return true;
            } else if (KeyEvents.isDpadDown(keyCode)) {
                // Down returns the listener's own result. Without a listener, down and back fall
                // through to false.
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                }
            } else if (KeyEvents.isBackKey(keyCode)) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    // Back is reported as a left-edge event and consumed.
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    return true;
                }
            }
        }

        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs only while this view observes a registered LifecycleOwner.
        mViewBinding.banner.setAutoPlay(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mViewBinding.banner.setAutoPlay(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removing the observer and dropping the owner stops the attach and detach callbacks from
        // adding it again.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
    }


    //注册生命周期
    public void register(@Nullable LifecycleOwner lifecycleOwner) {
        {
            // Storing the owner also lets the attach and detach callbacks add and remove this view
            // as its observer.
            this.lifecycleOwner = lifecycleOwner;
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().addObserver(this);
            }
        }
    }

    /**
     * 封装缩放效果,并处理 transformCallback 回调
     */
    public class BannerTransformer extends ABaseTransformer {
        @Nullable
        public ParamAction<View> transformCallback;
        @Nullable
        public View leftView;
        @Nullable
        public View currentView;
        @Nullable
        public View backgroundView;
        @Nullable
        public View rightView;
        /**
         * Base scale of the centred left image: 1.0 unfocused, 1.05 focused.
         */
        public Float scale = 1.0f;

        public BannerTransformer(Float scale) {
            this.scale = scale;
        }

        /**
         * 设置 当前页面被选中回调
         *
         * @param transformCallback 回调方法
         */
        public void setTransformCallback(@Nullable ParamAction<View> transformCallback) {
            this.transformCallback = transformCallback;
        }

        @Override
        public void onTransform(View page, float position) {
            // Looks up the page's child views only when a different page arrives, caching them
            // across calls for the same page.
            if (currentView == null || currentView != page) {
                leftView = page.findViewById(R.id.view_banner_item_left);
                backgroundView = page.findViewById(R.id.view_banner_item_bg);
                rightView = page.findViewById(R.id.view_banner_item_right);
                currentView = page;
            }

            // Exactly 0 means the page is centred, which triggers the callback.
            if (position == 0) {
                if (transformCallback != null) {
                    transformCallback.call(page);
                }
            }

            // leftView and backgroundView are used without null checks, so every page layout needs
            // view_banner_item_left and view_banner_item_bg.
            int w = leftView.getWidth();
            int h = leftView.getHeight();

            // Pages to the right shrink the left image about its bottom centre. With scale 1.05
            // and position 0.5, offset is 0.05 and the scale is 1.0. The background goes from 1.0
            // at position 0 to 0.9 at position 1, pivoting at x equal to the page width.
            if (position >= 0 && position <= 1) {
                leftView.setPivotX(w * 0.5f);
                leftView.setPivotY(h);
                float offset = (1 - position) * 0.10f;
                float scale = this.scale - 0.10f + offset;
                leftView.setScaleX(scale);
                leftView.setScaleY(scale);

                backgroundView.setPivotX(page.getWidth());
                backgroundView.setPivotY(page.getHeight() * 0.5f);
                float backgroundScale = offset + 0.9f;
                backgroundView.setScaleX(backgroundScale);
                backgroundView.setScaleY(backgroundScale);

            } else if (position >= -1 && position < 0) {
                leftView.setPivotX(w * 0.5f);
                leftView.setPivotY(h);
                float offset = (position + 1) * 0.10f;
                float scale = this.scale - 0.10f + offset;
                leftView.setScaleX(scale);
                leftView.setScaleY(scale);

                backgroundView.setPivotX(0);
                backgroundView.setPivotY(page.getHeight() * 0.5f);
                float backgroundScale = offset + 0.9f;
                backgroundView.setScaleX(backgroundScale);
                backgroundView.setScaleY(backgroundScale);
            }

            // Shifts the left image 50 px per unit of position against the scroll, so position 1
            // moves it 50 px left.
            leftView.setTranslationX(-50 * position);
            float distance = Math.abs(position) + 1;
            // Alpha is 1 - |position|, and 0 beyond one page. Position 0.25 gives 0.75.
            page.setAlpha(position < -1 || position > 1 ? 0 : 1 - (distance - 1));
        }

        public void setScale(Float scale) {
            this.scale = scale;
        }
    }


    /**
     * banner adapter
     */
    public static class BannerAdapter extends RecyclerView.Adapter<CommonViewHolder> {

        public List<ChoiceBanner.ChoiceItemBanner> banners = new ArrayList<>();
        /**
         * Sizes in pixels requested for the background image (1440x420dp) and the front image
         * (600x450dp).
         */
        public int bgWidth = ResourceUtils.dpToPx(1440);
        public int bgHeight = ResourceUtils.dpToPx(420);
        public int frontWidth = ResourceUtils.dpToPx(600);
        public int frontHeight = ResourceUtils.dpToPx(450);

        public ParamAction<View> clickCallback;

        public BannerAdapter(ParamAction<View> clickCallback) {
            this.clickCallback = clickCallback;
        }

        @Override
        @NonNull
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CommonViewHolder commonViewHolder = CommonViewHolder.fromView(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_item, parent, false));
            // Each item's click passes the item view to clickCallback.
            commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.call(v);
                    }
                }
            });
            return commonViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            // frontImageView holds view_banner_item_bg and shows imgback; mBackImageView holds
            // view_banner_item_left and shows imgfront.
            DBFrescoView frontImageView = holder.getView(R.id.view_banner_item_bg);
            DBFrescoView mBackImageView = holder.getView(R.id.view_banner_item_left);

            ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(banners, position, null);
            if (choiceItemBanner != null) {
                if (!TextUtils.isEmpty(choiceItemBanner.getImgback())) {
                    ImageLoader.loadResized(frontImageView, choiceItemBanner.getImgback(), bgWidth, bgHeight);
                } else {
                    // An empty imgback sets the error image as the default image; an empty
                    // imgfront sets it as the actual image.
                    frontImageView.setDefaultImage(ViewHelper.errorImage);
                }
                if (!TextUtils.isEmpty(choiceItemBanner.getImgfront())) {
                    ImageLoader.loadResized(mBackImageView, choiceItemBanner.getImgfront(), frontWidth, frontHeight);
                } else {
                    mBackImageView.setActualImageResource(ViewHelper.errorImage);
                }
            } else {
                // A position with no item shows the error image in both views.
                frontImageView.setActualImageResource(ViewHelper.errorImage);
                mBackImageView.setActualImageResource(ViewHelper.errorImage);
            }
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        /**
         * Replaces the list reference without notifying; loadData and addLoginData call
         * notifyDataSetChanged afterwards.
         */
        public void setData(List<ChoiceBanner.ChoiceItemBanner> banners) {
            this.banners = banners;
        }

        public List<ChoiceBanner.ChoiceItemBanner> getBanners() {
            // Returns the live list; addLoginData copies it before editing.
            return banners;
        }


    }


}
