/*
 * Shows a horizontal row of index keys and reports which key the user settles on: the KEY_SPECIAL
 * entry, an unfocusable "|" divider, the letters A to Z and "#". loadData fills the adapter from
 * requestAlphabet, and the item binder styles each key from its focus and from
 * alphabetSelectedPosition, which the selection listener keeps current. Each selection change
 * restarts a 500 ms delayed runnable, so SelectItemListener hears only about the key that stays
 * selected. Key presses go first to onInterceptKeyEvent, which hands Back, Up and
 * Left-at-the-start to the EdgeKeyListener.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.base.grid.ChildSelectedListener;
import app.util.collection.CollectionUtils;

public class AlphabetRecyclerView extends DBHorizontalRecyclerView implements BaseGridView.OnKeyInterceptListener {

    public static final String KEY_SPECIAL = "热门";

    /**
     * Holds String items only. It is created at field initialisation, so it already exists when
     * the constructor's init registers the binder.
     */
    public MultiTypeAdapter alphaAdapter = new MultiTypeAdapter();
    /**
     * Last position reported by the selection listener. Binders compare against it to keep the
     * chosen key highlighted while focus is elsewhere.
     */
    public int alphabetSelectedPosition;
    public EdgeKeyListener onEdgeListener;
    public SelectItemListener iSelectItemListener;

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
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {
        // Registers one binder for String items and then attaches the adapter. The binder reads
        // alphabetSelectedPosition, so the highlight and the focus styling stay in step.
        alphaAdapter.register(String.class, new BaseItemAdapter<String>() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_alphabet;
            }

            @Override
            public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
                // The listener is set once per holder at creation, so it looks up the holder's
                // current position on each focus loss instead of capturing one. On loss, the key
                // stays selected only if it is the stored selection: leaving "C" at position 4
                // keeps it highlighted while alphabetSelectedPosition is 4.
                commonViewHolder.getView(R.id.layout_item_alphabet_title).setOnFocusChangeListener((v, hasFocus) -> {
                    MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) commonViewHolder.getView(R.id.layout_item_alphabet_title);
                    mTypefaceTextView.setTypefaceByFocus(hasFocus);
                    if (hasFocus) {
                        mTypefaceTextView.setSelected(true);
                    } else {
                        int position = getPosition(commonViewHolder);
                        mTypefaceTextView.setSelected(alphabetSelectedPosition == position);
                    }
                });

            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull String s) {
                super.onBindViewHolder(commonViewHolder, s);
                MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) commonViewHolder.getView(R.id.layout_item_alphabet_title);
                mTypefaceTextView.setText(s);

                // The "|" separator at position 1 cannot take focus
                int currentPosition = getPosition(commonViewHolder);
                mTypefaceTextView.setFocusable(currentPosition != 1);
                // Recycled holders carry state from their last item, so every bind resets the
                // selected state and the typeface from the stored selection and the current focus.
                int position = getPosition(commonViewHolder);
                mTypefaceTextView.setSelected(alphabetSelectedPosition == position);
                mTypefaceTextView.setTypefaceByFocus(mTypefaceTextView.hasFocus());
            }
        });
        setAdapter(alphaAdapter);
    }

    private void setListener() {
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Stored at once so that rebinds draw the highlight correctly, while the listener
                // callback waits.
                alphabetSelectedPosition = position;
                // Notify the listener only once the selection has settled
                AlphabetRecyclerView.this.removeCallbacks(runnable);
                // Each new selection cancels the pending post. Moving quickly from A through E
                // therefore yields a single callback, for E, after 500 ms without another move.
                AlphabetRecyclerView.this.postDelayed(runnable, 500);
            }
        });
        setOnKeyInterceptListener(this);
    }


    /**
     * Reads the grid's selected position when it runs, not the one the listener stored. A negative
     * value (no selection) is clamped to 0, and a position past the end of the list yields the
     * fallback passed to getOrDefault. Does nothing while no SelectItemListener is set.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (iSelectItemListener != null) {
                int selectedPosition = AlphabetRecyclerView.this.getSelectedPosition();
                XLog.i("AlphabetRecyclerView Runnable  === selectedPosition:" + selectedPosition + ",alphabetSelectedPosition:" + alphabetSelectedPosition);
                selectedPosition = Math.max(selectedPosition, 0);
                String currentSelectData = (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), selectedPosition, "");
                iSelectItemListener.onItemSelected(selectedPosition, currentSelectData);
            }
        }
    };

    /**
     * Uses the same clamping as the runnable but answers immediately, so while a post is pending
     * it can differ from what the listener last received.
     */
    public String getCurrentSelectData() {
        int currentPosition = Math.max(getSelectedPosition(), 0);
        return (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), currentPosition, "");
    }


    public void loadData() {
        alphaAdapter.setItems(requestAlphabet());
        alphaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending post so the listener is not called after the view has left the window.
        if (runnable != null) {
            AlphabetRecyclerView.this.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            if (onEdgeListener != null) {
                if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByBack();
                    return true;
                } else if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByUp();
                } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode())) {
                    int selectedPosition = getSelectedPosition();
                    if (selectedPosition <= 0) {
                        return onEdgeListener.onEdgeKeyEventByLeft();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh 29-entry list: index 0 is KEY_SPECIAL, index 1 is the unfocusable "|",
     * indexes 2 to 27 are 'A' to 'Z', and index 28 is "#".
     */
    public List<String> requestAlphabet() {
        List<String> list = new ArrayList<>();
        list.add(KEY_SPECIAL);
        list.add("|");
        // Letters 'A' to 'Z'
        for (int i = 65; i <= 90; i++) {
            // Casting 65..90 to char relies on the capital letters being consecutive in ASCII.
            char mChar = (char) i;
            list.add(String.valueOf(mChar));
        }
        list.add("#");
        return list;
    }

    public void setOnEdgeListener(EdgeKeyListener onEdgeListener) {
        this.onEdgeListener = onEdgeListener;
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        iSelectItemListener = selectItemListener;
    }

    /**
     * Receives the settled position and its key text. It is called on the UI thread from the
     * posted runnable.
     */
    public interface SelectItemListener {
        void onItemSelected(int pos, String selectKey);
    }

}
