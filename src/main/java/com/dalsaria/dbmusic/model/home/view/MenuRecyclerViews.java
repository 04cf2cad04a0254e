/*
 * A vertical leanback grid that shows LeftMenuBean items as a left-hand menu, keeps track of the
 * highlighted row and reports selection changes. Selection moves arrive through the child-selected
 * listener. It updates mPosition, refreshes the previous row with a "bg" payload and schedules
 * mDelayRunnable, which reports the settled position to onSelectCallBack once scrolling stops.
 * MenuItemAdapter binds the rows and works out each row's selected state from mPosition and focus.
 * onInterceptKeyEvent passes edge moves to onEdgeKeyRecyclerViewListener and sends the back key to
 * mChoiceIndex, the default-tab index that loadData finds.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import androidx.leanback.widget.BaseGridView;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.base.grid.ChildSelectedListener;
import app.ui.anim.KeyEvents;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.helper.AnimationHelper;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.util.call.ParamFunction;

/**
 * 左侧菜单
 */
public class MenuRecyclerViews extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Row treated as highlighted, NO_POSITION until the first selection. Row binding compares each
     * holder's position with it, so it must be updated before notifyItemChanged is issued.
     */
    public int mPosition = RecyclerView.NO_POSITION;
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;
    /**
     * Index of the item whose type equals MainActivityV2.DEFAULT_TAB_ID, set by loadData; the back
     * key moves the selection here. It stays 0 until a matching item is loaded.
     */
    public int mChoiceIndex = 0;

    public MenuRecyclerViews(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MenuRecyclerViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MenuRecyclerViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public SelectCallBack onSelectCallBack;
    /**
     * Debounced report of the selection. The listener reposts it on every move, so only a
     * selection that holds for 100 ms is reported. While the grid is still scrolling, it retries
     * every 100 ms until the scroll state is idle.
     */
    public Runnable mDelayRunnable =new Runnable() {
        @Override
        public void run() {
            if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                MenuRecyclerViews.this.postDelayed(this, 100);
                return;
            }
            changeItemSelect();
        }
    };

    private void changeItemSelect() {
        // getSelectedPosition can be negative when nothing is selected, so it is clamped to 0
        // before being reported.
        int i = Math.max(MenuRecyclerViews.this.getSelectedPosition(), 0);
        if (MenuRecyclerViews.this.onSelectCallBack != null) {
            MenuRecyclerViews.this.onSelectCallBack.onSelect(i);
        }
    }

    public interface SelectCallBack {
        void onSelect(int position);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void setListener() {
        setOnKeyInterceptListener(this);
        setHasFixedSize(true);
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Removing the pending runnable first restarts the 100 ms wait on each move. For
                // example, three moves 50 ms apart give a single report 100 ms after the last one.
                MenuRecyclerViews.this.removeCallbacks(mDelayRunnable);
                MenuRecyclerViews.this.postDelayed(mDelayRunnable, 100);

                int p = mPosition;
                mPosition = position;
                // notifyItemChanged is not allowed while RecyclerView computes layout. In that
                // case mPosition is still updated, but the previous row keeps its old selected
                // state until it is next bound.
                if (isComputingLayout()) {
                    return;
                }
                // Only the previous row gets the "bg" payload, which rebinds just its selected
                // state; on the first selection p is NO_POSITION and nothing is refreshed.
                if (p != RecyclerView.NO_POSITION) {
                    multiTypeAdapter.notifyItemChanged(p, "bg");
                }
            }
        });
    }

    private void initViewState() {
        multiTypeAdapter.register(LeftMenuBean.class, new MenuItemAdapter(this));
        setAdapter(multiTypeAdapter);
    }

    private void initView() {
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    public int getChoiceIndex(){
        return mChoiceIndex;
    }

    public LeftMenuBean getCurrentData(){
        return (LeftMenuBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(),getSelectedPosition(), null);
    }

    public List<LeftMenuBean> getLeftMenuData() {
        return (List<LeftMenuBean>) multiTypeAdapter.getItems();
    }

    /**
     * Replaces all items, scrolls to currentSelectPosition and then looks for the default tab.
     * mChoiceIndex keeps its previous value when no item has type DEFAULT_TAB_ID, and an empty
     * list also leaves it unchanged.
     */
    public void loadData(List<LeftMenuBean> leftMenuBeans, int currentSelectPosition) {
        multiTypeAdapter.setItems(leftMenuBeans);
        multiTypeAdapter.notifyDataSetChanged();
        scrollToPosition(currentSelectPosition);

        int size = leftMenuBeans.size();
        for(int i=0;i<size;i++){
            LeftMenuBean leftMenuBean = leftMenuBeans.get(i);
            if(leftMenuBean.getType() == MainActivityV2.DEFAULT_TAB_ID){
                mChoiceIndex = i;
                break;
            }
        }
    }

    /**
     * Binds LeftMenuBean rows into LeftMenuItemViews2 item views. It keeps the outer
     * MenuRecyclerViews so that click handling can reach its onSelectCallBack.
     */
    public class MenuItemAdapter extends BaseItemAdapter<LeftMenuBean> {
        public final MenuRecyclerViews recyclerView;

        public MenuItemAdapter(MenuRecyclerViews recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_left_menu;
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder holder) {
            // One click listener per holder; it reads the holder's position at click time, not at
            // creation.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean bean, @NonNull List<Object> payloads) {
            // With no payloads a full bind runs. Otherwise only the "bg" payload is handled, and
            // any other payload object is ignored, leaving the row as it was.
            if (payloads == null || payloads.isEmpty()) {
                super.onBindViewHolder(holder, bean, payloads);
            } else {
                for (Object o : payloads) {
                    if (o instanceof String && TextUtils.equals("bg", String.valueOf(o))) {
                        // Same rule as the full bind: a focused row is shown unselected, and any
                        // other row is selected only when it sits at mPosition.
                        if (holder.itemView.hasFocus()) {
                            holder.itemView.setSelected(false);
                            continue;
                        }
                        holder.itemView.setSelected(mPosition == getPosition(holder));
                        continue;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull LeftMenuBean data) {
            ((LeftMenuItemViews2) holder.itemView).setTitle(data.getTitle());
            ((LeftMenuItemViews2) holder.itemView).setMenuType(data.getType());

            // A row is marked selected only while it lacks focus and sits at mPosition. Example:
            // with mPosition 2 and focus outside the menu, row 2 binds as selected and rows 0, 1
            // and 3 as not.
            if (holder.itemView.hasFocus()) {
                holder.itemView.setSelected(false);
                return;
            }
            holder.itemView.setSelected(mPosition == getPosition(holder));
        }

        public class ItemClickListener implements View.OnClickListener {
            public final MenuItemAdapter adapter;
            public final CommonViewHolder holder;

            public ItemClickListener(MenuItemAdapter adapter, CommonViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // Clicks report the position straight to onSelectCallBack, without the 100 ms
                // debounce used for selection moves. With no callback set, a click does nothing.
                if (adapter.recyclerView.onSelectCallBack != null) {
                    int position = MenuItemAdapter.this.getPosition(holder);
                    adapter.recyclerView.onSelectCallBack.onSelect(position);
                }
            }
        }
    }

    /**
     * Highlights the given position, refreshes the old and new rows, moves the grid selection and
     * pulls focus into the menu. If RecyclerView is computing layout the notify calls are not
     * allowed, so mPosition is restored and the whole call is retried after 100 ms, repeating
     * until layout has finished.
     */
    public void setCurrentSelectPosition(final int position) {
        int p = mPosition;
        mPosition = position;
        if (!isComputingLayout()) {
            multiTypeAdapter.notifyItemChanged(p);
            multiTypeAdapter.notifyItemChanged(mPosition);
            MenuRecyclerViews.this.setSelectedPosition(position);
            ViewHelper.requestFocusDeep(MenuRecyclerViews.this);
        } else {
            mPosition = p;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentSelectPosition(position);
                }
            }, 100);
        }
    }

    /**
     * The position argument is compared with each item's type, not its index. The matching item's
     * index is selected and returned, and -1 is returned when nothing matches. Example: items with
     * types 3, 7 and 9 and an argument of 7 select and return index 1.
     */
    public int setCurrentSelectType(final int position) {
        List data = multiTypeAdapter.getItems();
        XPair result = CollectionSearch.findWithIndex(position, data, new CollectionSearch.Matcher2<Integer, Object>() {
            @Override
            public boolean matches(Integer position, Object bean) {
                return bean instanceof LeftMenuBean && ((LeftMenuBean) bean).getType() == position.intValue();
            }
        });
        if (result != null) {
            setCurrentSelectPosition((Integer) result.key);
            return (Integer) result.key;
        }
        return -1;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            int index = Math.max(MenuRecyclerViews.this.getSelectedPosition(), 0);

            int repeatCount = keyEvent.getRepeatCount();
            XLog.i("onInterceptKeyEvent:" + "KeyCode=" + keyEvent.getKeyCode() + ":repeatCount=" + repeatCount);
            if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                // At the top row, a held key (repeatCount > 0) is swallowed so that auto-repeat
                // does not carry focus out; only a fresh press is offered to the edge listener.
                // Below row 0, the grid moves up normally.
                if (index == 0) {
                    multiTypeAdapter.notifyItemChanged(mPosition);
                    if (repeatCount > 0) {
                        return true;
                    }
                    return onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            } else if (KeyEvents.isDpadRight(keyEvent.getKeyCode())) {
                // Right is always offered to the edge listener, after the row at mPosition is
                // rebound so that its selected state is recomputed.
                multiTypeAdapter.notifyItemChanged(mPosition);
                return onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
            } else if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                // Same handling as the top edge, applied to the last row; itemCount - 1 is the
                // last index.
                if (getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1) {
                    multiTypeAdapter.notifyItemChanged(mPosition);
                    if (repeatCount > 0) {
                        return true;
                    }
                    return onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                }
            } else if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                // With one item or none there is no other row to return to, so the back key is not
                // consumed.
                if(multiTypeAdapter.getItemCount() <= 1){
                    return false;
                }
                int itemIndex = getSelectedPosition();
                // A null callback means back always returns to mChoiceIndex. A callback receives
                // the current index and can refuse by returning false, in which case the event is
                // not consumed.
                if(mNeedHandleBackCallBack == null || mNeedHandleBackCallBack.call(itemIndex)){
                    setSelectedPosition(mChoiceIndex);
                    // Rebinds every row so that each selected state is recomputed after the jump.
                    multiTypeAdapter.notifyItemRangeChanged(0, multiTypeAdapter.getItemCount());
                    multiTypeAdapter.notifyItemChanged(mChoiceIndex);
                    ViewHelper.requestFocusDeep(this);
                    return true;
                }
            } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode())) {
                // Left is always consumed, so the grid does not handle it; the focused row's
                // animation is reset instead.
                AnimationHelper.resetAnimation(getFocusedChild());
                return true;
            }
        } else if (KeyEvents.isMenuKey(keyEvent.getKeyCode())) {
            return true;
        }
        return false;
    }

    /**
     * Optional check for the back key. It receives the selected index and returns whether to jump
     * back to mChoiceIndex.
     */
    public ParamFunction<Integer, Boolean> mNeedHandleBackCallBack;
    public void setNeedHandleBackCallBack(ParamFunction<Integer, Boolean> callback){
        mNeedHandleBackCallBack = callback;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(SelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }
}
