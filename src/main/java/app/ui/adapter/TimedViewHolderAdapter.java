package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import app.adapter.BaseItemAdapter;

/**
 * The item binder of the home and list pages. The layout comes from whichever of
 * {@link #getLayoutId()}, {@link #layoutId()} or {@link #getLayoutResId()} a subclass gives, and
 * {@link #initItemView} and {@link #bindItemView} are further creation hooks.
 */
public abstract class TimedViewHolderAdapter<T> extends BaseItemAdapter<T> {

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    public int layoutId() {
        return getLayoutResId();
    }

    /**
     * A subclass gives its layout through one of the three layout methods; 0 means none.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        super.onViewHolderCreated(holder);
        initItemView(holder);
        bindItemView(holder);
    }

    public void initItemView(CommonViewHolder holder) {
    }

    public void bindItemView(CommonViewHolder holder) {
    }

    /**
     * The holder's position in the adapter, the same as getPosition(holder).
     */
    public int getItemPosition(@NonNull RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

    /**
     * The adapter this binder is registered with, the same as getAdapter().
     */
    public MultiTypeAdapter getItemAdapter() {
        return getAdapter();
    }

    /**
     * The same as {@link #getItemAdapter()}.
     */
    public MultiTypeAdapter getListAdapter() {
        return getAdapter();
    }
}
