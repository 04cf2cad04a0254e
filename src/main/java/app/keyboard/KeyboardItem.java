/*
 * Binds each string of a list to a keyboard key text view and reports key clicks by adapter
 * position. The click and focus handlers are attached once per view holder when it is created.
 * After that, each bind only sets the key's text, so reused holders keep working listeners.
 */
package app.keyboard;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import app.adapter.BaseItemAdapter;

public class KeyboardItem extends BaseItemAdapter<String> {
    public ItemClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_keyboard;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
        MTypefaceTextView m = (MTypefaceTextView) commonViewHolder.getView(R.id.item_keyboard_text_bt);
        m.setOnClickListener(v -> {
            if (listener != null) {
                // getLayoutPosition is read at click time, so a recycled holder reports its
                // current position rather than the one it had when created.
                listener.onItemClickListener(commonViewHolder.getLayoutPosition());
            }
        });
        // The key's typeface style follows focus: setMedium while focused and setLight otherwise.
        m.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                m.setMedium();
            } else {
                m.setLight();
            }
        });

    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull String item) {
        MTypefaceTextView mItemTextBt = (MTypefaceTextView) commonViewHolder.getView(R.id.item_keyboard_text_bt);
        mItemTextBt.setText(item);
    }

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }
}
