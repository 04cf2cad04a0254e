/*
 * Shows a two-level menu: a vertical leanback grid of titles, where each title holds a list of
 * content items shown in a horizontal grid. Every selection change, data refresh and focus request
 * is packed into a DataBean and posted to a private RxBus. handlerSelect processes each event, and
 * every path it completes ends in request(), which asks the stored Subscription for one more
 * event. refreshTheCurrentDisplay swaps in a title's content and then selects and focuses an item,
 * while startAnim grows the selected title row and startCanAnim shrinks the one left behind.
 * Clicks, selections and hidden-state keys are reported through menuBarListener.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutMenuBarBinding;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import androidx.leanback.widget.BaseGridView;
import com.dalsaria.xfunc.XPair;

import org.reactivestreams.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.util.optional.Optional;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.anim.RxBus;
import app.menu.bar.MenuBarCallback;
import app.menu.bar.MenuBarColorAdapter;
import app.menu.bar.MenuBarLoveAdapter;
import app.menu.bar.MenuBarPlainAdapter;
import app.menu.bar.MenuBarTitleAdapter;
import app.core.utils.DensityUtils;
import app.base.grid.ChildSelectedListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MenuBarView extends FrameLayout {
    public static final String KEY_TAG = "MenuBarView";

    public LayoutMenuBarBinding bind;
    /**
     * Receives clicks, selections and key actions; the content click callbacks call it without a
     * null check, so it must be set through setHandlerBarListener before items can be clicked.
     */
    public MenuBarCallback menuBarListener;
    /**
     * Title adapter; its own selected position is kept next to the grid's selection, and
     * onClickUp/onClickDown compare the two.
     */
    public TitleAdapter mTitleAdapter;
    /**
     * Content adapter for the shown title; besides its items it carries the MenBarVm being shown
     * and the pending selectedIndex/hoverIndex pair used to restore a chosen item.
     */
    public MenBarContextAdapter mContentAdapter;
    /**
     * Demand handle from the bus subscription, replaced on each delivered event; request() and the
     * focus callbacks call request(1) on it to pull the next event.
     */
    public Subscription subscription;
    /**
     * Private bus: every DataBean event is posted here and comes back through the subscription
     * made in initViewState.
     */
    public RxBus bRxBusHelper;

    public MenuBarView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    public void init(Context context, AttributeSet attrs) {
        // Inflates the layout into this FrameLayout and binds it; the grids must exist before
        // initViewState configures them and setListener attaches key handlers, and this runs only
        // from the constructors.
        bind = LayoutMenuBarBinding.bind(View.inflate(context, R.layout.layout_menu_bar, this));
        initViewState();
        setListener();
    }

    /**
     * Extra height in dp that a title row gains when expanded: collapsed rows use 44, fully
     * expanded ones 44 + SPACING, which is 234 with the default; startAnim and reductionTitleItem
     * compare a row's height with that value to tell whether it is already expanded.
     */
    public int SPACING = 190;

    /**
     * 初始化View
     */
    private void initViewState() {
        // Registers one item binder per content view-model class, configures both grids and
        // subscribes to the bus. The three click callbacks forward a new ArrayList of the clicked
        // list, the type and the item, together with the type of the MenBarVm the content adapter
        // holds, and do nothing while it holds none.
        mContentAdapter = new MenBarContextAdapter();
        mContentAdapter.register(ColorVm.class, new MenuBarColorAdapter((vms, type, vm) -> {
            Optional.ofNullable(mContentAdapter.getMenBarVm()).ifPresent(vm2 -> {
                menuBarListener.onMenuBarClickListener(vm2.getType(), new ArrayList<>(vms), type, vm);
            });
        }));
        mContentAdapter.register(ContentVm.class, new MenuBarPlainAdapter((vms, type, vm) -> {
            Optional.ofNullable(mContentAdapter.getMenBarVm()).ifPresent(vm2 -> {
                menuBarListener.onMenuBarClickListener(vm2.getType(), new ArrayList<>(vms), type, vm);
            });
        }));
        mContentAdapter.register(LoveVm.class, new MenuBarLoveAdapter((vms, type, vm) -> {
            Optional.ofNullable(mContentAdapter.getMenBarVm()).ifPresent(vm2 -> {
                menuBarListener.onMenuBarClickListener(vm2.getType(), new ArrayList<>(vms), type, vm);
            });
        }));
        // Related-video items get a binder holding this view, so their clicks can move the title
        // selection.
        mContentAdapter.register(RelatedVideoVm.class, new RelatedVideoBinder(this));
        bind.content.setAdapter(mContentAdapter);
        bind.content.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));

        mTitleAdapter = new TitleAdapter();
        // Clicking a title shows its content without focus, then moves the title selection one
        // step toward the clicked row; e.g. with row 2 selected, clicking row 4 shows row 4's
        // content and calls onClickDown, which selects row 3.
        mTitleAdapter.register(MenBarVm.class, new MenuBarTitleAdapter(new ParamAction<Integer>() {
            @Override
            public void call(Integer integer) {
                int selectedPosition = Math.max(bind.title.getSelectedPosition(), 0);
                refreshTheCurrentDisplay(integer, 0, false, null);
                if (selectedPosition > integer) {
                    onClickUp();
                } else if (selectedPosition < integer) {
                    onClickDown();
                }
            }
        }));
        bind.title.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        bind.title.setItemAlignmentOffset(-DensityUtils.dpToPx(250));
        // In leanback, -1 is the value that turns off percent-based alignment, so rows are aligned
        // only by the fixed pixel offset set above; window alignment 0 is the no-edge mode.
        bind.title.setItemAlignmentOffsetPercent(-1);
        bind.title.setItemAlignmentOffsetWithPadding(true);
        bind.title.setWindowAlignmentOffsetPercent(-1);
        bind.title.setWindowAlignment(0);
        bind.title.setAdapter(mTitleAdapter);
        bRxBusHelper = new RxBus();
        // Events posted to bRxBusHelper arrive in the BiAction below; the Disposable goes into
        // compositeDisposable so onDetachedFromWindow can end the subscription.
        RxBus.subscribe(bRxBusHelper, new ParamAction<Disposable>() {
            @Override
            public void call(Disposable disposable) {
                add(disposable);
            }
        }, new BiAction<Subscription, RxEvent<DataBean>>() {
            @Override
            public void accept(Subscription subscription, RxEvent<DataBean> dataBeanRxEvent) {
                // Stored so handlerSelect and its refresh callbacks can ask for the next event
                // once this one is handled.
                MenuBarView.this.subscription = subscription;
                handlerSelect(dataBeanRxEvent.t);
            }
        });
    }

    /**
     * 判断是否有数据
     */
    public boolean hasData() {
        // True once the title adapter holds at least one item; content items are not counted.
        return mTitleAdapter.getItemCount() != 0;
    }

    /**
     * 分类选中事件
     */
    private <T> void handlerSelect(DataBean<T> dataBean) {
        // Dispatches on dataType; each of the four branches ends in request(), either directly or
        // from the callback given to refreshTheCurrentDisplay.
        XLog.i("MenuBarView>>>>>handlerSelect<<<<<<<<");
        XLog.i("MenuBarView:当前操作的事件类型:" + dataBean.dataType);

        if (dataBean.dataType == DataBean.SELECTED_TITLE) {
            XLog.i("MenuBarView:Title 选中事件:titlePosition=" + dataBean.titlePosition
                    + ":hasFocus=" + dataBean.hasFocus);
            // SELECTED_TITLE: shows the title's content from item 0 unless a pending
            // selectedIndex/hoverIndex pair targets this title; the callback then clears that pair
            // so it is used only once.
            refreshTheCurrentDisplay(dataBean.titlePosition, 0, dataBean.hasFocus, new Action() {
                @Override
                public void call() {
                    mContentAdapter.setSelectedIndex(-1);
                    mContentAdapter.setHoverIndex(-1);
                    request();
                }
            });
        } else if (dataBean.dataType == DataBean.SELECTED_REFRESH_TITLE) {
            MenBarVm menBarVm = (MenBarVm) dataBean.data;
            final boolean hasFocus = dataBean.hasFocus;
            final List titleList = mTitleAdapter.getItems();
            // Matches the incoming MenBarVm to the existing title with the same getType(); when
            // none matches, the event is dropped and the next one requested.
            XPair<Integer, MenBarVm> pair = CollectionSearch.findWithIndex(menBarVm, titleList, (menBarVm1, menBarVm2) -> menBarVm2 instanceof MenBarVm && ((MenBarVm) menBarVm2).getType() == menBarVm1.getType());
            if (pair == null) {
                request();
            } else {
                int selectedTitlePosition = Math.max(bind.title.getSelectedPosition(), 0);

                // The list from getItems is changed in place and then handed back through setItems
                // to refresh the grid.
                titleList.set(pair.key, menBarVm);
                mTitleAdapter.setItems(titleList);

                // Only the title currently shown, and only while visible, is redrawn. The current
                // content selection becomes the pending pair so refreshTheCurrentDisplay keeps the
                // same item: e.g. title 1 showing item 4 gives selectedIndex 4 and hoverIndex 1,
                // and item 4 is redrawn.
                if (selectedTitlePosition == pair.key && getVisibility() == View.VISIBLE) {
                    final int selectedItemPosition = Math.max(bind.content.getSelectedPosition(), 0);
                    mContentAdapter.setSelectedIndex(selectedItemPosition);
                    mContentAdapter.setHoverIndex(selectedTitlePosition);
                    refreshTheCurrentDisplay(selectedTitlePosition, selectedItemPosition, hasFocus, new Action() {
                        @Override
                        public void call() {
                            request();
                        }
                    });
                } else {
                    request();
                }

            }
        } else if (dataBean.dataType == DataBean.SELECTED_REFRESH_CONTENT) {
            // SELECTED_REFRESH_CONTENT: finds the title by mMenBarType, then, within a copy of its
            // content list, the item whose getType() equals type, and puts data in that slot; a
            // miss at either level drops the event.
            final List titleList = mTitleAdapter.getItems();
            final int menBarType = dataBean.mMenBarType;
            final int type = dataBean.type;
            final boolean hasFocus = dataBean.hasFocus;
            final BaseContentVm<?> data = (BaseContentVm) dataBean.data;
            XPair<Integer, MenBarVm> pair = CollectionSearch.findWithIndex(menBarType, titleList, (integer, menBarVm) -> menBarVm instanceof MenBarVm && ((MenBarVm) menBarVm).getType() == integer);
            if (pair == null) {
                request();
            } else {
                MenBarVm menBarVm = pair.value;
                // Copied so the replacement is made on a new list that is then set back through
                // setContentVm.
                List<BaseContentVm> contentModels = new ArrayList<>(menBarVm.getContentVm());
                XPair<Integer, BaseContentVm> pair1 = CollectionSearch.findWithIndex(type, contentModels, (integer, contentVm) -> contentVm != null && contentVm.getType() == integer);
                if (pair1 == null) {
                    request();
                } else {
                    contentModels.set(pair1.key, data);
                    menBarVm.setContentVm(contentModels);

                    titleList.set(pair.key, menBarVm);
                    mTitleAdapter.setItems(titleList);

                    final int selectedTitlePosition = Math.max(bind.title.getSelectedPosition(), 0);

                    // Redraws only when the changed title is the one shown and the view is
                    // visible, keeping the current content position.
                    if (selectedTitlePosition == pair.key && getVisibility() == View.VISIBLE) {
                        final int selectedItemPosition = Math.max(bind.content.getSelectedPosition(), 0);
                        refreshTheCurrentDisplay(pair.key, selectedItemPosition, hasFocus, new Action() {
                            @Override
                            public void call() {
                                request();
                            }
                        });
                    } else {
                        request();
                    }

                }
            }

        } else if (dataBean.dataType == DataBean.SELECTED_REQUEST_FOCUS) {
            // SELECTED_REQUEST_FOCUS: moves to the given title and item. The previous title
            // position is captured before the grid selection changes, because the branches below
            // compare against it.
            final int titlePosition = dataBean.titlePosition;
            final int itemSelectPosition = dataBean.contextPosition;

            bind.content.scrollToPosition(0);
            final int temporarySelectedTitlePosition = Math.max(bind.title.getSelectedPosition(), 0);
            // startAnim returns false when the row has no view holder yet or is already expanded;
            // the retry after 20 ms covers a row that gets laid out only after the selection
            // change below.
            if (!startAnim(titlePosition, null)) {
                bind.title.postDelayed(() -> startAnim(titlePosition), 20);
            }
            bind.title.setSelectedPosition(titlePosition);
            XLog.i("MenuBarView:手动触发事件 :titlePosition=" + titlePosition + ":contextPosition=" + itemSelectPosition);

            // The target becomes the pending selectedIndex/hoverIndex pair, which the next
            // refreshTheCurrentDisplay for this title uses instead of item 0; e.g. title 2, item 5
            // opens title 2's content on item 5.
            mContentAdapter.setSelectedIndex(itemSelectPosition);
            mContentAdapter.setHoverIndex(titlePosition);
            mTitleAdapter.setSelectedPosition(titlePosition);
            // Same title: no selection change follows, so the refresh happens here, delayed 100 ms
            // while hasFistShow is still set, and its callback asks for the next event. A
            // different title is refreshed by the SELECTED_TITLE event that the grid's selection
            // listener posts, so only the next event is requested here.
            if (titlePosition == temporarySelectedTitlePosition) {
                if (hasFistShow) {
                    bind.content.postDelayed(() -> refreshTheCurrentDisplay(temporarySelectedTitlePosition, 0, true, () -> subscription.request(1)), 100);
                } else {
                    refreshTheCurrentDisplay(temporarySelectedTitlePosition, 0, true, () -> subscription.request(1));
                }
            } else {
                request();
            }
            if (temporarySelectedTitlePosition == titlePosition) {
                return;
            }
            // The previously selected title collapses at once, without animation, and the adapter
            // records the new selection.
            startCanAnim(temporarySelectedTitlePosition, false);

            mTitleAdapter.setSelectedPosition(titlePosition);
        }

    }

    /**
     * 恢复View
     */
    private void reductionTitleItem(int selectedPosition) {
        // Collapses a title row only if its view holder exists and the row is at full expanded
        // height; collapsed rows and rows that are mid-animation are left alone.
        RecyclerView.ViewHolder viewHolder = bind.title.findViewHolderForAdapterPosition(selectedPosition);
        final int oldReHeight = DensityUtils.dpToPx(SPACING + 44);
        if (viewHolder == null || viewHolder.itemView.getLayoutParams().height != oldReHeight) {
            return;
        }
        startCanAnim(selectedPosition, false);
    }

    /**
     * 设置数据
     */
    public void loadData(List<MenBarVm> models) {
        // Replaces all titles and shows the first title's content. Expanding row 0 can do nothing
        // if the grid has not laid that row out yet, since startAnim needs its view holder. An
        // empty list leaves the content adapter unchanged.
        mTitleAdapter.setItems(models);
        mTitleAdapter.notifyDataSetChanged();

        MenBarVm menBarVm = CollectionUtils.getOrDefault(models, 0, null);
        if (menBarVm != null) {
            mContentAdapter.setItems(menBarVm.getContentVm());
            mContentAdapter.notifyDataSetChanged();
        }
        startAnim(0);
    }

    /**
     * Focused variant: replaces the title that matches menBarVm's type and, if that title is
     * shown, refocuses its content.
     */
    public synchronized void updateData(final MenBarVm menBarVm) {
        updateData(menBarVm, true);
    }

    public synchronized void updateData(final MenBarVm menBarVm, boolean hasFocus) {
        // With no titles loaded there is nothing to match, so the whole bar is hidden instead of
        // posting.
        if (bind.title.getAdapter().getItemCount() == 0) {
            ViewHelper.setGone(this);
            return;
        }
        DataBean<MenBarVm> dataBean = new DataBean();
        dataBean.data = menBarVm;
        dataBean.hasFocus = hasFocus;
        dataBean.dataType = DataBean.SELECTED_REFRESH_TITLE;
        bRxBusHelper.post(new RxEvent(dataBean));
    }

    /**
     * Unfocused variant for replacing a single content item.
     */
    public synchronized <T extends BaseContentVm> void updateData(final int menBarType, final int type, final T data) {
        updateData(menBarType, type, data, false);
    }

    public synchronized <T extends BaseContentVm> void updateData(
            final int menBarType,
            final int type,
            final T data,
            boolean hasFocus) {
        if (mTitleAdapter.getItems().size() == 0) {
            ViewHelper.setGone(this);
            return;
        }
        DataBean<T> dataBean = new DataBean();
        dataBean.data = data;
        dataBean.hasFocus = hasFocus;
        dataBean.dataType = DataBean.SELECTED_REFRESH_CONTENT;
        dataBean.mMenBarType = menBarType;
        dataBean.type = type;
        bRxBusHelper.post(new RxEvent(dataBean));
    }


    /**
     * Bus payload. dataType picks the branch in handlerSelect and decides which fields are read:
     * data and hasFocus for SELECTED_REFRESH_TITLE, those plus mMenBarType and type for
     * SELECTED_REFRESH_CONTENT, titlePosition and contextPosition for SELECTED_REQUEST_FOCUS, and
     * titlePosition and hasFocus for SELECTED_TITLE.
     */
    public static class DataBean<T> implements Serializable {
        public static final int SELECTED_REFRESH_TITLE = 1;
        public static final int SELECTED_REFRESH_CONTENT = 2;
        public static final int SELECTED_REQUEST_FOCUS = 3;
        public static final int SELECTED_TITLE = 4;

        public T data;
        public int type;
        public int mMenBarType;
        public int dataType;
        public boolean hasFocus;
        public int titlePosition;
        public int contextPosition;
    }

    /**
     * On the title grid only its ends are guarded, while the content grid takes over up and down
     * itself, so moving between titles always goes through onClickUp/onClickDown and their row
     * animations.
     */
    private void setListener() {
        // title 控制
        bind.title.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    int keyCode = event.getKeyCode();
                    if (getVisibility() == View.VISIBLE) {
                        int titlePosition = bind.title.getSelectedPosition();
                        int titlePositionMix = mTitleAdapter.getItemCount() - 1;
                        if (KeyEvents.isDpadDown(keyCode)) {
                            // titlePositionMix is the last index; down there, or up at index 0,
                            // shakes the focused content item and consumes the key so focus stays
                            // put.
                            if (titlePosition >= titlePositionMix) {
                                AnimationUtils2.shakeVertical(bind.content.getFocusedChild());
                                return true;
                            }
                        } else if (KeyEvents.isDpadUp(keyCode)) {
                            if (titlePosition <= 0) {
                                AnimationUtils2.shakeVertical(bind.content.getFocusedChild());
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // content 控制
        bind.content.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // While the bar is hidden, the content grid still receives keys; only enter and
                // menu are consumed, through handleHideKey.
                if (getVisibility() != View.VISIBLE) {
                    return handleHideKey(event);
                }

                if (KeyEvents.isKeyDown(event)) {
                    int keyCode = event.getKeyCode();
                    // Up and down are always consumed here: they either move the title selection
                    // one step or shake at the first or last title.
                    if (KeyEvents.isDpadUp(keyCode)) {
                        int selectedPosition = bind.title.getSelectedPosition();
                        if (selectedPosition <= 0) {
                            AnimationUtils2.shakeVertical(bind.content.findFocus());
                            return true;
                        } else {
                            onClickUp();
                            return true;
                        }
                    } else if (KeyEvents.isDpadDown(keyCode)) {
                        int selectedPosition = Math.max(bind.title.getSelectedPosition(), 0);
                        int itemCount = mTitleAdapter.getItemCount();
                        if (selectedPosition < itemCount - 1) {
                            onClickDown();
                            return true;
                        } else {
                            AnimationUtils2.shakeVertical(bind.content.findFocus());
                            return true;
                        }
                    } else {
                        // Left on the first item or right on the last shakes instead of letting
                        // focus leave the content row; other keys pass through.
                        final int selectedPosition = Math.max(bind.content.getSelectedPosition(), 0);
                        if ((KeyEvents.isDpadLeft(keyCode) && selectedPosition <= 0) ||
                                (KeyEvents.isDpadRight(keyCode) && selectedPosition >= mContentAdapter.getItemCount() - 1)) {
                            AnimationUtils2.shakeHorizontal(bind.content.getFocusedChild());
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        bind.title.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildSelected(parent, child, position, subposition);
                // Each title selection change becomes a SELECTED_TITLE event. hasFocus is true for
                // the first one (hasFistShow) and whenever a pending hover/selected pair exists,
                // so the content takes focus; otherwise only the list is swapped.
                DataBean<Object> dataBean = new DataBean<>();
                dataBean.dataType = DataBean.SELECTED_TITLE;
                dataBean.titlePosition = position;
                if (hasFistShow) {
                    dataBean.hasFocus = true;
                } else {
                    if (mContentAdapter.getHoverIndex() != -1 && mContentAdapter.getSelectedIndex() != -1) {
                        dataBean.hasFocus = true;
                    }
                }
                bRxBusHelper.post(new RxEvent(dataBean));
                // Cleared after the first selection, which also ends the 100 ms delay in the
                // focus-request path.
                hasFistShow = false;
            }
        });
    }

    // 是否首次显示
    public boolean hasFistShow = true;

    /**
     * 点击底部焦点向下移动的对应列表实现
     */
    final synchronized void onClickDown() {
        // Moves the title selection one row down and cancels any running expand so the new one can
        // start. The target is min(grid selection + 1, last index); e.g. with 5 titles and the
        // grid on 4, the target stays 4, and nothing happens when the adapter's selection is also
        // 4. The old row collapses instantly and the content scrolls back to its start.
        XLog.i("MenuBarView:>>>>>>onClickDown<<<<<<");
        if (startAnim != null && startAnim.isRunning()) {
            startAnim.cancel();
        }
        int selectedPosition = mTitleAdapter.getSelectedPosition();
        int selectedItemPosition = Math.max(bind.title.getSelectedPosition(), 0);
        final int position = Math.min(selectedItemPosition + 1, mTitleAdapter.getItemCount() - 1);
        XLog.i("MenuBarView:selectedPosition=" + position + ":position=" + selectedPosition);
        if (selectedPosition != position || selectedPosition != mTitleAdapter.getItemCount() - 1) {
            startAnim(position);
            bind.title.setSelectedPosition(position);
            startCanAnim(selectedPosition, false);
            mTitleAdapter.setSelectedPosition(position);
            bind.content.scrollToPosition(0);
        }
        XLog.i("MenuBarView:<<<<<<onClickDown>>>>>>");
    }

    /**
     * 点击顶部焦点向上移动的对应列表实现
     */
    final void onClickUp() {
        // Moves one row up, to max(grid selection − 1, 0). Unlike onClickDown, a press is ignored
        // while an expand is still running, and the old row shrinks with an animation. Nothing
        // happens when the adapter's selection already equals the target, e.g. both are 0.
        if (startAnim != null && startAnim.isRunning()) {
            return;
        }
        int selectedPosition = mTitleAdapter.getSelectedPosition();
        int selectedItemPosition = Math.max(bind.title.getSelectedPosition(), 0);
        final int position = Math.max(selectedItemPosition - 1, 0);

        if (selectedPosition != position) {
            startAnim(position);
            bind.title.setSelectedPosition(position);
            startCanAnim(selectedPosition, true);
            mTitleAdapter.setSelectedPosition(position);
            bind.content.scrollToPosition(0);
        }
    }


    /**
     * Holds the bus subscription and is disposed on detach; since init runs only from the
     * constructors, a reattached view does not subscribe again.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public boolean add(@io.reactivex.annotations.NonNull Disposable disposable) {
        return this.compositeDisposable.add(disposable);
    }

    /***
     * 是否消费事件
     */
    public boolean handleHideKey(KeyEvent event) {
        // Used while the bar is hidden: on key down, enter reports onSelectCenter and menu reports
        // onSelectMenu, and both are consumed even with no listener set; other keys and every key
        // up are left to the grid.
        int keyCode;
        if (KeyEvents.isKeyDown(event)) {
            keyCode = event.getKeyCode();
            if (KeyEvents.isEnterKey(keyCode)) {
                XLog.i("menuBarView:isCenter");
                if (menuBarListener != null) {
                    menuBarListener.onSelectCenter();
                }
                return true;
            } else if (KeyEvents.isMenuKey(event.getKeyCode())) {
                if (menuBarListener != null) {
                    menuBarListener.onSelectMenu();
                }
                return true;
            }
        }
        return false;
    }

    /***
     * 清除 动画
     */
    @Override
    public void onDetachedFromWindow() {
        // Cancelling the animators runs their cancel listeners, which put the affected rows back
        // to wrap_content height and 36 dp text, before the subscription is disposed.
        super.onDetachedFromWindow();
        if (startAnim != null && startAnim.isRunning()) {
            startAnim.cancel();
        }
        if (canAnim != null && canAnim.isRunning()) {
            canAnim.cancel();
        }
        compositeDisposable.dispose();
    }

    /***
     * 请求焦点
     */
    public void requestCustomizeFocus(@MenuDataType final int menBarType, @MenuDataInfoType final int type) {
        // Converts a title type and an item type into positions for
        // requestCustomizeFocusByPosition; an unknown title falls back to title 0, item 0, and an
        // unknown item falls back to item 0 of the found title.
        XPair<Integer, MenBarVm> pair = CollectionSearch.findWithIndex(menBarType, mTitleAdapter.getItems(), (integer, menBarVm) -> menBarVm instanceof MenBarVm && ((MenBarVm) menBarVm).getType() == integer);
        if (pair == null) {
            requestCustomizeFocusByPosition(0, 0);
        } else {
            MenBarVm menBarVm = pair.value;
            List<BaseContentVm> contentModels = new ArrayList<>(menBarVm.getContentVm());
            XPair<Integer, BaseContentVm> pair1 = CollectionSearch.findWithIndex(type, contentModels, (integer, contentVm) -> contentVm != null && contentVm.getType() == integer);
            if (pair1 == null) {
                requestCustomizeFocusByPosition(pair.key, 0);
            } else {
                requestCustomizeFocusByPosition(pair.key, pair1.key);
            }
        }

    }


    /***
     * 请求焦点:定位到指定的item 上
     */
    public synchronized void requestCustomizeFocusByPosition(int position, int itemPosition) {
        // Posts SELECTED_REQUEST_FOCUS instead of acting directly, so the request goes through
        // handlerSelect like every other change.
        DataBean<Object> dataBean = new DataBean<>();
        dataBean.titlePosition = position;
        dataBean.contextPosition = itemPosition;
        dataBean.dataType = DataBean.SELECTED_REQUEST_FOCUS;
        dataBean.hasFocus = true;
        bRxBusHelper.post(new RxEvent(dataBean));
    }

    /**
     * 设置
     */
    public void setHandlerBarListener(MenuBarCallback listener) {
        this.menuBarListener = listener;
    }


    /**
     * Asks the stored Subscription for one more event; subscription is assigned only once an event
     * has been delivered.
     */
    private void request() {
        subscription.request(1);
    }


    /**
     * 指定位置刷新布局
     */
    private synchronized void refreshTheCurrentDisplay(final int titlePosition, int itemPosition, final boolean hasFocus, final Action callback) {
        // Shows a title's content and, when hasFocus is true, selects and focuses an item. The
        // item is itemPosition unless the adapter has a pending selectedIndex other than 0 whose
        // hoverIndex equals this title; e.g. title 2, itemPosition 0, hoverIndex 2, selectedIndex
        // 3 shows item 3. A hoverIndex of -1 never matches, because the title position is clamped
        // to at least 0.
        boolean whetherCallback = false;
        final int dataSelectedPosition = Math.max(titlePosition, 0);
        int contextSelectedPosition = Math.max(itemPosition, 0);
        if (mContentAdapter.getSelectedIndex() != 0 && dataSelectedPosition == mContentAdapter.getHoverIndex()) {
            contextSelectedPosition = mContentAdapter.getSelectedIndex();
        }
        final int itemSelectPosition = contextSelectedPosition;
        XLog.i("MenuBarView:refreshTheCurrentDisplay:titlePosition=" + titlePosition + ":itemPosition=" + itemPosition + ":hasFocus=" + hasFocus + ":dataSelectedPosition=" + dataSelectedPosition + ":itemSelectPosition=" + itemSelectPosition);
        Object temp = CollectionUtils.getOrDefault(mTitleAdapter.getItems(), dataSelectedPosition, null);
        if (temp instanceof MenBarVm) {
            // An out-of-range index yields null, and the content is then left as it was.
            final Object data = CollectionUtils.getOrDefault(((MenBarVm) temp).getContentVm(), itemSelectPosition, null);
            if (data != null) {
                XLog.i("MenuBarView:data=" + data.toString() + ":selectTitlePosition=" + bind.title.getSelectedPosition());
                MenBarVm menBarVm = (MenBarVm) temp;
                mContentAdapter.setMenBarVm(menBarVm);
                /*
                从有焦点到非焦点的切换不需要 scrollerToPosition
                直接使用状态的切换 刷新View 的数据
                 */
                View focusView = bind.content.findFocus();
                if (focusView == null) {
                    XLog.i("MenuBarView:refreshTheCurrentDisplay:focusView is NULL");
                }
                // With focus, the content is positioned when the list submission completes, and also
                // right away when the title grid already sits on this title or the content has no
                // focus. The callback runs only once, at the first of these.
                if (hasFocus) {
                    // One-element array because the anonymous Runnable can only capture
                    // effectively final locals, yet it must flip the flag.
                    final boolean[] called = new boolean[1];
                    mContentAdapter.submitListWithCallback(((MenBarVm) temp).getContentVm(), new Runnable() {
                        @Override
                        public void run() {
                            positionTheCurrentDisplay(data, hasFocus, dataSelectedPosition, itemSelectPosition);
                            if (callback != null && !called[0]) {
                                called[0] = true;
                                callback.call();
                            }
                        }
                    });
                    whetherCallback = true;
                    if (bind.title.getSelectedPosition() == dataSelectedPosition || focusView == null) {
                        positionTheCurrentDisplay(data, hasFocus, dataSelectedPosition, itemSelectPosition);
                        if (callback != null && !called[0]) {
                            called[0] = true;
                            callback.call();
                        }
                    }
                } else {
                    mContentAdapter.submitListWithCallback(((MenBarVm) temp).getContentVm(), null);
                }
            } else {
                XLog.i("MenuBarView:refreshTheCurrentDisplay:setCurrentMenBarVm is NULL");
            }
        }
        // When the focused path did not take over the callback, which includes a missing title or
        // item, the callback runs here right away.
        if (!whetherCallback && callback != null) {
            callback.call();
        }
        // Reports the title position and type whenever a title exists at that position, whether or
        // not its content changed.
        if (menuBarListener != null && temp != null) {
            menuBarListener.onSelectItem(dataSelectedPosition, ((MenBarVm) temp).getType());
        }
    }

    /**
     * Recycler View 重新动态布局后定位，重新获焦
     */
    private void positionTheCurrentDisplay(Object menBarVm, boolean hasFoucs, int currentPosition, int itemSelectPosition) {
        // Selects the item in the content grid and, with focus, pulls focus into it. If the
        // pending selectedIndex/hoverIndex pair is the one just applied, it is cleared so later
        // refreshes fall back to their itemPosition. At title 0, item 0 it also expands the first
        // title row when no expand is running.
        XLog.i("MenuBarView:positionTheCurrentDisplay:hasFoucs=" + hasFoucs + ":itemSelectPosition=" + itemSelectPosition);
        bind.content.setSelectedPosition(itemSelectPosition);
        if (hasFoucs) {
            ViewHelper.requestFocusDeep(bind.content);
            ViewHelper.requestFocusDeep(bind.content);
            ViewHelper.requestFocusDeep(bind.content);
        }
        if (currentPosition == mContentAdapter.getHoverIndex() && itemSelectPosition == mContentAdapter.getSelectedIndex()) {
            mContentAdapter.setSelectedIndex(-1);
            mContentAdapter.setHoverIndex(-1);
        }
        if (startAnim == null || !startAnim.isRunning()) {
            if (currentPosition == 0 && itemSelectPosition == 0) {
                startAnim(currentPosition);
            }
        }
    }

    /** 动态布局处理逻辑 */
    public ValueAnimator startAnim, canAnim;

    /**
     * Grows a title row from 44 to 44 + SPACING dp over 300 ms and its text from 36 to 50 dp; the
     * text changes only from 20% on, so at ratio 0.5 the row is 139 dp and the text 43 dp. Returns
     * false without animating when the row has no view holder or is already fully expanded. A
     * cancelled expand snaps its row to wrap_content and 36 dp text, and callback runs from
     * onAnimationEnd, which Android also calls after a cancel.
     */
    public boolean startAnim(final int selectedPosition, final Action callback) {
        final RecyclerView.ViewHolder viewHolder = bind.title.findViewHolderForAdapterPosition(selectedPosition);
        if (viewHolder != null) {
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            final View itemView = viewHolder.itemView;
            final TextView textView = itemView.findViewById(R.id.text);
            final int oldReHeight = DensityUtils.dpToPx(SPACING + 44);
            if (params.height == oldReHeight) {
                return false;
            }
            // Only one expand runs at a time; cancelling the running one resets its row through
            // the cancel listener below.
            if (startAnim != null && startAnim.isRunning()) {
                startAnim.cancel();
            }
            startAnim = ValueAnimator.ofFloat(0, 1);
            startAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Object object = animation.getAnimatedValue();
                    if (object instanceof Float) {
                        final Float ratio = (Float) object;
                        params.height = DensityUtils.dpToPx(44 + SPACING * ratio);
                        itemView.setLayoutParams(params);
                        if (ratio < 0.2) {
                            // 20% 后执行
                            return;
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(36 + 14 * ratio));
                    }
                }
            });
            final ViewGroup.LayoutParams finalParams = params;
            startAnim.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callback != null) {
                        callback.call();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finalParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(finalParams);
                    final int textNewSize = DensityUtils.dpToPx(36);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNewSize);
                }
            });
            startAnim.setDuration(300).start();
            return true;
        } else {
            XLog.i("MenuBarView:startAnim:title ViewHolder 没有找到：selectedPosition=" + selectedPosition);
        }
        return false;
    }


    /**
     * Expand without a completion callback; the result is discarded.
     */
    public void startAnim(final int selectedPosition) {
        startAnim(selectedPosition, null);
    }

    /**
     * Shrinks a title row; when its view holder is not available yet, the work is posted to the
     * title grid's queue and tried once more there.
     */
    private void startCanAnim(final int selectPosition, final boolean startUP) {
        final RecyclerView.ViewHolder viewHolder = bind.title.findViewHolderForAdapterPosition(selectPosition);
        if (viewHolder == null) {
            bind.title.post(new Runnable() {
                @Override
                public void run() {
                    startCanAnim2(selectPosition, startUP);
                }
            });

        } else {
            startCanAnim2(selectPosition, startUP);
        }

    }

    /**
     * With startUP, the row animates from 44 + SPACING back to 44 dp and its text from 50 to 36 dp
     * over 300 ms; otherwise the row is set to wrap_content with 36 dp text at once. Only one
     * shrink runs at a time, and a cancelled shrink also snaps to wrap_content.
     */
    private void startCanAnim2(final int selectPosition, final boolean startUP) {
        final RecyclerView.ViewHolder viewHolder = bind.title.findViewHolderForAdapterPosition(selectPosition);
        if (viewHolder != null) {
            if (canAnim != null && canAnim.isRunning()) {
                canAnim.cancel();
            }
            final View itemView = viewHolder.itemView;
            itemView.setPivotX(0);
            itemView.setPivotY(itemView.getHeight() / 2);
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            final TextView textView = itemView.findViewById(R.id.text);
            if (startUP) {
                canAnim = ValueAnimator.ofFloat(1, 0);
                canAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final Object object = animation.getAnimatedValue();
                        if (object instanceof Float) {
                            final Float ratio = (Float) object;
                            params.height = DensityUtils.dpToPx(44 + SPACING * ratio);
                            itemView.setLayoutParams(params);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(36 + 14 * ratio));
                        }
                    }
                });
                final ViewGroup.LayoutParams finalParams = params;
                canAnim.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        finalParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        itemView.setLayoutParams(finalParams);
                        final int textNewSize = DensityUtils.dpToPx(36);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNewSize);
                    }
                });
                canAnim.setDuration(300).start();
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(params);
                final int textNewSize = DensityUtils.dpToPx(36);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNewSize);
            }
            viewHolder.itemView.setLayoutParams(params);
        } else {
            XLog.i("MenuBarView:startCanAnim:title ViewHolder 没有找到：selectedPosition=" + selectPosition);
        }
    }

    /**
     * Empty Animator.AnimatorListener, so the animators above override only the callbacks they
     * use.
     */
    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

}
