/*
 * Base item for a home screen row that holds a horizontal list. When a holder is created, it
 * builds a HomeAdapter, tags it according to the parent adapter's type, sets spacing and focus
 * behaviour, and installs a D-pad key interceptor. Each bind fills that child adapter from the
 * row's child data and hides the list when the data is null or empty. A left press at the first
 * position goes to the shared EdgeKeyListener2. Subclasses choose the layout and may override
 * canNavigateDown and canNavigateUp to consume vertical presses; both return false here.
 */
package app.view.home;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;
import androidx.leanback.widget.BaseGridView;

import app.adapter.BaseItemAdapter;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.helper.AnimationHelper;

public abstract class HomeRowItem extends BaseItemAdapter<HomeBaseItem> {

    public static final String REFRESH_TITLE_KEY = "refresh_title";

    public EdgeKeyListener2 listener;
    /**
     * Spacing passed through ResourceUtils.getDimensionPixelOffset. The value 0, which the other
     * constructors leave in place, means 30 is used instead.
     */
    public int horizontalSpacing;
    /**
     * Handed to the child HomeAdapter. It stays null with the constructors that don't take it.
     */
    public LifecycleOwner owner;

    public HomeRowItem(EdgeKeyListener2 listener) {
        this.listener = listener;
    }

    /**
     * 对于部分 item 需要设置item中间的间距
     */
    public HomeRowItem(int horizontalSpacing, EdgeKeyListener2 listener) {
        this.listener = listener;
        this.horizontalSpacing = horizontalSpacing;
    }

    public HomeRowItem(LifecycleOwner owner, EdgeKeyListener2 listener) {
        this.listener = listener;
        this.owner = owner;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // Each holder gets its own child adapter, tagged according to the type of the parent
        // adapter from getAdapter. The choice list supplies its label and span count, and the
        // leaderboard supplies its title and row index. Any other parent gets an empty source id
        // and play list type 6.
        HomeAdapter adapter = new HomeAdapter(owner);
        if (getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            adapter.setSourceId(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getLabel());
            adapter.setPlayListType(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getSpanCount());

        } else if (getAdapter() instanceof LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) {
            adapter.setSourceId((((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) getAdapter()).getTitle()));
            adapter.setPlayListType((((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) getAdapter()).getRowIndex()));
        } else {
            adapter.setSourceId("");
            adapter.setPlayListType(6);
        }
        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv);
        // With the default horizontalSpacing of 0 this becomes getDimensionPixelOffset(30); with
        // 20 it becomes getDimensionPixelOffset(20).
        recyclerView.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(horizontalSpacing == 0 ? 30 : horizontalSpacing));
        recyclerView.setRightSpace(ResourceUtils.getDimensionPixelOffset(100));
        // Disabling change animations keeps items from cross-fading when they are updated in
        // place.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setFocusScrollStrategy(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                int position = recyclerView.getSelectedPosition();
                // Only events that KeyEvents.isKeyDown accepts are examined; all others fall
                // through to false so the grid handles them.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(event.getKeyCode()) && listener != null) {
                        // Math.max folds a negative position into 0, so a row with no selection
                        // also counts as being at the left edge. For example, position -1 gives 0
                        // and the press goes to the listener, whose answer decides whether the key
                        // is consumed.
                        if (Math.max(
                                position, 0) == 0) {
                            return listener.onEdgeKeyEventByLeft();
                        }
                    } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                        // At the last item, or with an empty adapter where getItemCount() - 1 is
                        // -1, a right press is consumed so focus stays in the row. The focused
                        // child is also passed to AnimationHelper.resetAnimation.
                        if (position >= adapter.getItemCount() - 1) {
                            AnimationHelper.resetAnimation(recyclerView.getFocusedChild());
                            return true;
                        }
                    } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        // Down and up presses are consumed only when the subclass hook returns
                        // true; otherwise false lets the grid move focus normally.
                        if (canNavigateDown()) {
                            return true;
                        }
                    } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        if (canNavigateUp()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 是否可以向下
     */
    public boolean canNavigateDown() {
        // Returning true makes the key interceptor consume a down press in this row; the base
        // never does so.
        return false;
    }

    /**
     * 是否可以向上
     */
    public boolean canNavigateUp() {
        // Same contract as canNavigateDown, applied to up presses.
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull HomeBaseItem item) {
        RecyclerView recyclerView = (DBHorizontalRecyclerView) commonViewHolder.getView(R.id.layout_item_choice_recycler_rv);
        MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
        // Returns early if the list has no adapter, leaving the row as it was.
        if (adapter == null) {
            return;
        }

        // With no child data the list is hidden first. If nothing focusable is then left in the
        // row, the row view itself becomes focusable so D-pad focus can still land on it. With
        // data, the row view gives up its own focusability and its children take focus.
        if (item.getChildData() == null || item.getChildData().isEmpty()) {
            ViewHelper.setGone(recyclerView);
            if (!commonViewHolder.itemView.hasFocusable()) {
                commonViewHolder.itemView.setFocusable(true);
            }
        } else {
            if (commonViewHolder.itemView.hasFocusable()) {
                commonViewHolder.itemView.setFocusable(false);
            }
            ViewHelper.setVisible(recyclerView);
        }

        // A null list skips the adapter update, so earlier children stay in the hidden list. An
        // empty list replaces them with nothing.
        if (item.getChildData() != null) {
            adapter.setItems(item.getChildData());
            adapter.notifyDataSetChanged();

            // The child adapter is re-tagged with this row's mode id, title, row and block type on
            // every bind, because holders are reused across rows.
            if (adapter instanceof HomeAdapter) {
                HomeAdapter ad = (HomeAdapter) adapter;
                ad.setSourceTag(item.getModeId());
                ad.setSourceName(item.getModeTitle());
                ad.setViewType(item.getRow());
                ad.setSpanCount(item.getBlockType());
            }
        }
    }
}
