/*
 * A vertical list that shows leaderboard rows and handles remote-control keys at its edges. Every
 * constructor runs init, which creates the adapter, attaches it with spacing settings, and
 * registers the view as its own key-intercept listener. The adapter maps each item class to a row
 * binder, or to an empty binder when the item has no child data. loadData(list) replaces the
 * contents. onInterceptKeyEvent consumes back, down and up presses at the top, bottom or deep
 * rows, and delegates to the edge listener and select callback, which callers set through the
 * setters after construction.
 */
package com.dalsaria.dbmusic.model.leaderboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.ui.common.widget.EdgeKeyListener2;
import base.app.music.common.focus.SimpleEdgeKeyListener;
import app.view.home.item.EmptyItem;
import app.view.home.item.HomeErrorItem;
import app.view.home.item.Row200Item;
import app.view.home.item.Row264Item;
import app.view.home.item.Row330Item;
import app.view.home.item.Row370Item;
import app.view.home.item.Row396Item;
import app.view.home.item.TitleItem;
import app.helper.AnimationHelper;
import app.transceiver.fragment.contract.ItemCountProvider;
import u.a.e.h.dialog.home.BackTopBinder;

public class LeaderBoardRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    public LeaderBoardMultiTypeAdapter multiTypeAdapter;
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;
    /**
     * This wrapper is created with the view and passed to every row binder. It reads
     * onEdgeKeyRecyclerViewListener at call time, so a listener set later through the setter still
     * takes effect. While none is set, left-edge presses get the SimpleEdgeKeyListener default.
     */
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListenerTmp = new SimpleEdgeKeyListener() {
        @Override
        public boolean onEdgeKeyEventByLeft() {
            return onEdgeKeyRecyclerViewListener != null ? onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft() : super.onEdgeKeyEventByLeft();
        }
    };
    /**
     * Consulted only for the back key when the selected position is below 4.
     */
    public SelectCallBack onSelectCallBack;

    public LeaderBoardRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Shared by all three constructors. The adapter must exist before setListener and before any
     * call to loadData(list), because both rely on the fields set here.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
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
        // The adapter receives the delegating wrapper rather than the settable field, since that
        // field is still null at this point.
        multiTypeAdapter = new LeaderBoardMultiTypeAdapter(this, onEdgeKeyRecyclerViewListenerTmp);
        setAdapter(multiTypeAdapter);

        setBottomSpace(ResourceUtils.getDimensionPixelSize(getContext(), 100));
        setInterval(130);
        setCloseScrollState(false);
    }

    private void setListener() {
        this.setOnKeyInterceptListener(LeaderBoardRecyclerView.this);
    }

    private void loadData() {
    }

    /**
     * Replaces every item and redraws the whole list. It depends on init having created
     * multiTypeAdapter, which every constructor guarantees.
     */
    public void loadData(List<? extends HomeBaseItem> data) {
        multiTypeAdapter.setItems(data);
        multiTypeAdapter.notifyDataSetChanged();
    }





    /**
     * title, rowIndex and spanCount are plain holders that the registrations below never read.
     * getCount reports spanCount to ItemCountProvider callers, so it stays 0 until setSpanCount is
     * called.
     */
    public static class LeaderBoardMultiTypeAdapter extends MultiTypeAdapter implements ItemCountProvider {
        public String title;
        public int rowIndex;
        public int spanCount;

        public int getRowIndex() {
            return rowIndex;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getCount() {
            return spanCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        /**
         * Each binder is created once and shared across registrations. For example, HomeFiveRound,
         * HomeThreeRectangle, HomeOneRectangleBean and HomeTransceiverBean all draw through the
         * same row330Item. Every data class is linked to its row binder plus emptyItem, and its
         * selector chooses between the two per item.
         */
        public LeaderBoardMultiTypeAdapter(LeaderBoardRecyclerView recyclerView, EdgeKeyListener2 listener) {
            register(HomeErrorStringItem.class, new HomeErrorItem());
            register(HomeTitle.class, new TitleItem());
            Row200Item row200Item = new Row200Item(listener);
            EmptyItem emptyItem = new EmptyItem(listener);
            Row370Item row370Item = new Row370Item(listener);
            Row330Item row330Item = new Row330Item(listener);
            Row396Item row396Item = new Row396Item(listener);

            Row264Item row264Item = new Row264Item(listener);

            register(HomeFiveRectangle.class).to(row200Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    // Null and empty child lists are treated alike. For example, a
                    // HomeFiveRectangle with no children is drawn by EmptyItem, and one with
                    // children by Row200Item.
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row200Item.class;
                }
            });
            register(ChoiceFiveRectangleRecommend.class).to(row370Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row370Item.class;
                }
            });
            register(HomeFiveRound.class)
                    .to(row330Item, emptyItem)
                    .withSelector((app.adapter.type.ItemTypeSelector<HomeBaseItem>) (position, homeBaseItem) -> {
                        if (homeBaseItem.getChildData() != null && !homeBaseItem.getChildData().isEmpty()) {
                            return Row330Item.class;
                        }
                        return EmptyItem.class;
                    });
            register(HomeThreeRectangle.class).to(row330Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row330Item.class;
                }
            });
            register(HomeTwoRectangle.class).to(row396Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row396Item.class;
                }
            });
            register(HomeOneRectangleBean.class).to(row330Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row330Item.class;
                }
            });
            // Both leaderboard classes, this one and HomeLeaderRectangle, use the Row264Item
            // binder.
            register(HomeLeaderBoardBean.class).to(row264Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row264Item.class;
                }
            });

            register(HomeLeaderRectangle.class).to(row264Item, emptyItem).withSelector(new app.adapter.type.ItemTypeSelector<HomeBaseItem>() {
                @NonNull
                @Override
                public Class<? extends ui.adapter.core.base.ItemViewBinder<HomeBaseItem, ?>> select(int position, @NonNull HomeBaseItem homeBaseItem) {
                    List list = homeBaseItem.getChildData();
                    boolean isNull = list == null || list.isEmpty();
                    return isNull ? EmptyItem.class : Row264Item.class;
                }
            });
            register(HomeTransceiverBean.class)
                    .to(row330Item, emptyItem)
                    .withSelector((app.adapter.type.ItemTypeSelector<HomeBaseItem>) (position, homeBaseItem) -> {
                        List list = homeBaseItem.getChildData();
                        boolean isNull = list == null || list.isEmpty();
                        return isNull ? EmptyItem.class : Row330Item.class;
                    });
            // The back-to-top row's button scrolls the list captured from the constructor back to
            // position 0.
            register(HomeBackTopItem.class, new BackTopBinder(listener) {
                @Override
                public void initView(CommonViewHolder holder) {
                    super.initView(holder);
                    holder.getView(R.id.layout_item_back_top_btn_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.scrollToPosition(0);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only key-down events are examined, so key-up always passes through. Returning true consumes
     * the event.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {

        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }
        if (KeyEvents.isBackKey(event.getKeyCode())) {
            // Back from row 4 or below jumps to the top and is consumed. For example, at position
            // 5 back goes to 0, while at position 2 the select callback decides. With no callback,
            // or when it returns false, the press falls through as not handled.
            if (getSelectedPosition() >= 4) {
                scrollToPosition(0);
                return true;
            }
            if (onSelectCallBack != null)
                if (onSelectCallBack.onSelect())
                    return true;
        } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
            //已经滑到了最后一行
            if (getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1) {
                // On the last adapter position a down press is always consumed so focus cannot
                // leave the list. If the focused row holds the horizontal list with this id, the
                // animation on its focused child is cancelled first.
                View videoRv = getFocusedChild().findViewById(R.id.layout_item_choice_recycler_rv);
                if (videoRv != null) {
                    View itemView = ((DBHorizontalRecyclerView) videoRv).getFocusedChild();
                    AnimationHelper.cancelAnimation(itemView);
                }

                return true;
            }
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            //已经滑到了第一个节目
            int row = Math.max(getSelectedPosition(), 0);
            // The selected position is clamped to at least 0 first, so a negative value such as -1
            // also counts as the top row. An up press there goes to the edge listener and is
            // consumed. Without a listener it is not handled and default focus search applies.
            if (row <= 0) {
                if (this.onEdgeKeyRecyclerViewListener != null) {
                    this.onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Lets the owner handle back before the list itself, but only below position 4. Its return
     * value decides whether the event is consumed.
     */
    public interface SelectCallBack {
        /**
         * @return true 表示返回键已处理
         */
        boolean onSelect();
    }

    /**
     * 事件接口
     */
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        // Read at key time both by onInterceptKeyEvent for up presses and by the delegating
        // wrapper for left-edge presses, so it can be set or replaced at any time.
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(SelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * Inflation from XML also goes through init, so the adapter and key handling are set up
     * identically.
     */
    public LeaderBoardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LeaderBoardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
}
