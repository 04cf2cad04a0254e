/*
 * Horizontal strip of playlist categories that turns focus movement into debounced selection
 * callbacks and routes remote keys. After XML inflation, onFinishInflate registers CategoryAdapter
 * and installs a key interceptor and a child-selected listener. Each selection stores the position
 * and reposts mDelayRunnable, which calls onSelectItemListener. That method reports the item's
 * category id to SelectCallback. A first-run guide anchored on item 0 can switch the strip into a
 * mode where every key-down is swallowed until the guide is closed or the Menu key opens category
 * management.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.guide.Guide;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.base.common.edge.EdgeKeyListener;
import app.core.AppManager;
import app.core.AppCore;
import app.guide.component.SquareMenuTipComponent;
import app.util.collection.CollectionUtils;
import app.base.grid.ChildSelectedListener;

public class SquareTypeRecyclerView extends DBHorizontalRecyclerView {
    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Last position reported by the child-selected listener. CategoryAdapter and ItemFocusListener
     * read it to decide which title looks selected.
     */
    public int position = 0;

    /**
     * Reads position when it runs, not when it is posted, so it always reports the most recent
     * selection.
     */
    public final Runnable mDelayRunnable = () -> onSelectItemListener(position);

    // 标识是否已经显示过type Guide
    public boolean isSquareGuideShowed;
    /**
     * While true, and a callback is set, the key interceptor swallows every key-down.
     */
    public boolean isMenuIntercept;

    public Guide mGuide;
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    public SquareTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SquareTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SquareTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
    }


    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }


    /**
     * Only reached from onFinishInflate, so the adapter is registered only when the view comes
     * from a layout.
     */
    private void initViewState() {
        getLayoutManager().setAutoMeasureEnabled(true);
        multiTypeAdapter.register(PlaylistCategoryBean.class, new CategoryAdapter(SquareTypeRecyclerView.this));
        setAdapter(multiTypeAdapter);
    }



    //类型被选中后回调的方法
    final void onSelectItemListener(int selectedPosition) {
        // A negative value such as RecyclerView.NO_POSITION (-1) becomes 0, the first item.
        selectedPosition = Math.max(selectedPosition, 0);
        if (onSelectCallBack != null) {
            // Null is the default, so the callback fires only when an item exists at that index.
            PlaylistCategoryBean itemData = (PlaylistCategoryBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), selectedPosition, null);
            if (itemData != null) {
                onSelectCallBack.onItemSelected(selectedPosition, itemData.getCategory_id());
            }
        }
    }


    //设置监听OnSelectCallBack
    public SelectCallback onSelectCallBack;

    public void setOnSelectCallBack(SelectCallback onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    //设置Edge监听
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    private void setListener() {
        //setOnKeyInterceptListener 用于菜单键、返回键和上下左右按键事件
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // The Menu key is checked before the intercept flag, so it opens category
                    // management even while the guide is intercepting keys.
                    if (KeyEvents.isMenuKey(event.getKeyCode())) {
                        startCustomPlaylistCategoryActivity();
                        return true;
                    }

                    XLog.i("setOnKeyInterceptListener:" + isMenuIntercept + "--onSelectCallBack----->" + onSelectCallBack);

                    //如果拦截，则所有按键都直接拦截掉，返回键和 ok键同时关闭引导
                    if (isMenuIntercept && onSelectCallBack != null) {
                        if (KeyEvents.isBackKey(event.getKeyCode()) || KeyEvents.isEnterKey(event.getKeyCode())) {
                            closeGuide();
                        }
                        return true;
                    } else {//正常的焦点逻辑
                        if (onEdgeKeyRecyclerViewListener != null) {
                            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                            } else if (KeyEvents.isDpadLeft(event.getKeyCode()) && getSelectedPosition() <= 0) {
                                multiTypeAdapter.notifyItemChanged(position);
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            } else if (KeyEvents.isDpadRight(event.getKeyCode()) && getAdapter() != null && getSelectedPosition() >= getAdapter().getItemCount() - 1) {
                                multiTypeAdapter.notifyItemChanged(position);
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                            } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                            } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                            }
                        }
                    }
                }
                // Key-ups, and keys no branch handled, fall through to the grid's normal handling.
                return false;
            }
        });


        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                          int position, int type) {

                super.onChildSelected(parent, child, position, type);
                // Debounce: each selection cancels the pending runnable and reposts it 500 ms
                // later. Moving quickly across four items therefore fires one callback, for the
                // last one.
                SquareTypeRecyclerView.this.position = position;
                //1.移除runnable
                removeCallbacks(mDelayRunnable);

                //2.填入runnalbe
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int type) {
                super.onChildSelectedAndPositioned(parent, child, position, type);
            }
        });
    }


    /**
     * 获取当前选中的数据
     *
     * @return PlaylistCategoryBean
     */
    public PlaylistCategoryBean getCurrentData() {
        // Returns an empty bean instead of null when nothing sits at the clamped position, so
        // callers need no null check.
        int currentPosition = Math.max(getSelectedPosition(), 0);
        PlaylistCategoryBean itemData = (PlaylistCategoryBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), currentPosition, null);
        return itemData == null ? new PlaylistCategoryBean() : itemData;

    }

    //关闭引导
    public void closeGuide() {
        // Marks the guide as shown even when it was never displayed or is already hidden.
        if (mGuide != null && mGuide.isShow()) {
            mGuide.dismiss();
        }
        handleGuideShowed();
    }

    public void handleGuideShowed() {
        setMenuIntercept(false);
        isSquareGuideShowed = true;
        // Also saved through app storage; the in-memory field alone is what showSquareGuide
        // checks.
        AppCore.getInstance().getStorage().setSquareGuideShown(true);
    }

    public void showSquareGuide() {
        if (isSquareGuideShowed) return;

        // Posted so it runs after pending layout, when item 0 may have a holder. It gives up
        // silently if there is no adapter, no items, or no holder at position 0.
        post(new Runnable() {
            @Override
            public void run() {

                Adapter adapter = getAdapter();
                if (adapter == null) {
                    return;
                }

                int itemCount = adapter.getItemCount();
                if (itemCount <= 0) return;

                ViewHolder itemHolder = findViewHolderForAdapterPosition(0);
                if (itemHolder == null) {
                    return;
                }
                View anchor = itemHolder.itemView;
                anchor = anchor.findViewById(R.id.layout_item_square_title_bg_title);
                mGuide = SquareMenuTipComponent.showGuide(anchor);
                if (mGuide != null && mGuide.isShow()) {
                    // Key interception starts only if the guide actually appears.
                    setMenuIntercept(true);
                }

            }
        });

    }


    public void setMenuIntercept(boolean menuIntercept) {
        isMenuIntercept = menuIntercept;
    }


    /**
     * 启动用户自定义分类管理界面
     */
    public void startCustomPlaylistCategoryActivity() {
        // Any existing guide is dismissed and recorded as shown before leaving for the management
        // screen.
        if (mGuide != null) {
            mGuide.dismiss();
            handleGuideShowed();
        }
        AppManager.getInstance().getMusicManager().startCustomPlaylist(getContext());
    }

    public void isSquareGuideShowed(boolean isSquareGuideShowed) {
        this.isSquareGuideShowed = isSquareGuideShowed;
    }

    public void loadData(List<PlaylistCategoryBean> data) {
        // Replaces all items and refreshes everything. The stored position is not reset, so it may
        // point past a shorter list until the next selection.
        multiTypeAdapter.setItems(data);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 选择回调
     */
    public interface SelectCallback {
        boolean shouldIntercept();

        /**
         * Receives the clamped position and that item's category id.
         */
        void onItemSelected(int selectedPosition, int selectedCategoryId);

    }


}
