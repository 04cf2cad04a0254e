/*
 * A phone-login panel for key-driven input: digits from the on-screen KeyBoardView fill either an
 * 11-digit phone number or a six-digit verification code, depending on isPhoneType. The get button
 * checks the typed number and passes it to the host's CodeOperateListener as a code request. The
 * host then switches the panel with changeState and starts the resend timer with startCountdown. A
 * sixth code digit, or the countdown button, submits the phone and code through the same listener.
 * The host must call release to stop a running countdown.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.databinding.ViewVerificationCodeBinding;
import com.dalsaria.dbmusic.model.login.view.KeyBoardView;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.base.util.ClickUtils;
import app.rx.HttpObserver;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.KeyEvents;
import app.ui.util.ToastHelper;
import app.util.collection.CollectionUtils;

/**
 * Acts as its own keypad, click and text-change listener, so all input paths land in the methods
 * below and share mPhoneNumber, mNum and mPhone.
 */
public class VerificationCodeView extends LinearLayout implements KeyBoardView.SelectListener, View.OnClickListener, TextWatcher {


    public interface CodeOperateListener {

        /**
         * 提交
         */
        void onSubmitCode(String phone, String code);


        /**
         * 请求验证码 向后台发送等操作
         */
        void onRequestCode(String phone);

    }

    public ViewVerificationCodeBinding mViewBinding;

    private void initView() {

    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    /**
     * Binding must happen right after inflation, because initViewState and setListener read views
     * through mViewBinding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), getLayoutId(), this);
        mViewBinding = ViewVerificationCodeBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    public int getLayoutId() {
        return R.layout.view_verification_code;
    }

    private void loadData() {
    }

    public VerificationCodeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Starts in phone mode with the get button disabled until onTextChanged sees a valid number.
     * The loop casts the first six children of codeLayout to MBSimpleButton, so the layout must
     * hold at least six of them.
     */
    private void initViewState() {
        changePhoneNum();
        //默认获取验证码不可点击
        setVerificationPhoneEnable(false);
        //默认加粗
        for (int i = 0; i < 6; i++) {
            ((MBSimpleButton) mViewBinding.codeLayout.getChildAt(i)).getTextView().setMedium();
        }
    }

    public void setListener() {
        mViewBinding.keyBoard.setSelect(this);
        mViewBinding.getButton.setOnClickListener(this);
        mViewBinding.countdownButton.setOnClickListener(this);
        mViewBinding.postButton.setOnClickListener(this);
        mViewBinding.phoneButton.getTextView().addTextChangedListener(this);
        mViewBinding.phoneButton.getTextView().setMedium();

        mViewBinding.countdownButton.setOnKeyListener(onKeyListener);
        mViewBinding.getButton.setOnKeyListener(onKeyListener);
        mViewBinding.keyBoard.setLeftEdgeKeyListener(onKeyListener);
    }

    /**
     * Shared by the countdown button, the get button and the keypad's left edge. It consumes every
     * left key-down, even with no handler set, so focus never moves left out of these views.
     * Key-ups and other keys pass through.
     */
    public View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 去除numberView左键事件
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadLeft(keyCode)) {
                if (mEdgeLeftKeyHandler != null) {
                    mEdgeLeftKeyHandler.onLeftEdgeKey();
                }
                return true;
            }
            return false;
        }
    };

    //验证码
    public static final int KEY_CAPTCHA = 2;
    /**
     * Same as KEY_CAPTCHA but with the post button hidden; see changeVerificationCode2.
     */
    public static final int KEY_CAPTCHA_3 = 3;
    //手机号
    public static final int KEY_CELLPHONE_NUMBER = 1;
    /**
     * Code digits in typed order, at most six, shown one per box by handlerCode.
     */
    public final List<String> mNum = new ArrayList<>();
    public int isPhoneType = KEY_CELLPHONE_NUMBER;
    /**
     * Holds the phone digits being typed, at most 11. getCode also reuses it as scratch space for
     * the code.
     */
    public final StringBuilder mPhoneNumber = new StringBuilder();

    /**
     * The number last taken for a request, set by the get button or postPhoneNum; the code
     * submitted is paired with it.
     */
    public String mPhone;

    public EdgeLeftKeyHandler mEdgeLeftKeyHandler;
    public CodeOperateListener iCodeOperate;
    public final String countryCode = Locale.getDefault().getCountry();

    @Override
    public void onNum(String num) {
        //手机输入11位 不用继续输入
        if (isPhoneType == KEY_CELLPHONE_NUMBER) {
            // Stops at 11 digits; the twelfth key press is ignored.
            if (mPhoneNumber.length() >= 11) {
                return;
            }
            mPhoneNumber.append(num);
            mViewBinding.phoneButton.setTextMsg(mPhoneNumber.toString());
        } else {
            if (mNum.size() >= 6) {
                return;
            }
            // Inserting at index size appends, so digits fill the boxes left to right.
            mNum.add(mNum.size(), num);
            handlerCode();
            //验证码输入完成，立即提交
            if (mNum.size() == 6) {
                // Submits automatically on the sixth digit, still gated by verificationPhone,
                // which can toast on failure.
                if (verificationPhone()) {
                    if (iCodeOperate != null) {
                        iCodeOperate.onSubmitCode(mPhone, getCode());
                    }
                }
            }
        }

    }

    @Override
    public void delete() {
        if (isPhoneType == KEY_CELLPHONE_NUMBER) {
            if (mPhoneNumber.length() != 0) {
                // Removes the last digit; on an empty buffer the text is just redrawn.
                mPhoneNumber.deleteCharAt(mPhoneNumber.length() - 1);
            }
            mViewBinding.phoneButton.setTextMsg(mPhoneNumber.toString());
        } else {
            if (mNum.size() > 0) {
                mNum.remove(mNum.size() - 1);
            }
            handlerCode();
        }
    }

    @Override
    public void onClear() {
        if (isPhoneType == KEY_CELLPHONE_NUMBER) {
            mPhoneNumber.delete(0, mPhoneNumber.length());
            mViewBinding.phoneButton.setTextMsg(mPhoneNumber.toString());
        } else {
            mNum.clear();
            handlerCode();
        }
    }

    @Override
    public void onClick(View v) {
        //直接提交
        if (v.getId() == R.id.view_verification_code_countdown) {

            // Ignores taps while a countdown subscription is alive.
            if (mStartIntervalDisposable != null && !mStartIntervalDisposable.isDisposed()) {
                return;
            }
            if (verificationPhone() && iCodeOperate != null) {
                String code = getCode();
                // Each empty box adds nothing to getCode, so with four digits typed the code has
                // four characters and is rejected when the layout has six boxes.
                if (code.length() != mViewBinding.codeLayout.getChildCount()) {
                    ToastHelper.showToastOnMainThread("验证码错误");
                    return;
                }

                iCodeOperate.onSubmitCode(mPhone, code);
            }

        } else if (v.getId() == R.id.view_verification_code_post) {
            //清空手机号码和验证码
            mPhone = null;
            // Returns to phone entry and clears the typed digits. The countdown, if running, is
            // left alone.
            changePhoneNum();
            mNum.clear();
            handlerCode();
        } else if (v.getId() == R.id.view_verification_code_get) {
            // Drops rapid repeat clicks so one press does not send two code requests.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Snapshots the typed number into mPhone before validation. Moving to code entry is
            // left to the host, through changeState.
            mPhone = mViewBinding.phoneButton.getText();
            if (verificationPhone() && iCodeOperate != null) {
                iCodeOperate.onRequestCode(mPhone);
            }
        }
    }

    //手机号码切换验证码 重新请求数据
    public void postPhoneNum(String phone) {
        // Also writes the number into phoneButton, because verificationPhone validates that text
        // rather than mPhone.
        mPhone = phone;
        mViewBinding.phoneButton.setTextMsg(mPhone);
        if (verificationPhone() && iCodeOperate != null) {
            iCodeOperate.onRequestCode(mPhone);
        }
    }


    private void changePhoneNum() {
        // Resets to phone mode and empties the phone buffer. The countdown button stays disabled
        // here, whatever state the timer was in.
        isPhoneType = KEY_CELLPHONE_NUMBER;
        mViewBinding.phoneButton.setTextMsg("");
        mPhoneNumber.delete(0, mPhoneNumber.length());
        //编辑手机号码
        ViewHelper.setVisible(mViewBinding.phoneButton);
        ViewHelper.setVisible(mViewBinding.getButton);
        //隐藏验证码
        ViewHelper.setGone(mViewBinding.codeLayout);
        ViewHelper.setGone(mViewBinding.contentLayout);
        setVerificationCodeEnable(false); // 验证码状态应该是一直是灰色+ unselect状态.
    }

    private void changeVerificationCode() {
        isPhoneType = KEY_CAPTCHA;
        // the get-code button hides: its focus goes to the keypad, where the code is typed, not to the window's first view
        if (mViewBinding.getButton.hasFocus()) requestFocusFromOut();
        ViewHelper.setGone(mViewBinding.phoneButton);
        ViewHelper.setGone(mViewBinding.getButton);
        ViewHelper.setVisible(mViewBinding.codeLayout);
        ViewHelper.setVisible(mViewBinding.contentLayout);
        ViewHelper.setVisible(mViewBinding.postButton);
    }

    private void changeVerificationCode2() {
        // The state used when the host hides the post button.
        isPhoneType = KEY_CAPTCHA_3;
        if (mViewBinding.getButton.hasFocus()) requestFocusFromOut();
        ViewHelper.setGone(mViewBinding.phoneButton);
        ViewHelper.setGone(mViewBinding.getButton);
        ViewHelper.setVisible(mViewBinding.codeLayout);
        ViewHelper.setVisible(mViewBinding.contentLayout);
        ViewHelper.setGone(mViewBinding.postButton);
    }

    public Disposable mStartIntervalDisposable;

    /**
     * 开始倒计时
     *
     * @param second 倒计时秒数
     */
    public void startCountdown(int second) {
        // Cancels any earlier timer so two countdowns never update the button at once.
        if (mStartIntervalDisposable != null) {
            mStartIntervalDisposable.dispose();
        }
        //开始禁用
        mViewBinding.countdownButton.setEnabled(false);
        // interval emits 0, 1, 2… one second apart, and take(second) keeps the first `second`
        // values. With second = 60 the label shows 60 after one second and 1 after sixty;
        // onComplete then restores the confirm text. The observer runs on the scheduler returned
        // by HttpRequestRegistry.getPlaylistCache().
        Observable.interval(1, TimeUnit.SECONDS)
                .take(second)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is saved here so onClick can tell that a countdown is
                        // running and release can stop it.
                        mStartIntervalDisposable = d;
                        setVerificationCodeEnable(false);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        mViewBinding.countdownButton.setTextMsg(VerificationCodeView.this.getContext().getString(R.string.confirm));
                        setVerificationCodeEnable(true);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Math.max keeps the label from going below zero.
                        int time = Math.max((int) (second - aLong), 0);
                        mViewBinding.countdownButton.setTextMsg(String.format(VerificationCodeView.this.getContext().getString(R.string.reacquired_s), String.valueOf(time)));
                        setVerificationCodeEnable(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mViewBinding.countdownButton.setTextMsg(VerificationCodeView.this.getContext().getString(R.string.confirm));
                        setVerificationCodeEnable(true);
                    }

                });
    }


    /**
     * 验证手机号码
     *
     * @return true 验证成功 false 验证失败
     */
    private boolean verificationPhone() {
        // Rejects an empty mPhone with a toast. When mPhone is set, the check uses the current
        // phoneButton text, so callers keep the two in step.
        if (TextUtils.isEmpty(mPhone)) {
            ToastHelper.showToastOnMainThread(getContext().getString(R.string.phone_number_can_not_be_blank));
            return false;
        }
        try {
            boolean flag = isValidNumber(mViewBinding.phoneButton.getText().trim());
            if (!flag) {
                ToastHelper.showToastOnMainThread(getContext().getString(R.string.mobile_number_verification_failed));
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }

    private boolean isValidNumber(String number) {
        // Accepts only 11 characters starting with "1"; the digits are not checked. For example,
        // "13800000000" passes and "2380000000" fails.
        return number != null && number.startsWith("1") && number.length() == 11;
    }

    /**
     * 重置布局
     *
     * @param state 1 电话号码。2 验证码 3 验证码(隐藏提交按钮)
     */
    public void changeState(int state) {
        // Sets the field early; each helper then sets the same value again. Values other than 1, 2
        // and 3 change the field without touching the layout.
        isPhoneType = state;
        if (state == KEY_CELLPHONE_NUMBER) {
            changePhoneNum();
        } else if (state == KEY_CAPTCHA) {
            changeVerificationCode();
        } else if (state == KEY_CAPTCHA_3) {
            changeVerificationCode2();
        }
    }


    /**
     * 处理验证码
     */
    private void handlerCode() {
        // Redraws all six boxes from mNum, with an empty string past its end, so deletes and
        // clears blank the trailing boxes.
        for (int i = 0; i < 6; i++) {
            MBSimpleButton mbutton = (MBSimpleButton) mViewBinding.codeLayout.getChildAt(i);
            mbutton.setTextMsg(CollectionUtils.getOrDefault(mNum, i, ""));
        }
    }


    /**
     * 获取验证码
     */
    private String getCode() {
        // Builds the code from the boxes' shown text, not from mNum, and leaves the code in
        // mPhoneNumber afterwards.
        mPhoneNumber.delete(0, mPhoneNumber.length());
        for (int i = 0; i < 6; i++) {
            MBSimpleButton mbutton = (MBSimpleButton) mViewBinding.codeLayout.getChildAt(i);
            mPhoneNumber.append(mbutton.getText());
        }
        return mPhoneNumber.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. Once the number is valid it enables the get button and moves focus
        // there, so a key-only user can press it straight away.
        try {
            //在这里 判断手机号码
            boolean flag = isValidNumber(mViewBinding.phoneButton.getText().trim());
            setVerificationPhoneEnable(flag);
            if (flag) {
                ViewHelper.requestFocusDeep(mViewBinding.getButton);
            }

        } catch (Exception e) {
            //出现异常,按照手机号码非法计算
            setVerificationPhoneEnable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置验证码可点击
     * 点击后倒计时
     */
    private void setVerificationCodeEnable(boolean enable) {
        // Enabled, clickable and focusable move together, so key navigation cannot land on a
        // disabled button.
        mViewBinding.countdownButton.setEnabled(enable);
        mViewBinding.countdownButton.setClickable(enable);
        mViewBinding.countdownButton.setFocusable(enable);
    }

    /**
     * 获取验证码按钮是否可点击
     *
     * @param enable 可点击
     */
    private void setVerificationPhoneEnable(boolean enable) {
        mViewBinding.getButton.setEnabled(enable);
        mViewBinding.getButton.setClickable(enable);
        mViewBinding.getButton.setFocusable(enable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Must be called by the owner: onDetachedFromWindow does not dispose the countdown, so without
     * this it keeps updating the button.
     */
    public void release() {
        if (mStartIntervalDisposable != null) {
            mStartIntervalDisposable.dispose();
        }
    }

    public void setCodeOperate(CodeOperateListener codeOperate) {
        this.iCodeOperate = codeOperate;
    }

    public void setDeleteAndClearByEnable() {
        mViewBinding.keyBoard.setDeleteAndClearByEnable();
    }

    /**
     * Passes focus to the keypad. changeVerificationCode and changeVerificationCode2 use it when
     * the get button hides while focused.
     */
    public void requestFocusFromOut() {
        mViewBinding.keyBoard.requestFocusFromOut();
    }

    public void setEdgeLeftKeyHandler(EdgeLeftKeyHandler edgeLeftKeyHandler) {
        mEdgeLeftKeyHandler = edgeLeftKeyHandler;
    }

    /**
     * Set through setEdgeLeftKeyHandler. onKeyListener calls it when a left key is pressed at the
     * panel's left edge.
     */
    public interface EdgeLeftKeyHandler {
        /**
         * left in edge key
         */
        void onLeftEdgeKey();
    }
}
