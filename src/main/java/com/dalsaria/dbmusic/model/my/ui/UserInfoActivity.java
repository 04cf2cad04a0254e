/*
 * Shows the current user's profile screen (name, mobile, WeChat bind state, VIP badge, avatar) and
 * hands button presses to a presenter that does the network work. onCreate inflates the binding,
 * registers a Gamma load service and creates the UserOperatePresenter. It then attaches click
 * listeners, draws the stored current user and asks the presenter for fresh data. Presenter
 * results come back through the IOperateView callbacks, and onRequestUserInfo redraws the views on
 * the main thread. While baseDialog is showing, clicks that would open another dialog are ignored,
 * and a Boolean tag on the WeChat button decides whether a click binds or unbinds.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityUserInfoBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.ToastUtils;
import com.zenderex.gamma.callback.GammaCallback;

import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.util.call.ParamAction;
import app.image.ImageLoader;
import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.base.util.BackgroundExecutor;

@RRUri(uri = "music://userinfo")
public class UserInfoActivity extends BusinessBaseActivity implements UserContract.IOperateView, View.OnClickListener, GammaCallback.OnReloadListener {

    /**
     * Assigned inside the setContentView call in onCreate, so every later step of onCreate can use
     * it.
     */
    public ActivityUserInfoBinding mViewBinding;
    /**
     * Registered in onCreate with this activity as reload listener, so the retry button of the
     * error layout ends up in onReload.
     */
    public LoadService loadService;
    /**
     * Created in initViewState, which onCreate runs before setListener and loadData, so click
     * handlers and loadData find it set.
     */
    public UserContract.UserPresenter2 mPresenter;

    // Parks the focus on a neutral view while a confirmation dialog is shown
    private void noFocus() {
        mViewBinding.activityUserInfoAccountSb.setFocusable(false);
        mViewBinding.activityUserInfoWxSb.setFocusable(false);
        mViewBinding.activityUserInfoFocus.setFocusable(true);
        ViewHelper.requestFocusDeep(mViewBinding.activityUserInfoFocus);
    }


    /**
     * Undoes noFocus and returns focus to the account button; installed as the logout dialog's
     * dismiss listener.
     */
    private void noFocus2() {
        mViewBinding.activityUserInfoAccountSb.setFocusable(true);
        mViewBinding.activityUserInfoWxSb.setFocusable(true);
        mViewBinding.activityUserInfoFocus.setFocusable(false);
        ViewHelper.requestFocusDeep(mViewBinding.activityUserInfoAccountSb);
    }

    /**
     * Undoes noFocus and returns focus to the WeChat button; installed as the unbind dialog's
     * dismiss listener.
     */
    private void noFocus1() {
        mViewBinding.activityUserInfoAccountSb.setFocusable(true);
        mViewBinding.activityUserInfoWxSb.setFocusable(true);
        mViewBinding.activityUserInfoFocus.setFocusable(false);
        ViewHelper.requestFocusDeep(mViewBinding.activityUserInfoWxSb);
    }


    /**
     * Last dialog opened from onClick; the QR callbacks check it for BindWxDialog before passing a
     * bitmap or dismissing it.
     */
    public BaseDialog baseDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_user_info_wx_sb) {
            Object tag = mViewBinding.activityUserInfoWxSb.getTag();
            // The tag is true only after onRequestUserInfo saw a non-empty openid; a missing or
            // false tag falls through to the bind path below.
            if (tag instanceof Boolean) {
                if ((boolean) tag) {
                    if (baseDialog != null && baseDialog.isShowing()) {
                        return;
                    }
                    ConfirmationBoxDialog dialog = new ConfirmationBoxDialog(this, "提示", "确定要解绑微信吗?");
                    dialog.show();
                    // Confirming runs stopPolling, which queries the login API and then clears the
                    // stored openid, so the button flips back to bind.
                    dialog.setOnConfirmListener(() -> mPresenter.stopPolling());
                    dialog.setOnDismissListener(dialogInterface -> noFocus1());
                    baseDialog = dialog;
                    // Called after show so focus leaves the buttons behind the dialog; the bind
                    // dialog below does not do this.
                    noFocus();
                    return;
                }
            }
            if (baseDialog != null && baseDialog.isShowing()) {
                return;
            }
            BindWxDialog dialog = new BindWxDialog(this, "微信扫码绑定账号");
            dialog.show();
            // setBindMode(false) fetches a URL, renders it as a QR bitmap and delivers it later on
            // an observeOn scheduler, so baseDialog is already set when onRequestQr runs.
            mPresenter.setBindMode(false);
            baseDialog = dialog;
        } else if (v.getId() == R.id.activity_user_info_account_sb) {
            if (baseDialog != null && baseDialog.isShowing()) {
                return;
            }
            ConfirmationBoxDialog dialog = new ConfirmationBoxDialog(this, "提示", "确定登出吗?");
            dialog.show();
            dialog.setOnDismissListener(dialogInterface -> noFocus2());
            // Confirming logout calls refreshUserInfo, whose callback reaches
            // onRequestLogoutSuccess and finishes this activity.
            dialog.setOnConfirmListener(() -> mPresenter.refreshUserInfo());
            baseDialog = dialog;
            noFocus();
        } else if (v.getId() == R.id.activity_membership_sb) {
            AppManager.getInstance().getMvManager().openVipPageForResult(this, "用户信息入口", new ParamAction<Boolean>() {
                @Override
                public void call(Boolean param) {
                    // Only a true result redraws, and it uses the user now held in the VIP store
                    // rather than a fresh request.
                    if (param) {
                        onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());
                    }
                }
            });
        } else if (v.getId() == R.id.activity_user_info_activate_kugou) {
            startActivateKuGouPage();
        }
    }

    private void startActivateKuGouPage() {
        // Same pattern as the membership entry: a true result redraws from the stored current
        // user.
        AppManager.getInstance().getRefreshHandler().switchAccount(this, new ParamAction<Boolean>() {
            @Override
            public void call(Boolean param) {
                if (param) {
                    onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((mViewBinding = ActivityUserInfoBinding.inflate(LayoutInflater.from(this))).getRoot());
        loadService = Gamma.getDefault().register(this, this);
        // Content is shown at once; the presenter shows its own loading dialog while the request
        // runs.
        loadService.showSuccess();

        initView();
        initViewState();
        // setListener and loadData must come after initViewState, which creates mPresenter.
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {
        mPresenter = new UserOperatePresenter(this);
        int size = ResourceUtils.getDimensionPixelOffset(230);
        ImageLoader.loadResource(mViewBinding.activityUserInfoAvatarMv, R.drawable.icon_cover, size, size);
        // Third-party channels hide both the account and the WeChat buttons.
        if (ChannelManager.isThirdPartyChannel()) {
            ViewHelper.setGone(mViewBinding.activityUserInfoAccountSb);
        }
        if (ChannelManager.isThirdPartyChannel()) {
            ViewHelper.setGone(mViewBinding.activityUserInfoWxSb);
        }
        // Only shows the entry here; onRequestUserInfo later also hides it when the channel check
        // is false.
        if (ChannelManager.shouldShowKgLogin()) {
            ViewHelper.setVisible(mViewBinding.activityUserInfoActivateKugou);
        }
    }

    private void loadData() {
        // Draws the stored user right away so the screen is filled before startPolling's request
        // returns; a null user leaves the views unchanged.
        onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());

        mPresenter.startPolling();
    }

    private void setListener() {
        mViewBinding.activityUserInfoWxSb.setOnClickListener(this);
        mViewBinding.activityUserInfoAccountSb.setOnClickListener(this);
        mViewBinding.activityMembershipSb.setOnClickListener(this);
        mViewBinding.activityUserInfoActivateKugou.setOnClickListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat launch only redraws from the stored user and makes no new request.
        onRequestUserInfo(AppCore.getInstance().getVipStore().getCurrentUser());
    }

    @Override
    public void onReload(View v) {
        // Clears the error layout shown by onRequestUserInfoError and asks the presenter again.
        loadService.showSuccess();
        mPresenter.startPolling();
    }

    @Override
    public void onRequestFinish() {
        // Third callback of startPolling, shown as a re-login toast.
        ToastUtils.showLong("请重新登录");
    }

    @Override
    public void onRequestQr(Bitmap bitmap) {
        if (baseDialog != null && baseDialog instanceof BindWxDialog) {
            ((BindWxDialog) baseDialog).setQrBitmap(bitmap);
        }
        // Once a QR is shown, registers the WeChat bind listener; on bind success the presenter
        // refetches the user and calls onRequestBindWxSuccess.
        mPresenter.observeUser(this);
    }

    @Override
    public void onRequestQrInfoError() {
        // Dismissing makes onClick open a fresh bind dialog on the next press, because baseDialog
        // is then no longer showing.
        if (baseDialog != null && baseDialog instanceof BindWxDialog) {
            baseDialog.dismiss();
        }
    }

    @Override
    public void onRequestBindWxSuccess() {
        if (baseDialog != null && baseDialog instanceof BindWxDialog) {
            baseDialog.dismiss();
        }
    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // Presenter callbacks can arrive on background schedulers, so the call re-posts itself to
        // the main thread and returns; the second pass passes this check.
        if (!BackgroundExecutor.isMainThread()) {
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onRequestUserInfo(userBean);
                }
            });
            return;
        }

        // Name falls back to mobile when null or empty, e.g. name "" and mobile "5550100" puts
        // "5550100" in both the name and description views.
        String nickName = userBean.getName() == null ? "" : userBean.getName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = userBean.getMobile();
        }
        ViewHelper.setTextIfChanged(mViewBinding.activityUserInfoNameTv, nickName);
        ViewHelper.setTextIfChanged(mViewBinding.activityUserInfoDescriptionTv, userBean.getMobile());

        // The tag set here is what onClick reads to choose between unbinding and binding.
        if (TextUtils.isEmpty(userBean.getOpenid())) {
            mViewBinding.activityUserInfoWxSb.setTag(false);
            mViewBinding.activityUserInfoWxSb.setTextMsg(ResourceUtils.getStringSafe(R.string.bind_wechat));
        } else {
            mViewBinding.activityUserInfoWxSb.setTag(true);
            mViewBinding.activityUserInfoWxSb.setTextMsg(ResourceUtils.getStringSafe(R.string.unbindWeChat));
        }

        // A normal VIP gets the VIP icon, any other valid user gets the non-VIP icon, and an
        // invalid user gets no badge.
        if (MusicPermissions.isNormalVip(userBean)) {
            ViewHelper.setVisible(mViewBinding.activityUserInfoVipIcon);
            mViewBinding.activityUserInfoVipIcon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_vip));
        } else if (MusicPermissions.isUserValid(userBean)) {
            ViewHelper.setVisible(mViewBinding.activityUserInfoVipIcon);
            mViewBinding.activityUserInfoVipIcon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_no_vip));
        } else {
            ViewHelper.setGone(mViewBinding.activityUserInfoVipIcon);
        }
        if (ChannelManager.shouldShowKgLogin()) {
            ViewHelper.setVisible(mViewBinding.activityUserInfoActivateKugou);
        } else {
            ViewHelper.setGone(mViewBinding.activityUserInfoActivateKugou);
        }
        String avatar = userBean.getAvatar();
        ImageLoader.load(mViewBinding.activityUserInfoAvatarMv, avatar);

        // Switches back from the error layout in case onRequestUserInfoError showed it earlier.
        loadService.showSuccess();
    }

    @Override
    public void onRequestUserInfoError() {
        // The error layout appears only when no user is stored; otherwise the stale stored data
        // stays on screen.
        if (AppCore.getInstance().getVipStore().getCurrentUser() == null) {
            loadService.showCallback(LayoutError.class);
            loadService.setCallBack(LayoutError.class,
                    (context, convertView) -> ViewHelper.requestFocusDeep(convertView.findViewById(R.id.layout_error_retry_bt)));
        }


    }

    @Override
    public void onRequestLogoutSuccess() {
        finish();
    }
}
