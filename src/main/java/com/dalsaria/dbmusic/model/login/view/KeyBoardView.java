/*
 * A key-pad view that inflates its key layout, binds it and passes each key press to one
 * SelectListener. The clicked key's String tag picks the callback: "-1" goes to delete(), "-2" to
 * onClear(), and any other non-empty tag to onNum(tag). Callers can also move focus to key 5,
 * disable keys 10 and 11, and attach one key listener to keys 1, 4, 7 and 10. These calls use
 * mViewBinding, which is only set once the constructor's init() has run.
 */
package com.dalsaria.dbmusic.model.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.ViewKeyBoarBinding;

/**
 * @des 键盘view
 */
public class KeyBoardView extends LinearLayout
        implements View.OnClickListener {

    /**
     * Receives key callbacks; while it is null, clicks are ignored.
     */
    public SelectListener iSelect;
    public ViewKeyBoarBinding mViewBinding;

    public KeyBoardView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: inflate() must add the children before bind(this) can find them, and
     * setListener() needs the binding that bind() produces.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), getLayoutId(), this);
        mViewBinding = ViewKeyBoarBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    private void initViewState() {
    }

    /**
     * Makes this view the click handler for keys 0 to 11, so every key press reaches onClick.
     */
    private void setListener() {
        mViewBinding.viewKeyBoar0.setOnClickListener(this);
        mViewBinding.viewKeyBoar1.setOnClickListener(this);
        mViewBinding.viewKeyBoar2.setOnClickListener(this);
        mViewBinding.viewKeyBoar3.setOnClickListener(this);
        mViewBinding.viewKeyBoar4.setOnClickListener(this);
        mViewBinding.viewKeyBoar5.setOnClickListener(this);
        mViewBinding.viewKeyBoar6.setOnClickListener(this);
        mViewBinding.viewKeyBoar7.setOnClickListener(this);
        mViewBinding.viewKeyBoar8.setOnClickListener(this);
        mViewBinding.viewKeyBoar9.setOnClickListener(this);
        mViewBinding.viewKeyBoar10.setOnClickListener(this);
        mViewBinding.viewKeyBoar11.setOnClickListener(this);
        mViewBinding.viewKeyBoar0.setOnClickListener(this);
    }

    private void loadData() {

    }

    public int getLayoutId() {
        return R.layout.view_key_boar;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null; any other tag type throws ClassCastException. A null
        // or empty tag falls through every branch, so nothing is called. Example: tag "7" fails
        // both special checks and calls onNum("7").
        String num = (String) v.getTag();
        if (TextUtils.equals(num, "-1") && iSelect != null) {
            iSelect.delete();
        } else if (TextUtils.equals(num, "-2") && iSelect != null) {
            iSelect.onClear();
        } else if (!TextUtils.isEmpty(num) && iSelect != null) {
            iSelect.onNum(num);
        }
    }

    public void setSelect(SelectListener iSelect) {
        this.iSelect = iSelect;
    }

    /**
     * viewKeyBoar5 is the key that takes focus when focus is asked for from outside.
     */
    public void requestFocusFromOut() {
        ViewHelper.requestFocusDeep(mViewBinding.viewKeyBoar5);
    }

    /**
     * Keys 10 and 11 can then no longer be clicked or reached by moving focus; nothing here
     * enables them again.
     */
    public void setDeleteAndClearByEnable() {
        mViewBinding.viewKeyBoar10.setEnabled(false);
        mViewBinding.viewKeyBoar11.setEnabled(false);

        mViewBinding.viewKeyBoar10.setFocusable(false);
        mViewBinding.viewKeyBoar11.setFocusable(false);
    }

    /**
     * The four keys share the same listener instance.
     */
    public void setLeftEdgeKeyListener(View.OnKeyListener onKeyListen) {
        mViewBinding.viewKeyBoar1.setOnKeyListener(onKeyListen);
        mViewBinding.viewKeyBoar4.setOnKeyListener(onKeyListen);
        mViewBinding.viewKeyBoar7.setOnKeyListener(onKeyListen);
        mViewBinding.viewKeyBoar10.setOnKeyListener(onKeyListen);
    }

    /**
     * Callbacks raised by onClick, at most one for each click.
     */
    public interface SelectListener {

        /**
         * 选中的按键
         *
         * @param num
         */
        void onNum(String num);

        /**
         * 删除
         */
        void delete();

        /**
         * 清空
         */
        void onClear();
    }
}
