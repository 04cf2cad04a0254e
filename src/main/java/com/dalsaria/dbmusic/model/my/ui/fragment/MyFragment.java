/*
 * Builds the "mine" tab of a D-pad driven UI: a login or account button, the user's name and
 * avatar, music and KTV membership cards, and entries for favorites, play history, song lists and
 * settings. onCreateView inflates the binding, and onViewCreated then sets channel-specific key
 * handling, the initial focus target, the listeners and the bus subscriptions. Each onResume and
 * each login change calls loadData, which sends the current user through onRequestUser to either
 * the not-logged-in layout or the user layout. Each membership branch ends in updateMusicVipState
 * or updateKtvVipState, which take the card background and text color from stored setting info or
 * fall back to bundled drawables and fixed colors. Setting-info events reach SettingInfoObserver,
 * which calls those two updates again.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentMy2Binding;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.my.ui.MyHistoryActivity;
import com.dalsaria.dbmusic.model.my.ui.MyLoveActivity2;
import com.dalsaria.dbmusic.model.my.ui.MySongListActivity;

import java.util.Iterator;
import java.util.List;

import app.activity.ActivityTracker;
import app.util.call.Action;
import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.lib.music.common.bitmap.BitmapUtils;
import app.ui.anim.DateUtils;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelFeatureProvider;
import app.module.fragment.FragmentPageController;
import app.module.fragment.FragmentTab;
import app.device.DbccReporter;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment
        implements FragmentTab, View.OnClickListener, View.OnFocusChangeListener, MyContract.IView {
    /**
     * Set in onCreateView and read by nearly every method here, so those methods assume the view
     * already exists.
     */
    public FragmentMy2Binding viewBinding;
    /**
     * The view that requestFocus moves focus into. refreshFocusView sets it to the channel
     * default, and onFocusChange overwrites it with any focused view that is not an OnFocusView.
     */
    public View focusedView;
    /**
     * Created in setListener on each onViewCreated and unregistered from RxBus in onDestroy.
     */
    public RxBus2<SettingInfoBeanEvent> settingInfoSubscription;

    /**
     * Reports the page id "1" (the same value getFragmentId returns), the page name "mine" and the
     * given event label.
     */
    private void logClickEvent(String event) {
        DbccReporter.getInstance().reportNavByMine(String.valueOf(1), "mine", event);
    }

    /**
     * Attaches an empty arguments bundle; nothing here reads arguments.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId() {
        // Passed to FragmentPageController.requestCurrentShowPage to ask whether this page is the
        // one currently shown.
        return 1;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils.getStringSafe(R.string.my);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void reset() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        viewBinding = FragmentMy2Binding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The calls below all use viewBinding. setListener runs last, so the focus and key
        // listeners are in place only after the default focus target has been chosen.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    private void initView(View rootView) {
        // On the GDM channel the user group is made INVISIBLE, which keeps its layout space, and
        // the two membership cards get Left-key handling. refreshFocusView then makes the KTV card
        // the starting focus.
        if (ChannelFeatureProvider.getInstance().isGdmChannel()) {
            viewBinding.fragmentMyUserGroup.setVisibility(View.INVISIBLE);
            viewBinding.fragmentMyVipKtv.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down Left is handled: it returns focus to the page controller and
                    // consumes the event. If the activity is not a controller, false lets the
                    // default focus search run.
                    if (KeyEvents.isKeyDown(event)) {
                        if (KeyEvents.isDpadLeft(keyCode)) {
                            if (getActivity() instanceof FragmentPageController) {
                                ((FragmentPageController) getActivity()).requestFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            viewBinding.fragmentMyVip.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyEvents.isKeyDown(event)) {
                        if (KeyEvents.isDpadLeft(keyCode)) {
                            // Left on the music card always moves focus into the KTV card and
                            // consumes the event instead of leaving it to the default focus
                            // search.
                            ViewHelper.requestFocusDeep(viewBinding.fragmentMyVipKtv);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initViewState() {
        refreshFocusView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user on every resume, so the page reflects changes made while another
        // activity was open.
        loadData();
        // Only when this page is visible: if the controller says it is not the shown page, focus
        // goes back to the controller. In either case the login button's selected highlight is
        // cleared unless it holds focus on the shown page.
        if (getActivity() instanceof FragmentPageController && getUserVisibleHint()) {
            if (!((FragmentPageController) getActivity()).requestCurrentShowPage(getFragmentId())) {
                ((FragmentPageController) getActivity()).requestFocus();
                // 取消焦点高亮
                ((MBSimpleButton) viewBinding.fragmentMyLogin).mViewBinding.buttonView.setSelected(false);
            } else if (!viewBinding.fragmentMyLogin.hasFocus()) {
                // 取消焦点高亮
                ((MBSimpleButton) viewBinding.fragmentMyLogin).mViewBinding.buttonView.setSelected(false);
            }
        }
    }

    private void loadData() {
        // Reads the current user synchronously from the vip store. The user can be null, which
        // onRequestUser treats as not logged in.
        onRequestUser(AppCore.getInstance().getVipStore().getCurrentUser());
        onRequestSuccess();
    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void onRequestSuccess() {
    }

    private void setListener() {
        // Every entry shares onClick, which dispatches on the view id.
        viewBinding.fragmentMyLove.setOnClickListener(this);
        viewBinding.fragmentMySongList.setOnClickListener(this);
        viewBinding.fragmentMyHistoryPlay.setOnClickListener(this);
        viewBinding.fragmentMySet.setOnClickListener(this);
        viewBinding.fragmentMyLogin.setOnClickListener(this);
        viewBinding.fragmentMyVip.setOnClickListener(this);
        viewBinding.fragmentMyVipKtv.setOnClickListener(this);

        //焦点
        viewBinding.fragmentMyLogin.setOnFocusChangeListener(this);
        // Only the login and favorites entries report focus changes, so they are the only views
        // onFocusChange can record as focusedView.
        viewBinding.fragmentMyLove.setOnFocusChangeListener(this);

        viewBinding.fragmentMyLogin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Key-down Left or Up on the login button hands focus to the page controller.
                    // Other keys, or a host that is not a controller, fall through to default
                    // handling.
                    if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadUp(keyCode)) {
                        if (getActivity() instanceof FragmentPageController) {
                            ((FragmentPageController) getActivity()).requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        //拦截向右、向下按键事件
        viewBinding.fragmentMySet.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-down Right and Down are consumed, so focus cannot leave the settings entry
                // in those directions. Left and Up still move normally.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadRight(keyCode)) {
                        return true;
                    }
                    if (KeyEvents.isDpadDown(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });

        viewBinding.fragmentMyLove.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Left hands focus to the controller and Down is swallowed. Up, Right and
                    // key-up events use default navigation.
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        if (getActivity() instanceof FragmentPageController) {
                            ((FragmentPageController) getActivity()).requestFocus();
                            return true;
                        }
                    } else if (KeyEvents.isDpadDown(keyCode)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // 用户登录信息更新
        RxBusHelper.bindLogin(this, new Action() {
            @Override
            public void call() {
                loadData();
            }
        });

        // Events are delivered on the playlist-cache scheduler and handled by SettingInfoObserver,
        // which calls setMusicVipState and setKtvVipState.
        settingInfoSubscription = RxBusHelper.observeSettingInfo();
        settingInfoSubscription
                .observe()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new SettingInfoObserver(MyFragment.this, settingInfoSubscription));
    }

    @Override
    public void onClick(View v) {
        // 设置
        if (v.getId() == R.id.fragment_my_set) {
            // Each branch opens its page with the clicked view's context and then logs its own
            // event label.
            AppManager.getInstance().getEqualizer().openSettings(v.getContext());
            logClickEvent("setting");
        }
        // 我喜欢列表
        else if (v.getId() == R.id.fragment_my_love) {
            MyLoveActivity2.start(v.getContext());
            logClickEvent("db_favorites");
            //历史播放列表
        } else if (v.getId() == R.id.fragment_my_history_play) {
            MyHistoryActivity.start(v.getContext());
            logClickEvent("history");
            //歌单
        } else if (v.getId() == R.id.fragment_my_song_list) {
            MySongListActivity.start(v.getContext());
            logClickEvent("song_list");
            //登录
        } else if (v.getId() == com.dalsaria.dbmusic.R.id.fragment_my_login) {
            // A valid user goes to account management. Otherwise any open LoginActivity instances
            // are finished before login starts, so a second login page is not stacked on an
            // existing one.
            if (MusicPermissions.isCurrentUserValid()) {
                logClickEvent("manage");
                AppManager.getInstance().getSearchManagerUnused().openUserInfo(v.getContext());
            } else {
                logClickEvent("login");
                // 关闭已打开的登录页
                finishLoginActivities();
                AppManager.getInstance().getRefreshHandler().login(v.getContext());
            }
            //vip
        } else if (v.getId() == com.dalsaria.dbmusic.R.id.fragment_my_vip) {
            // Both membership cards open the same VIP page with the same entry label; only the
            // logged event differs.
            AppManager.getInstance().getMvManager().openVipPage(v.getContext(), "我的会员入口");
            logClickEvent("vip_music");
        } else if (v.getId() == R.id.fragment_my_vip_ktv) {
            AppManager.getInstance().getMvManager().openVipPage(v.getContext(), "我的会员入口");
            logClickEvent("vip_ktv");
        }
    }

    private void finishLoginActivities() {
        // Removes entries through the iterator, which avoids the ConcurrentModificationException a
        // direct list remove inside this loop would raise. The exact class comparison leaves
        // subclasses of LoginActivity open.
        List<Activity> LoginActivityList = ActivityTracker.getActivities();
        for (Iterator<Activity> it = LoginActivityList.iterator(); it.hasNext(); ) {
            Activity f = it.next();
            if (f.getClass().equals(LoginActivity.class)) {
                f.finish();
                it.remove();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters by event class and subscription from the RxBus singleton, in onDestroy
        // rather than onDestroyView.
        RxBus.getInstance().unregister(SettingInfoBeanEvent.class, settingInfoSubscription);
    }

    @Override
    public void onRequestUser(UserBean userBean) {
        // A null user or one that fails isUserValid gets the not-logged-in layout. Otherwise
        // bindUserInfo resets the buttons, and each card is then chosen separately. Example: a
        // normal music VIP without KTV membership gets "立即续费" and an expiry date on the music
        // card, while the KTV card keeps the join label and its non-member style.
        if (null == userBean) {
            showNotLoggedInState();
            return;
        }
        if (!MusicPermissions.isUserValid(userBean)) {
            showNotLoggedInState();
        } else {
            bindUserInfo(userBean);

            // A normal VIP shows the expiry date in member style. A super VIP shows the expired
            // text with non-member styling. Anyone else only gets the non-member style and keeps
            // the subtitle set in bindUserInfo.
            if (MusicPermissions.isNormalVip(userBean)) {
                showMusicVipExpiry(userBean);
            } else if (MusicPermissions.isSuperVip(userBean)) {
                showMusicVipExpired(userBean);
            } else {
                updateMusicVipState(false);
            }

            // Same three-way choice as the music card, using the KTV membership checks.
            if (MusicPermissions.isKtvMember(userBean)) {
                showKtvVipExpiry(userBean);
            } else if (MusicPermissions.isKtvSuperMember(userBean)) {
                showKtvVipExpired(userBean);
            } else {
                updateKtvVipState(false);
            }

        }
    }

    private void bindUserInfo(UserBean userBean) {
        // Resets both card buttons to the join label first, so the branches in onRequestUser only
        // need to override the renew case.
        viewBinding.fragmentMyLogin.setTextMsg("账号管理");
        viewBinding.fragmentMyVip.setTextMsg(getString(R.string.join_membership));
        viewBinding.fragmentMyVipKtv.setTextMsg(getString(R.string.join_membership));
        String nickName;
        // An empty or null name falls back to the mobile number.
        if (!TextUtils.isEmpty(userBean.getName())) {
            nickName = userBean.getName();
        } else {
            nickName = userBean.getMobile();
        }
        ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserName, nickName);
        viewBinding.fragmentMyUserDescription.setText(ResourceUtils.getStringSafe(R.string.slogo));

        // The tag holds the last avatar URL loaded. If the same URL comes again the method returns
        // here, which also skips the subtitle update below. showNotLoggedInState sets the tag to
        // "" so that a later login loads the avatar again.
        Object object = viewBinding.fragmentMyHeadPortrait.getTag();
        //优化图片加载
        if (object instanceof String && TextUtils.equals((String) object, userBean.getAvatar())) {
            return;
        }
        viewBinding.fragmentMyHeadPortrait.setTag(userBean.getAvatar());
        ImageLoader.load(viewBinding.fragmentMyHeadPortrait, userBean.getAvatar());
        // Subtitles come from the stored setting info. Without it they are cleared to empty text.
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
        if (settingInfoBean != null) {
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, settingInfoBean.getMusicVipSubTitle());
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, settingInfoBean.getKtvVipSubTitle());
        } else {
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, "");
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, "");
        }

    }

    private void showKtvVipExpiry(UserBean userBean) {
        viewBinding.fragmentMyVipKtv.setTextMsg("立即续费");
        // Shows the "有效期至" prefix followed by the formatted KTV expiry timestamp, then applies the
        // member style.
        ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, "有效期至" + DateUtils.formatTimestamp(userBean.getExpireTimeKtv()));
        updateKtvVipState(true);
    }

    private void showKtvVipExpired(UserBean userBean) {
        viewBinding.fragmentMyVipKtv.setTextMsg("立即续费");
        // The text reads as expired, but the card uses the non-member style.
        ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, getString(R.string.membership_expired));
        updateKtvVipState(false);
    }

    private void showMusicVipExpiry(UserBean userBean) {
        viewBinding.fragmentMyVip.setTextMsg("立即续费");
        ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, "有效期至" + DateUtils.formatTimestamp(userBean.getExpireTimeVip()));
        updateMusicVipState(true);
    }

    private void showMusicVipExpired(UserBean userBean) {
        viewBinding.fragmentMyVip.setTextMsg("立即续费");
        ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, getString(R.string.membership_expired));
        updateMusicVipState(false);
    }

    private void showNotLoggedInState() {
        viewBinding.fragmentMyLogin.setTextMsg(ResourceUtils.getStringSafe(R.string.log_in_immediately));
        viewBinding.fragmentMyVip.setTextMsg(getString(R.string.join_membership));
        viewBinding.fragmentMyVipKtv.setTextMsg(getString(R.string.join_membership));
        viewBinding.fragmentMyUserName.setText(ResourceUtils.getStringSafe(R.string.not_logged_in));
        viewBinding.fragmentMyUserDescription.setText(ResourceUtils.getStringSafe(R.string.sign_in_to_enjoy_massive_music));
        // The placeholder cover is loaded at 120dp square, converted to pixels.
        int headPortraitWidth = ResourceUtils.dpToPx(120);
        // Clearing the tag makes the next bindUserInfo call reload the avatar.
        viewBinding.fragmentMyHeadPortrait.setTag("");
        ImageLoader.loadResource(viewBinding.fragmentMyHeadPortrait, com.dalsaria.dbmusic.R.drawable.icon_cover, headPortraitWidth, headPortraitWidth);
        updateMusicVipState(false);
        updateKtvVipState(false);
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
        if (settingInfoBean != null) {
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, settingInfoBean.getMusicVipSubTitle());
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, settingInfoBean.getKtvVipSubTitle());
        } else {
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipMusicDesc, "");
            ViewHelper.setTextIfChanged(viewBinding.fragmentMyUserVipKtvDesc, "");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views that are OnFocusView instances are not remembered as focusedView. The login button
        // and any OnFocusView run the page-visibility check when they gain focus.
        boolean isOnFocusView = v instanceof OnFocusView;
        if (!isOnFocusView) {
            focusedView = v;
        }
        // 当前页未显示时把焦点交还给页面控制器
        if (v.getId() == R.id.fragment_my_login || isOnFocusView) {
            if (hasFocus && getActivity() instanceof FragmentPageController) {
                // If this page is not the one shown, focus is returned to the controller and the
                // login button's highlight is cleared.
                if (!((FragmentPageController) getActivity()).requestCurrentShowPage(getFragmentId())) {
                    ((FragmentPageController) getActivity()).requestFocus();
                    // 取消焦点高亮
                    ((MBSimpleButton) viewBinding.fragmentMyLogin).mViewBinding.buttonView.setSelected(false);
                }
            }
        }
    }

    @Override
    public boolean requestFocus() {
        // The default target is restored before focusing, so a view recorded by onFocusChange is
        // replaced here. Always returns true.
        refreshFocusView();
        ViewHelper.requestFocusDeep(focusedView);
        return true;
    }

    private void refreshFocusView() {
        // The KTV card on the GDM channel, the login button otherwise.
        focusedView = ChannelFeatureProvider.getInstance().isGdmChannel() ? viewBinding.fragmentMyVipKtv : viewBinding.fragmentMyLogin;
    }

    private void updateMusicVipState(boolean vipState) {
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
        // With no setting info, an empty URL makes loadVipBackground use the bundled drawable.
        // With setting info, the member or non-member URL is chosen, and an empty URL still falls
        // back.
        if (settingInfoBean == null) {
            loadVipBackground(viewBinding.fragmentMyUserVipBg, vipState, "",
                    R.drawable.icon_my_vip_bg_music,
                    R.drawable.icon_my_vip_not_bg_music);
        } else {
            if (vipState) {
                loadVipBackground(viewBinding.fragmentMyUserVipBg, vipState, settingInfoBean.getMusicVipByVipBg(),
                        R.drawable.icon_my_vip_bg_music,
                        R.drawable.icon_my_vip_not_bg_music
                );
            } else {
                loadVipBackground(viewBinding.fragmentMyUserVipBg, vipState, settingInfoBean.getMusicVipByNoVipBg(),
                        R.drawable.icon_my_vip_bg_music,
                        R.drawable.icon_my_vip_not_bg_music
                );
            }
        }
        // Default text colors are #6F3B2B for members and #45474D for non-members, used when
        // setting info or its color string is missing or empty. A non-empty color string goes to
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        if (settingInfoBean == null) {
            if (vipState) {
                viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor("#6F3B2B"));
            } else {
                viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor("#45474D"));
            }
        } else {
            if (vipState) {
                if (TextUtils.isEmpty(settingInfoBean.getMusicVipByVipTextColor())) {
                    viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor("#6F3B2B"));
                } else {
                    viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor(settingInfoBean.getMusicVipByVipTextColor()));
                }
            } else {
                if (TextUtils.isEmpty(settingInfoBean.getMusicVipByNoVipTextColor())) {
                    viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor("#45474D"));
                } else {
                    viewBinding.fragmentMyUserVipMusicDesc.setTextColor(Color.parseColor(settingInfoBean.getMusicVipByNoVipTextColor()));
                }
            }
        }
    }

    private void updateKtvVipState(boolean vipState) {
        // Same selection as the music card, but with KTV drawables and settings fields.
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
        if (settingInfoBean == null) {
            loadVipBackground(viewBinding.fragmentMyUserVipKtvBg, vipState, "",
                    R.drawable.icon_my_vip_bg_ktv, R.drawable.icon_my_vip_not_bg_ktv);
        } else {
            if (vipState) {
                loadVipBackground(viewBinding.fragmentMyUserVipKtvBg, vipState, settingInfoBean.getKtvVipByVipBg(),
                        R.drawable.icon_my_vip_bg_ktv, R.drawable.icon_my_vip_not_bg_ktv);
            } else {
                loadVipBackground(viewBinding.fragmentMyUserVipKtvBg, vipState, settingInfoBean.getKtvVipByNoVipBg(),
                        R.drawable.icon_my_vip_bg_ktv, R.drawable.icon_my_vip_not_bg_ktv);
            }
        }
        // Same fallback rules as the music color; here the member default is #FFFFFF and the
        // non-member default is #45474D.
        if (settingInfoBean == null) {
            if (vipState) {
                viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor("#45474D"));
            }
        } else {
            if (vipState) {
                if (TextUtils.isEmpty(settingInfoBean.getKtvVipByVipTextColor())) {
                    viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor(settingInfoBean.getKtvVipByVipTextColor()));
                }
            } else {
                if (TextUtils.isEmpty(settingInfoBean.getKtvVipByNoVipTextColor())) {
                    viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor("#45474D"));
                } else {
                    viewBinding.fragmentMyUserVipKtvDesc.setTextColor(Color.parseColor(settingInfoBean.getKtvVipByNoVipTextColor()));
                }
            }
        }
    }

    private void loadVipBackground(
            final ImageView imageView,
            final boolean vipState,
            final String url,
            final int vipBgUrl,
            final int unVipBgUrl) {
        // An empty or null URL blurs the chosen local drawable and sets it synchronously.
        // Otherwise a remote load is started at the requested size with a callback. The background
        // is cleared in every path, so only the image content shows.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageBitmap(loadBlurredBitmap(vipState ? vipBgUrl : unVipBgUrl));
            imageView.setBackground(null);
        } else {
            // The context comes from the music background view, whichever card imageView is.
            ImageLoader.load(viewBinding.fragmentMyUserVipBg.getContext(), url, 534, 502, new ImageListeners.LoadCallback() {
                @Override
                public void onComplete() {
                    // On completion the image becomes a solid rounded rectangle with 20dp corners
                    // in the navigation background color.
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(ResourceUtils.dpToPx(20))
                            .setSolidColor(ResourceUtils.getColorSafe(R.color.color_background_navigation))
                            .build();

                    imageView.setImageDrawable(drawable);
                    imageView.setBackground(null);
                }

                @Override
                public void onBitmapReady(final Bitmap bitmap) {
                    // The blur, with radius 20, runs on whichever thread delivers the callback.
                    // Only the setImageBitmap step is scheduled on a worker of the playlist-cache
                    // scheduler.
                    final Bitmap bitmapMold = BitmapUtils.blur(bitmap, 20.0F);
                    HttpRequestRegistry.getPlaylistCache().createWorker().schedule(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmapMold);
                            imageView.setBackground(null);
                        }
                    });
                }
            });
        }
    }

    private Bitmap loadBlurredBitmap(int resId) {
        // Turns the drawable into a bitmap and blurs it with the same radius 20 as the remote
        // path.
        return BitmapUtils.blur(BitmapUtils.toBitmap(ResourceUtils.getDrawableSafe(resId)), 20f);
    }

    /**
     * Package-private entry points that SettingInfoObserver uses to restyle the cards without
     * going through onRequestUser.
     */
    void setMusicVipState(boolean vipState) {
        updateMusicVipState(vipState);
    }

    void setKtvVipState(boolean vipState) {
        updateKtvVipState(vipState);
    }
}
