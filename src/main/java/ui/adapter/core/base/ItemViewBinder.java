package ui.adapter.core.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * Creates and binds the view holders of one item type of a {@link MultiTypeAdapter}; the adapter
 * sets itself on the binder when the binder is registered.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    public MultiTypeAdapter adapter;

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * Binds with the adapter's payloads; by default a full bind that ignores them.
     */
    public void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /**
     * Entry points the adapters use to bind an item they hold as Object.
     */
    @SuppressWarnings("unchecked")
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        onBindViewHolder((VH) holder, (T) item);
    }

    @SuppressWarnings("unchecked")
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List<Object> payloads) {
        onBindViewHolder((VH) holder, (T) item, payloads);
    }

    /**
     * The holder's adapter position, or {@link RecyclerView#NO_POSITION} once it is removed.
     */
    public final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @NonNull
    public final MultiTypeAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("ItemViewBinder " + this + " not attached to MultiTypeAdapter. "
                    + "You should not call the method before registering the binder.");
        }
        return adapter;
    }

    public long getItemId(@NonNull T item) {
        return RecyclerView.NO_ID;
    }

    public void onViewRecycled(@NonNull VH holder) {
    }

    public boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
