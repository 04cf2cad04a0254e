/*
 * A horizontal D-pad strip of index keys for picking singers by initial letter. The items are
 * fixed at construction: KEY_SPECIAL, a "|" separator, A to Z and "#", 29 entries in all. When a
 * child is selected, its position is saved and a report to OnAlphabetSelectListener is posted 500
 * ms later. Each new selection cancels the pending report, so only the place where the cursor
 * settles is reported. The saved position also decides which key stays highlighted when focus
 * leaves, and Back and Up key presses go to an EdgeKeyListener.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.base.grid.ChildSelectedListener;
import app.util.collection.CollectionUtils;

public class AlphabetRecyclerView extends DBHorizontalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    private MultiTypeAdapter alphaAdapter = new MultiTypeAdapter();
    /**
     * Reports the settled selection: a negative position is clamped to 0, and a position outside
     * the items yields an empty string.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (iSelectItemListener != null) {
                int selectedPosition = Math.max(getSelectedPosition(), 0);
                String s = (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), selectedPosition, "");
                iSelectItemListener.onItemSelected(selectedPosition, s);
            }
        }
    };
    public static final String KEY_SPECIAL = "热门";

    private int alphabetSelectedPosition;//A-Z选中的item
    private OnAlphabetSelectListener iSelectItemListener;
    private EdgeKeyListener onEdgeListener;

    public AlphabetRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The adapter is registered and set before loadData fills it, and the selection listener
        // is added before any selection can happen.
        initattrs(context, attrs);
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
        alphaAdapter.register(String.class, new BaseItemAdapter<String>() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_alphabet;
            }

            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                holder.getView(R.id.layout_item_alphabet_title)
                        .setOnFocusChangeListener((v, hasFocus) -> {
                            // Focused keys are always shown selected; on losing focus only the key
                            // at the saved selection stays selected, so the chosen letter remains
                            // marked.
                            MTypefaceTextView tvTitle = (MTypefaceTextView) holder.getView(R.id.layout_item_alphabet_title);
                            tvTitle.setTypefaceByFocus(hasFocus);
                            if (!hasFocus) {
                                tvTitle.setSelected(alphabetSelectedPosition == getPosition(holder));
                            } else {
                                tvTitle.setSelected(true);
                            }

                        });
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String s) {
                super.onBindViewHolder(holder, s);

                MTypefaceTextView alphaItem = (MTypefaceTextView) holder.getView(R.id.layout_item_alphabet_title);
                alphaItem.setText(s);

                // Position 1 holds the "|" separator, so it cannot take focus.
                alphaItem.setFocusable(getPosition(holder) != 1);
                // Holders are reused, so each bind restores the selected look from the saved
                // position.
                alphaItem.setSelected(alphabetSelectedPosition == getPosition(holder));
            }
        });

        setAdapter(alphaAdapter);

    }

    private void loadData() {
        alphaAdapter.setItems(requestAlphabet());
        alphaAdapter.notifyDataSetChanged();
    }


    private void setListener() {
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                alphabetSelectedPosition = position;
                // Removing before posting debounces the report: with selections at 0 ms and 300
                // ms, only the second is reported, at 800 ms.
                removeCallbacks(runnable);
                postDelayed(runnable, 500);
            }
        });
        setOnKeyInterceptListener(this);
    }

    /**
     * Same lookup as the delayed report, but immediate; with no selection it returns KEY_SPECIAL,
     * the item at position 0.
     */
    public String getCurrentSelectData() {
        int selectedPosition = Math.max(getSelectedPosition(), 0);
        return (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), selectedPosition, "");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending report from running after detach. The runnable is kept, so selections
        // are reported again once the view is attached again.
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            if (onEdgeListener != null) {
                if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByBack();
                } else if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByUp();
                }
            }
        }
        // Returning false lets the grid still handle the key after the listener has been told.
        return false;
    }

    //数据
    public List<String> requestAlphabet() {
        // Indexes: 0 is KEY_SPECIAL, 1 is the separator, 2 to 27 are A to Z, and 28 is "#".
        List<String> data = new ArrayList<>();
        data.add(KEY_SPECIAL);
        data.add("|");
        for (char i = 'A'; i <= 'Z'; i++) {
            data.add(String.valueOf(i));
        }
        data.add("#");
        return data;
    }


    public void setOnEdgeListener(EdgeKeyListener onEdgeListener) {
        this.onEdgeListener = onEdgeListener;
    }

    public void setSelectItemListener(OnAlphabetSelectListener selectItemListener) {
        this.iSelectItemListener = selectItemListener;
    }

    public interface OnAlphabetSelectListener {
        void onItemSelected(int position, String alphabet);
    }
}
