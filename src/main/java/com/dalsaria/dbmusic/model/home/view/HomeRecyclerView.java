/*
 * Drives a vertical home feed for remote-key navigation. It hosts a multi-type adapter that picks
 * each row's binder by item class, and for most row classes also by whether the item has child
 * data. Keys first pass through onInterceptKeyEvent, which handles back, down at the bottom, up at
 * the top and menu. Keys that reach a row's edge go to the shared edge listener, which keeps the
 * column between stacked single-song rows or moves from the banner to the next focusable child.
 * register must run before loadData, checkLogin, refreshTitle or either edge handler, since all of
 * them read multiTypeAdapter.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.MusicLibSubEntryItem;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.view.OnEdgeKeyRecyclerViewListener;
import app.view.home.item.EmptyItem;
import app.view.home.item.HomeErrorItem;
import app.view.home.item.Row120Item;
import app.view.home.item.Row150Item;
import app.view.home.item.Row200Item;
import app.view.home.item.Row264Item;
import app.view.home.item.Row330Item;
import app.view.home.item.Row370Item;
import app.view.home.item.Row396Item;
import app.view.home.item.Row420Item;
import app.view.home.item.TitleItem;
import app.home.item.MusicLibSubEntry;
import u.a.e.h.dialog.home.BackTopBinder;
import u.a.e.h.dialog.home.ChoiceBannerBinder;
import u.a.e.h.dialog.home.LoginBinder;
import app.helper.AnimationHelper;
import app.core.MusicPermissions;
import app.transceiver.fragment.contract.ItemCountProvider;
import app.util.collection.CollectionUtils;
import app.adapter.type.ItemTypeSelector;

public class HomeRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    /**
     * Adapter position last handed to the adapter by refreshTitle. -1 means none yet, so there is
     * no earlier row to redraw.
     */
    public int mCurrentPosition = -1;
    /**
     * Wraps refreshTitle as one Runnable object, so the same refresh can be posted and removed as
     * a single instance.
     */
    public final Runnable mDelayRunnable = this::refreshTitle;
    /**
     * Outside listener. Only the left-edge callback is forwarded to it from the shared edge
     * listener; when it is null, the interface default runs.
     */
    public OnEdgeKeyRecyclerViewListener onEdgeKeyRecyclerViewListener;
    /**
     * Built by register and null before that; every method that reads it needs register to have
     * run first.
     */
    public ChoiceMultiTypeAdapter multiTypeAdapter;
    /**
     * Shared edge listener given to the adapter and to every row binder. Each method returns true
     * only when it moved focus itself, and otherwise falls back to the interface default.
     */
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListenerTmp = new EdgeKeyListener2() {

        @Override
        public boolean onEdgeKeyEventByDown() {
            // Positions outside the item list, such as -1 when nothing is selected, make
            // getOrDefault return null. Null fails every instanceof check below, so the default
            // edge handling runs.
            int currentPosition = getSelectedPosition();
            List items = multiTypeAdapter.getItems();
            if (currentPosition == 0) {
                //banner
                Object currentItem = CollectionUtils.getOrDefault(items, currentPosition, null);
                if (currentItem instanceof ChoiceBanner) {
                    // findNextFocus counts attached child views from child index 1, not adapter
                    // positions. When the banner is the first attached child, this starts at the
                    // view just below it.
                    View focus = findNextFocus(1, currentPosition + 1);
                    if (focus != null) {
                        ViewHelper.requestFocusDeep(focus);
                        return true;
                    }
                }
            } else {
                //HomeSingle
                Object currentItem = CollectionUtils.getOrDefault(items, currentPosition, null);
                if (currentItem instanceof HomeSingle) {
                    int nextPos = currentPosition + 1;
                    Object next = CollectionUtils.getOrDefault(items, nextPos, null);
                    if (next instanceof HomeSingle) {
                        // Column currently selected in this row's horizontal list. It is -1 when
                        // the row is not bound or holds no horizontal list, and then the key falls
                        // through to the default.
                        int index = getSelectPositionByFocusIndex(currentPosition);
                        if (index != -1) {
                            // Returns false when the target row has no bound holder, so the
                            // default handling still receives the key.
                            if (setSelectPositionByFocus(nextPos, index)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return EdgeKeyListener2.super.onEdgeKeyEventByDown();
        }

        @Override
        public boolean onEdgeKeyEventByUp() {
            // Mirrors the down case for single-song rows only; the banner gets no special handling
            // for up.
            int currentPosition = getSelectedPosition();
            List items = multiTypeAdapter.getItems();
            Object currentItem = CollectionUtils.getOrDefault(items, currentPosition, null);
            if (currentItem instanceof HomeSingle) {
                int prePos = currentPosition - 1;
                Object pre = CollectionUtils.getOrDefault(items, prePos, null);
                if (pre instanceof HomeSingle) {
                    int index = getSelectPositionByFocusIndex(currentPosition);
                    if (index != -1) {
                        if (setSelectPositionByFocus(prePos, index)) {
                            return true;
                        }
                    }
                }
            }
            return EdgeKeyListener2.super.onEdgeKeyEventByUp();
        }

        @Override
        public boolean onEdgeKeyEventByLeft() {
            // The left edge is handed wholly to the outside listener when one is set, and its
            // answer decides whether the key is consumed.
            if (onEdgeKeyRecyclerViewListener != null) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
            }
            return EdgeKeyListener2.super.onEdgeKeyEventByLeft();
        }
    };

    /**
     * Scans only the direct children of the row's item view. It returns the selected index of the
     * first DBHorizontalRecyclerView it finds, and -1 when the holder is unbound, the item view is
     * not a ViewGroup, or no such child exists.
     */
    private int getSelectPositionByFocusIndex(int currentPosition) {
        ViewHolder currentViewHolder = findViewHolderForAdapterPosition(currentPosition);
        if (currentViewHolder != null && currentViewHolder.itemView instanceof ViewGroup) {
            int childCount = ((ViewGroup) currentViewHolder.itemView).getChildCount();
            for (int childItemIndex = 0; childItemIndex < childCount; childItemIndex++) {
                View childView = ((ViewGroup) currentViewHolder.itemView).getChildAt(childItemIndex);
                if (childView instanceof DBHorizontalRecyclerView) {
                    return ((DBHorizontalRecyclerView) childView).getSelectedPosition();
                }
            }
        }
        return -1;
    }

    /**
     * Walks attached children from the given child index, one step of direction at a time, until
     * one contains something focusable. Recursion ends with null once getChildAt runs past the
     * attached children. Example: child 1 is a title with nothing focusable and child 2 is a card
     * row, so child 2 is returned.
     */
    private View findNextFocus(int direction, int currentPosition) {
        View currentView = getChildAt(currentPosition);
        if (currentView == null) {
            return null;
        }
        if (!currentView.hasFocusable()) {
            return findNextFocus(direction, currentPosition + direction);
        }
        return currentView;
    }

    /**
     * Selects index in the first horizontal list among the row's direct children, clamped to that
     * list's last item, then requests focus deep inside it. Example: index 6 in a four-item row
     * selects 3. With zero items the clamp yields -1, which is passed on as is. Returns true once
     * a horizontal list is found, and false otherwise.
     */
    private boolean setSelectPositionByFocus(int currentPosition, int index) {
        ViewHolder currentViewHolder = findViewHolderForAdapterPosition(currentPosition);
        if (currentViewHolder != null && currentViewHolder.itemView instanceof ViewGroup) {
            int childCount = ((ViewGroup) currentViewHolder.itemView).getChildCount();
            for (int childItemIndex = 0; childItemIndex < childCount; childItemIndex++) {
                View childView = ((ViewGroup) currentViewHolder.itemView).getChildAt(childItemIndex);
                if (childView instanceof DBHorizontalRecyclerView) {
                    int size = ((DBHorizontalRecyclerView) childView).getAdapter().getItemCount();
                    int position;
                    if (index >= size) {
                        position = size - 1;
                    } else {
                        position = index;
                    }
                    ((DBHorizontalRecyclerView) childView).setSelectedPosition(position);
                    ViewHelper.requestFocusDeep(childView);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All three constructors go through init. View state and the key listener are applied in
     * onFinishInflate, which Android calls only for views inflated from XML.
     */
    public HomeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * initattrs and initView hold no statements; init only fixes the order in which they run.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initView();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    /**
     * Builds the adapter with the owner, this view and the shared edge listener, then attaches it.
     * Calling it again replaces the adapter and all of its binders, so it must run before any data
     * is loaded.
     */
    public void register(LifecycleOwner owner) {
        multiTypeAdapter = new ChoiceMultiTypeAdapter(owner, this, onEdgeKeyRecyclerViewListenerTmp);
        setAdapter(multiTypeAdapter);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViewState();
        setListener();
    }

    /**
     * Bottom space 100 and extra layout space 300 are turned into pixel sizes through
     * ResourceUtils. The view cache keeps four rows, and the interval 130 and closed-scroll flag
     * are handed to the base class. Change animations are switched off so that payload redraws
     * such as refresh_title update a row without a cross-fade.
     */
    private void initViewState() {
        setBottomSpace(ResourceUtils.getDimensionPixelSize(getContext(), 100));
        setHasFixedSize(true);
        setExtraLayoutSpace(ResourceUtils.getDimensionPixelSize(getContext(), 300));
        setItemViewCacheSize(4);
        setInterval(130);
        setCloseScrollState(false);

        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Item prefetch of four is enabled only on API level 21 or higher and only when a layout
        // manager is already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getLayoutManager() != null) {
                getLayoutManager().setItemPrefetchEnabled(true);
                setInitialPrefetchItemCount(4);
            }
        }
    }

    /**
     * Sends every key through onInterceptKeyEvent before the base grid view acts on it.
     */
    private void setListener() {
        setOnKeyInterceptListener(this);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }
        if (KeyEvents.isBackKey(event.getKeyCode())) {
            // Back from row 4 or later jumps straight to the top and consumes the key. From rows 0
            // to 3 the callback decides; with no callback, the key passes on.
            if (getSelectedPosition() >= 4) {
                scrollToPosition(0);
                return true;
            } else if (onSelectCallBack != null) {
                return onSelectCallBack.onSelect();
            }
        } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
            // At the last row, down is consumed so focus cannot leave the list, and the animation
            // on the focused card inside that row's horizontal list is cancelled. The cast
            // requires the view with that id to be a DBHorizontalRecyclerView.
            if (isBottom()) {
                View focusedChild = getFocusedChild();
                View firstChild = focusedChild == null ? null : focusedChild.findViewById(R.id.layout_item_choice_recycler_rv);
                if (firstChild != null) {
                    AnimationHelper.cancelAnimation(((DBHorizontalRecyclerView) firstChild).getFocusedChild());
                }
                return true;
            }
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            // Up is consumed only at the top row, so the list keeps focus there; on any other row
            // it scrolls normally.
            return isTop();
        } else if (KeyEvents.isMenuKey(event.getKeyCode())) {
            // Menu is always consumed here, whatever the selection.
            return true;
        }

        return false;
    }

    /**
     * Marks the selected row in the adapter and redraws the old and new rows with the
     * refresh_title payload, letting binders update just the title. A selection of -1 counts as 0.
     * Example: moving from 2 to 5 calls setPosition(5), notifies rows 2 and 5, and stores 5. The
     * same position twice does nothing.
     */
    private void refreshTitle() {
        final int position = Math.max(getSelectedPosition(), 0);
        if (mCurrentPosition != position) {
            multiTypeAdapter.setPosition(position);
            if (mCurrentPosition != -1) {
                multiTypeAdapter.notifyItemChanged(mCurrentPosition, "refresh_title");
            }
            multiTypeAdapter.notifyItemChanged(position, "refresh_title");
            mCurrentPosition = position;
        }
    }

    /**
     * Logged out: a login entry is inserted at index 0 only if none exists anywhere. Logged in: the
     * entry is removed only when it is the first item. Both work on a copy of the adapter's list,
     * which is the fixed empty list until the home data has loaded.
     */
    public void checkLogin() {
        if (!MusicPermissions.isCurrentUserValid()) {
            List items = new ArrayList<>(multiTypeAdapter.getItems());
            boolean hasLoginItem = false;
            for (Object item : items) {
                if (item instanceof HomeLogin) {
                    hasLoginItem = true;
                    break;
                }
            }
            if (!hasLoginItem) {
                HomeBaseItem loginItem = new HomeLogin();
                loginItem.setType(67);
                items.add(0, loginItem);
                multiTypeAdapter.setItems(items);
                // A full refresh is used because inserting at index 0 shifts every other row down
                // by one.
                multiTypeAdapter.notifyDataSetChanged();
            }
            return;
        }
        List items = new ArrayList<>(multiTypeAdapter.getItems());
        Iterator iterator = items.iterator();
        // the login entry is only looked for at the first position
        if (iterator.hasNext() && iterator.next() instanceof HomeLogin) {
            iterator.remove();
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every row with the given list as is; register must have run first.
     */
    public void loadData(List<? extends HomeBaseItem> items) {
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 是否到达顶部
     */
    public boolean isTop() {
        // A selection of -1, meaning nothing selected, also counts as the top.
        return Math.max(getSelectedPosition(), 0) <= 0;
    }

    /**
     * 是否到达底部
     */
    public boolean isBottom() {
        // With an empty adapter the bound is -1, so any selection of -1 or more counts as the
        // bottom.
        return getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1;
    }

    public void setOnEdgeKeyRecyclerViewListener(OnEdgeKeyRecyclerViewListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }


    /**
     * Consulted only for back while the selection is above row 4; its result decides whether the
     * key is consumed.
     */
    public interface OnSelectCallBack {
        /**
         * 处理按键事件
         */
        boolean onSelect();
    }

    public void setOnSelectCallBack(HomeRecyclerView.OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    public OnSelectCallBack onSelectCallBack;

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Adapter
     */
    public static class ChoiceMultiTypeAdapter extends MultiTypeAdapter implements ItemCountProvider {
        /**
         * label and spanCount are only stored and returned by this class.
         */
        public String label;
        /**
         * Selected row position, written by refreshTitle through setPosition.
         */
        public int position;
        public int spanCount;

        public ChoiceMultiTypeAdapter(LifecycleOwner owner, HomeRecyclerView homeRecyclerView, EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
            register(ChoiceBanner.class, new ChoiceBannerBinder(owner, homeRecyclerView, onEdgeKeyRecyclerViewListener));
            register(HomeErrorStringItem.class, new HomeErrorItem());

            register(HomeTitle.class, new TitleItem());
            Row200Item row200Item = new Row200Item(owner, onEdgeKeyRecyclerViewListener);
            EmptyItem emptyItem = new EmptyItem(onEdgeKeyRecyclerViewListener);
            Row370Item row370Item = new Row370Item(onEdgeKeyRecyclerViewListener);
            Row330Item row330Item = new Row330Item(onEdgeKeyRecyclerViewListener);
            Row396Item row396Item = new Row396Item(onEdgeKeyRecyclerViewListener);
            Row264Item row264Item = new Row264Item(onEdgeKeyRecyclerViewListener);
            Row420Item row420Item = new Row420Item(onEdgeKeyRecyclerViewListener);
            Row150Item row150Item = new Row150Item(onEdgeKeyRecyclerViewListener);


            registerMany(HomeFourRectangle.class)
                    .to(row200Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        // The selector returns one of the binder classes registered in to for this
                        // item. Any non-empty child list, however long, takes the card row.
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row200Item.class : EmptyItem.class;
                    });
            registerMany(HomeSmallFiveRectangle.class)
                    .to(row150Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row150Item.class : EmptyItem.class;
                    });

            registerMany(HomeSmallPrefecture.class)
                    .to(row150Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row150Item.class : EmptyItem.class;
                    });
            registerMany(HomeFiveRectangle.class)
                    .to(row200Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row200Item.class : EmptyItem.class;
                    });
            registerMany(ChoiceFiveRectangleRecommend.class)
                    .to(row370Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row370Item.class : EmptyItem.class;
                    });
            registerMany(HomeFiveRound.class)
                    .to(row330Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row330Item.class : EmptyItem.class;
                    });
            registerMany(HomeThreeRectangle.class)
                    .to(row330Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List  childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row330Item.class : EmptyItem.class;
                    });
            registerMany(HomeTwoRectangle.class)
                    .to(row396Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List    childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row396Item.class : EmptyItem.class;
                    });
            registerMany(HomeOneRectangleBean.class)
                    .to(row420Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row420Item.class : EmptyItem.class;
                    });
            registerMany(HomeLeaderBoardBean.class)
                    .to(row264Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row264Item.class : EmptyItem.class;
                    });

            registerMany(HomeLeaderRectangle.class)
                    .to(row264Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List    childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row264Item.class : EmptyItem.class;
                    });

            registerMany(HomeTransceiverBean.class)
                    .to(row330Item, emptyItem)
                    .withTypeSelector((ItemTypeSelector<HomeBaseItem>) (position, item) -> {
                        List    childData=item.getChildData();
                        return (childData != null && !childData.isEmpty()) ? Row330Item.class : EmptyItem.class;
                    });

            // Single and KTV single rows each get their own Row120Item built with the same
            // arguments, so they are laid out alike.
            register(HomeSingle.class, new Row120Item(60,onEdgeKeyRecyclerViewListener));
            register(HomeKtvSingle.class,new Row120Item(60,onEdgeKeyRecyclerViewListener));
            register(HomeLogin.class, new LoginBinder(onEdgeKeyRecyclerViewListener));
            // The back-to-top button scrolls the outer list to row 0, the same as back pressed
            // from row 4 or later.
            register(HomeBackTopItem.class, new BackTopBinder(onEdgeKeyRecyclerViewListener) {
                @Override
                public void initView(CommonViewHolder holder) {
                    super.initView(holder);
                    holder.getView(R.id.layout_item_back_top_btn_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeRecyclerView.scrollToPosition(0);
                        }
                    });
                }
            });
            // The music library entry gets its own listener that forwards down and left to the
            // listener passed into this constructor, or uses the defaults when that listener is
            // null. Up and right always keep the interface defaults.
            register(MusicLibSubEntryItem.class,new MusicLibSubEntry(new EdgeKeyListener2(){
                @Override
                public boolean onEdgeKeyEventByDown() {
                    if(onEdgeKeyRecyclerViewListener!=null) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    }else{
                        return EdgeKeyListener2.super.onEdgeKeyEventByDown();
                    }
                }

                @Override
                public boolean onEdgeKeyEventByLeft() {
                    if(onEdgeKeyRecyclerViewListener!=null) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    }else{
                        return EdgeKeyListener2.super.onEdgeKeyEventByLeft();
                    }
                }
            }));
        }

        public void setPosition(int position) {
            this.position = position;
        }


        /**
         * Reports the row position stored by setPosition as this provider's count, not the number
         * of items.
         */
        @Override
        public int getCount() {
            return position;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getSpanCount() {
            return spanCount;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }
    }
}
