package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;

import ui.adapter.core.base.ItemViewBinder;

/**
 * Item binder over a {@link CommonViewHolder}: the holder's view comes from
 * {@link #createViewHolder}, by default {@link #getLayoutId()} inflated. Subclasses set up the new holder in one of the creation hooks
 * ({@link #onViewHolderCreated}, {@link #onViewCreated}, {@link #initView},
 * {@link #initListeners}, {@link #bindClick}) and fill it in one of the bind hooks
 * ({@link #onBindViewHolder}, {@link #onBindData}, {@link #bindData}, {@link #bindItem}).
 */
public abstract class BaseItemAdapter<T> extends ItemViewBinder<T, CommonViewHolder> {

    public abstract int getLayoutId();

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder holder = new CommonViewHolder(createViewHolder(inflater, parent));
        onViewHolderCreated(holder);
        return holder;
    }

    /**
     * The item view of a new holder: {@link #getLayoutId()} inflated against parent, not attached.
     */
    public View createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(getLayoutId(), parent, false);
    }

    /**
     * Called once for each new holder; by default it runs the other creation hooks in turn.
     */
    public void onViewHolderCreated(CommonViewHolder holder) {
        onViewCreated(holder);
        initView(holder);
        initListeners(holder);
        bindClick(holder);
    }

    public void onViewCreated(CommonViewHolder holder) {
    }

    public void initView(CommonViewHolder holder) {
    }

    public void initListeners(CommonViewHolder holder) {
    }

    public void bindClick(CommonViewHolder holder) {
    }

    /**
     * Called for each bind; by default it runs the other bind hooks in turn.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull T item) {
        onBindViewHolder(holder);
        onBindData(holder, item);
        bindData(holder, item);
        bindItem(holder, item);
    }

    /**
     * The bind hook for work that needs only the holder.
     */
    public void onBindViewHolder(@NonNull CommonViewHolder holder) {
    }

    public void onBindData(@NonNull CommonViewHolder holder, @NonNull T item) {
    }

    public void bindData(@NonNull CommonViewHolder holder, @NonNull T item) {
    }

    public void bindItem(@NonNull CommonViewHolder holder, @NonNull T item) {
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        onUnbind(holder);
    }

    /**
     * Called when the holder is recycled.
     */
    public void onUnbind(CommonViewHolder holder) {
    }
}
