/*
 * Implements an on-screen search keyboard for remote-control input. A six-column grid shows keys
 * from a string-array resource, with clear, delete and symbol-switch buttons above it. Key clicks
 * append to mInputString, clear and delete trim it, and each change is reported through
 * InputChangedListener. Intercepted D-pad keys move focus between the grid and the buttons or hand
 * it off to the right through mRightCallback. mFocusView remembers where focus last was, so
 * requestFocus can return there.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSearchKeyboardBinding;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.keyboard.KeyboardItem;
import app.util.call.Action;
import app.base.grid.ChildSelectedListener;

public class SearchKeyboardView extends RelativeLayout implements View.OnClickListener, BaseGridView.OnKeyInterceptListener, KeyboardItem.ItemClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    public ViewSearchKeyboardBinding mViewBinding;
    /**
     * false shows the letter set, true shows the symbol set. Only the switch button flips it.
     */
    public boolean mSymbol = false;
    public List<String> mKeyList;
    public InputChangedListener mInputChangedListener;
    public StringBuilder mInputString;
    /**
     * The grid position currently selected, updated by the selection listener set in init. It is
     * -1 until the grid first selects an item, and onInterceptKeyEvent's up-key handling depends
     * on it.
     */
    public int mCurItem = -1;
    /**
     * The view that requestFocus restores. It is set by focus changes on the three buttons, by key
     * clicks, and when focus leaves through the grid's right edge.
     */
    public View mFocusView;
    public Action mRightCallback;
    public MultiTypeAdapter mAdapter;

    public SearchKeyboardView(Context context) {
        this(context, null);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initKeyboard, because initKeyboard uses mAdapter and the binding that
     * init creates.
     */
    public SearchKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initKeyboard();
    }

    /**
     * Focused buttons get the block text color in bold, unfocused ones get the dimmer white color
     * in the regular face.
     */
    private void handleFocus(TextView textView, boolean isFocus) {
        if (isFocus) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.b_30_text_white));
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.view_search_keyboard, this);
        mViewBinding = ViewSearchKeyboardBinding.bind(this);
        ResourceUtils.setLeftDrawable(mViewBinding.clearTv, R.drawable.selector_search_clear, 50, 50);
        mViewBinding.clearTv.setText("清空");
        ResourceUtils.setLeftDrawable(mViewBinding.delTv, R.drawable.selector_search_del, 50, 50);
        mViewBinding.delTv.setText("删除");
        mViewBinding.switchTv.setText("+ = @");

        mViewBinding.clearTv.setOnClickListener(this);
        mViewBinding.clearTv.setOnFocusChangeListener(this);
        mViewBinding.clearTv.setOnKeyListener(this);
        mViewBinding.delTv.setOnClickListener(this);
        mViewBinding.delTv.setOnFocusChangeListener(this);
        mViewBinding.delTv.setOnKeyListener(this);
        mViewBinding.switchTv.setOnClickListener(this);
        mViewBinding.switchTv.setOnFocusChangeListener(this);
        mViewBinding.switchTv.setOnKeyListener(this);

        KeyboardItem keyboardItem = new KeyboardItem();
        keyboardItem.setItemClickListener(this);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(String.class, keyboardItem);

        // Six columns make each row hold positions 6n to 6n+5. The up-key and right-key handling
        // in onInterceptKeyEvent depends on this.
        mViewBinding.qwertyRv.setNumColumns(6);
        mViewBinding.qwertyRv.setAdapter(mAdapter);
        mViewBinding.qwertyRv.setOnKeyInterceptListener(this);
        mViewBinding.qwertyRv.setOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                mCurItem = position;
            }
        });
    }

    private void initKeyboard() {
        mKeyList = new ArrayList<>();
        mInputString = new StringBuilder();
        mAdapter.setItems(mKeyList);
        switchKeyboard(mSymbol);
    }

    private void inputChangedCallback(String inputMsg) {
        if (null != mInputChangedListener) {
            mInputChangedListener.onInputChanged(inputMsg);
        }
    }

    /**
     * Refills mKeyList in place from the chosen array resource and tells the adapter to redraw.
     * The switch button's label shows the set it will switch to. onItemClickListener reads
     * mKeyList by adapter position, so the list and the grid must hold the same keys.
     */
    private void switchKeyboard(boolean symbol) {
        mKeyList.clear();
        if (symbol) {
            mViewBinding.switchTv.setText("A B C");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board_symbol)));
        } else {
            mViewBinding.switchTv.setText("+ = @");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board)));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the clear button, this always notifies the listener with an empty string, even when
     * the input is already empty.
     */
    public void clear() {
        String temp = mInputString.toString();
        if (!TextUtils.isEmpty(temp)) {
            mInputString.delete(0, mInputString.length());
            inputChangedCallback("");
        } else {
            inputChangedCallback("");
        }
    }

    public String getInputString() {
        return mInputString.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_search_keyboard_clear_tv) {
            String temp = mInputString.toString();
            if (TextUtils.isEmpty(temp)) {
                return;
            }
            // An empty input returns above without a callback, so the listener only hears about
            // real changes.
            mInputString.delete(0, mInputString.length());
            inputChangedCallback(mInputString.toString());
        } else if (id == R.id.view_search_keyboard_del_tv) {
            String temp = mInputString.toString();
            if (TextUtils.isEmpty(temp)) {
                return;
            }
            // Removes the last character only, so "ab" becomes "a" and the listener receives "a".
            mInputString.deleteCharAt(mInputString.length() - 1);
            inputChangedCallback(mInputString.toString());
        } else if (id == R.id.view_search_keyboard_switch_tv) {
            mSymbol = !mSymbol;
            switchKeyboard(mSymbol);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on focus gain and on focus loss, so mFocusView ends up as the last of the three
        // buttons whose focus changed.
        mFocusView = v;
        int id = v.getId();
        if (id == R.id.view_search_keyboard_clear_tv) {
            handleFocus(mViewBinding.clearTv, hasFocus);
        } else if (id == R.id.view_search_keyboard_del_tv) {
            handleFocus(mViewBinding.delTv, hasFocus);
        } else if (id == R.id.view_search_keyboard_switch_tv) {
            if (hasFocus) {
                mViewBinding.switchTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
                mViewBinding.switchTv.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // While unfocused, the switch button uses the primary variant color in symbol mode
                // and plain white in letter mode, so the current mode stays visible.
                if (mSymbol) {
                    mViewBinding.switchTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primaryvariant));
                } else {
                    mViewBinding.switchTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_white));
                }
                mViewBinding.switchTv.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up always passes through to the grid.
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }
        // The key is consumed only when there was input to clear. With empty input it returns
        // false, so the back key goes on to the rest of the app.
        if (KeyEvents.isBackKey(event.getKeyCode())) {
            String temp = mInputString.toString();
            //返回键 清空搜索内容
            if (!TextUtils.isEmpty(temp)) {
                mInputString.delete(0, mInputString.length());
                inputChangedCallback(mInputString.toString());
                return true;
            } else {
                return false;
            }
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            // Only the top row, positions 0 to 5, moves focus up. Each pair of columns maps to the
            // button above it: 0 and 1 go to clear, 2 and 3 to switch, and 4 and 5 to delete.
            // Lower rows and the initial -1 return false and let the grid move normally.
            switch (mCurItem) {
                case 0:
                case 1: {
                    ViewHelper.requestFocusDeep(mViewBinding.clearTv);
                    return true;
                }
                case 2:
                case 3: {
                    ViewHelper.requestFocusDeep(mViewBinding.switchTv);
                    return true;
                }
                case 4:
                case 5: {
                    ViewHelper.requestFocusDeep(mViewBinding.delTv);
                    return true;
                }
                default: {
                    return false;
                }
            }
        } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
            int curPos = mViewBinding.qwertyRv.getSelectedPosition();
            // Example: position 11 % 6 = 5, the last column, so right leaves the grid. Position 10
            // gives column 4 and stays inside the grid.
            int curCol = curPos % mViewBinding.qwertyRv.getNumColumns();
            if (curCol == 5) {
                // Set before the callback, so focus returns to the grid when it comes back. With
                // no callback, the event is not consumed and the grid handles it.
                mFocusView = mViewBinding.qwertyRv;
                if (null != mRightCallback) {
                    mRightCallback.call();
                    return true;
                }
            }
        } else if (KeyEvents.isMenuKey(event.getKeyCode())) {
            // The menu key is always consumed, so it never reaches the grid.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position) {
        // The key whose label is "空格" inserts a single space character; every other key appends
        // its label as shown.
        String key = "空格".equals(mKeyList.get(position)) ? " " : mKeyList.get(position);
        mInputString.append(key);
        inputChangedCallback(mInputString.toString());
        mFocusView = mViewBinding.qwertyRv;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadDown(keyCode)) {
                ViewHelper.requestFocusDeep(mViewBinding.qwertyRv);
                return true;
            }
        }
        return false;
    }

    /**
     * 请求默认选中的按钮
     * */
    public void requestDefaultFocus() {
        // With six columns, position 15 is the fourth cell of the third row.
        mViewBinding.qwertyRv.setSelectedPosition(15);
        ViewHelper.requestFocusDeep(mViewBinding.qwertyRv);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Once any of the tracked views has had focus, focus goes there and true is returned
        // without the default search.
        if (mFocusView != null) {
            ViewHelper.requestFocusDeep(mFocusView);
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setInputChangedListener(InputChangedListener inputChangedListener) {
        mInputChangedListener = inputChangedListener;
    }

    /**
     * 设置输入框的内容
     * */
    public void setInputString(String inputString) {
        mInputString.delete(0, mInputString.length());
        mInputString.append(inputString);
    }

    public void setKeyRightListener(Action callback) {
        mRightCallback = callback;
    }

    public interface InputChangedListener {
        void onInputChanged(String inputMsg);
    }
}
