/*
 * Shows a playlist category picker as a 9-column grid. It lets a remote-control user add saved
 * categories, remove them and reorder them. setData builds one flat list with a title row, the
 * saved categories (locked defaults first), then each group's title and categories, and calls
 * initRv once that list is ready. CategoryAdapter shares that same list object. Key handling edits
 * the list in place and tells the adapter what changed. displaySavedCategories mirrors the saved
 * part of the list, shifted by one for the title row. onBackPressed hands the saved categories,
 * minus the locked defaults, to backListener.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.helper.AnimationHelper;
import app.util.call.ParamAction;
import app.util.call.Action;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import app.rx.HttpObserver;
import app.cache2.HttpRequestRegistry;

/**
 * Implements the leanback key-intercept listener so that every key-down on a focused tag goes
 * through onInterceptKeyEvent before the grid's own focus movement.
 */
public class CustomSonglistRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    /**
     * Number of grid columns. Title rows take all 9 spans, so each title starts a fresh row.
     */
    public static final int spanCount = 9;
    public int space;
    public GridLayoutManager gridLayoutManager;
    /**
     * Flat display list, also held by the adapter as the same object. Index 0 is the "my
     * categories" title, indexes 1..N are the N saved entries, and group titles and group
     * categories follow.
     */
    public List<PlaylistCategoryBean> playlistCategoryBeans = new ArrayList<>();
    /**
     * Saved categories in display order. Entry i sits at display index i + 1, and the move and
     * add/remove operations keep both lists in step.
     */
    public LinkedList<PlaylistCategoryBean> displaySavedCategories = new LinkedList<>();

    /**
     * Maps a default category id to its operation_type. An id that is not present reads as 0, so
     * only ids mapped to 2 count as locked.
     */
    public SparseIntArray defaultPlaylistMap;


    /**
     * Receives the final saved list when back is pressed outside edit mode; while it is null,
     * onBackPressed does nothing and returns false.
     */
    public ParamAction<List<PlaylistCategoryBean>> backListener;
    public CategoryAdapter mAdapter;
    /**
     * 整体编辑的状态
     */
    public boolean editState;
    /**
     * Called when Up is pressed on the top row of saved tags, after the grid scrolls to the top.
     */
    public Action onEdgeUpListener;


    /**
     * Count of locked defaults in the saved area. setData increments it, and initRv turns it into
     * the adapter's first movable position (count + 1).
     */
    public int unMovableCount;

    /**
     * Negative category ids mark title rows, so they cannot clash with real category ids in
     * getItemViewType, the span lookup or the tip choice.
     */
    public static final int TITLE_WITH_TIPS_MENU = -1;
    public static final int TITLE_WITH_TIPS_OK = -2;
    public static final int TITLE_WITHOUT_TIPS = -3;
    public static final int TYPE_TAG = 1;
    public static final int TYPE_TITLE = 0;
    /**
     * operation_type value for a default category that cannot be removed or reordered.
     */
    public static final int OPERATION_UNDELETABLE_UNMOVABLE =2;

    public CustomSonglistRecyclerView(@NonNull Context context) {
        super(context);
        initAdapter();
    }


    public CustomSonglistRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public CustomSonglistRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }
    //初始化设置适配器
    private void initAdapter() {
        // The adapter is created and attached at construction, but it has no data or layout
        // manager until initRv runs after setData.
        mAdapter=new CategoryAdapter(this.getContext());
        this.setAdapter(mAdapter);
    }
    /**
     * Linear scan by category id, not by object identity. This matters because the saved area
     * holds copies of the group beans. Returns -1 when the id is not saved.
     */
    private int getSavedPlaylistPosition(PlaylistCategoryBean playlistCategoryBean) {
        for (int i = 0; i < displaySavedCategories.size(); i++) {
            if (displaySavedCategories.get(i).getCategory_id() == playlistCategoryBean.getCategory_id()) {
                return i;
            }
        }
        return -1;
    }
    private void initRv() {
        // Runs after setData has filled playlistCategoryBeans, so the span lookup and the adapter
        // counts below see the complete list.
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span the whole 9-column row and tags take one cell. For example, 5
                // saved tags put positions 1-5 on row two, and the next group title starts row
                // three.
                int categoryId = playlistCategoryBeans.get(position).getCategory_id();
                //如果是标题，占满一行
                if (playlistCategoryBeans != null && (categoryId == TITLE_WITH_TIPS_MENU || categoryId == TITLE_WITH_TIPS_OK || categoryId == TITLE_WITHOUT_TIPS)) {
                    return spanCount;
                }
                return 1;
            }
        });
        setLayoutManager(gridLayoutManager);

        // Gives 30dp below every item, plus 30dp above titles so a group heading is set apart from
        // the tags before it.
        space = ResourceUtils.dpToPx(30);
        this.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Skips views that have no adapter position yet (for example while being removed)
                // or whose position lies past the end of the data.
                int positionCount = parent.getChildAdapterPosition(view);
                if (positionCount < 0 || positionCount >= mAdapter.getItemCount()) {
                    return;
                }
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                outRect.bottom = space;
                int itemViewType = adapter.getItemViewType(positionCount);
                if (itemViewType == TYPE_TITLE) {
                    outRect.top = space;
                }
            }


        });
        // Passes the shared list itself. Later add, remove and swap calls only need notify calls,
        // not another setData.
        mAdapter.setData(playlistCategoryBeans);

        // The title sits at 0 and the locked defaults at 1..unMovableCount, so the first movable
        // slot is unMovableCount + 1. For example, 2 locked defaults give 3, and the tag at 3
        // shows no left arrow.
        mAdapter.setUnMovablePosition(unMovableCount+1);
        mAdapter.setSavedCount(displaySavedCategories.size());

        mAdapter.notifyDataSetChanged();
        this.setFocusScrollStrategy(1);
        this.setOnKeyInterceptListener(this);
        // Posted so it runs after layout. Child 1 is the first saved tag when the grid is at the
        // top, because child 0 is the title row.
        this.post(()->{
            if (playlistCategoryBeans.size() > 0) {
                   ViewHelper.requestFocusDeep(gridLayoutManager.getChildAt(1));
            }
        });

    }

    /*
     * 返回可编辑的
     */
    private boolean isDefaultAndEditable(int categoryId) {
        // True for any id that is not a default, and for defaults whose type is anything but 2.
        // False only for locked defaults.
        return defaultPlaylistMap.get(categoryId)!= OPERATION_UNDELETABLE_UNMOVABLE;
    }

    /*
     * 对歌单分类的 添加和删除 的操作
     * */
    private void operateAddOrRemove(PlaylistCategoryBean playlistCategoryBean, int position) {

        // The clicked tag is a group entry. Whether its id is already saved decides between adding
        // and removing.
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        if (savedPlaylistPosition == -1) {
            // The cap of 18 also counts the locked defaults in displaySavedCategories.
            if (displaySavedCategories.size() >= 18) {
                ToastHelper.showToastOnMainThread("最多18个歌单噢");
                return;
            }
            PlaylistCategoryBean playlistCategoryBean1 = new PlaylistCategoryBean();
            playlistCategoryBean1.setCategory_name(playlistCategoryBean.getCategory_name());
            playlistCategoryBean1.setCategory_id(playlistCategoryBean.getCategory_id());
            playlistCategoryBean1.setSaved(true);
            //添加到已保存区域
            displaySavedCategories.addLast(playlistCategoryBean1);
            //额外在显示区域的index，+1 为了跳过标题选项
            int i = displaySavedCategories.size();
            // After addLast the size is the new count, and the +1 title offset makes the new copy
            // land at index size. For example, with 4 saved, the copy goes to index 5, right after
            // the last saved tag and before the first group title.
            playlistCategoryBeans.add(i, playlistCategoryBean1);
            mAdapter.setSavedCount(mAdapter.getSavedCount() + 1);

            // The saved count is bumped before this notify, because binding reads savedCount to
            // hide the right arrow on the last saved tag.
            mAdapter.notifyItemInserted(i);
            //插入一项后，被点击的元素后移一位
            postDelayed(() -> {
                // Delayed so the insert animation runs first. The insert shifted the clicked group
                // tag down by one, so it is now at position + 1.
                playlistCategoryBean.setSelected(true);
                mAdapter.notifyItemChanged(position + 1);
            }, 100);
        } else {
            // A locked default also appears in a group list and may be found here, but it must not
            // leave the saved area.
            if (!isDefaultAndEditable(playlistCategoryBean.getCategory_id())) {
                ToastHelper.showToastOnMainThread("此分类不可移除");
                return;
            }
            //还是要移除元素
            displaySavedCategories.remove(savedPlaylistPosition);
            //要除去的元素index，+1为了跳过标题元素
            playlistCategoryBeans.remove(savedPlaylistPosition + 1);
            // Removed at saved index + 1 in the display list. The clicked group tag sits below the
            // saved area, so it moves up one and is refreshed at position - 1.
            mAdapter.setSavedCount(mAdapter.getSavedCount() - 1);
            mAdapter.notifyItemRemoved(savedPlaylistPosition + 1);
            postDelayed(() -> {
                playlistCategoryBean.setSelected(false);
                mAdapter.notifyItemChanged(position - 1);
            }, 100);
        }
    }

    /*
     * 左移 改变顺序
     * */
    private void operateSavedListLeft(PlaylistCategoryBean playlistCategoryBean) {
        //显示区域位置 - 1 = 保存区域位置
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        //特判保存区域位移动的策略。
        if (savedPlaylistPosition == 0) {
            return;
        }

        // Only the mirror list is swapped here. The caller swaps the display list and notifies the
        // adapter, and the first-index guard above keeps index - 1 in range.
        Collections.swap(displaySavedCategories, savedPlaylistPosition, savedPlaylistPosition - 1);
    }

    /*
     * 右移 改变顺序
     * */
    private void operateSavedListRight(PlaylistCategoryBean playlistCategoryBean) {
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        //特判保存区域位移动的策略。
        if (savedPlaylistPosition == (displaySavedCategories.size() - 1)) {
            return;
        }

        // The last-index guard above keeps index + 1 in range. The caller does the matching
        // display-list swap.
        Collections.swap(displaySavedCategories, savedPlaylistPosition, savedPlaylistPosition + 1);
    }

    /*
     * 处理返回事件
     * */
    public boolean onBackPressed() {

        if (backListener != null) {
            // An empty saved area is refused, and the key is still consumed, so the screen stays
            // open.
            if (displaySavedCategories.size() == 0) {
                ToastHelper.showToastOnMainThread("数据太少，再添加一个吧～");
                return true;
            }
            //过滤操作

            Iterator<PlaylistCategoryBean> iterator = displaySavedCategories.iterator();
            while (iterator.hasNext()) {
                PlaylistCategoryBean next = iterator.next();
                // Locked defaults are removed from the field itself, so after this call the list
                // holds only the editable saved categories given to the listener.
                if (defaultPlaylistMap.get(next.getCategory_id())==OPERATION_UNDELETABLE_UNMOVABLE) {
                    iterator.remove();

                }
            }

            // Returns true because the key is consumed once the listener has been handed the list.
            backListener.call(this.displaySavedCategories);

            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled. Up events fall through unconsumed.
        int keyCode = event.getKeyCode();

        //过滤其他事件
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }

        //保存了focus的view
        View focusedView = mAdapter.getFocusedView();
        // focusedView is the last tag that gained focus in the adapter. Titles never set it, so
        // keys are read against the tag shown as focused.
        if (focusedView == null) {
            return false;
        }

        // The position comes from the layout manager, so it tracks the tag after moves.
        int indexOfContent = gridLayoutManager.getPosition(focusedView);
        //过滤越界的位置
        if (indexOfContent < 0 || indexOfContent >= playlistCategoryBeans.size()) {
            return false;
        }

        PlaylistCategoryBean playlistCategoryBean = playlistCategoryBeans.get(indexOfContent);

        // Menu or OK on a saved tag enters edit mode unless it is a locked default. While editing,
        // these keys are handled in the edit branch instead.
        if (playlistCategoryBean.isSaved() && (KeyEvents.isMenuKey(keyCode) || KeyEvents.isEnterKey(keyCode)) && !editState) {
            if (!isDefaultAndEditable(playlistCategoryBean.getCategory_id())) {
                ToastHelper.showToastOnMainThread("此分类不可以调整顺序");
                return true;
            }

            playlistCategoryBean.setEdit(true);
            // The slide animator animates moves, and change animations are turned off so the
            // rebinding from notifyItemRangeChanged does not crossfade the arrows.
            SlideInDownAnimator animator = new SlideInDownAnimator();
            animator.setSupportsChangeAnimations(false);
            setItemAnimator(animator);
            // From here on every key-down is consumed until Back leaves edit mode, so focus cannot
            // wander off the tag being moved.
            editState = true;
            mAdapter.notifyItemChanged(indexOfContent);

            return true;
        }

        // Left and Right swap the tag with its neighbour in both lists. The moved view keeps
        // focus, so repeated presses keep pushing the same category.
        if (editState) {
            if (KeyEvents.isDpadLeft(keyCode)) {
                //0位置为标题元素
                if (indexOfContent != 1) {
                    // Stops the tag at the locked block. For example, with 2 locked defaults at
                    // 1-2, a tag at 3 cannot go left because position 2 has type 2. Index 1 is
                    // refused above because 0 is the title.
                    if (playlistCategoryBeans.get(indexOfContent - 1).getOperation_type()!=OPERATION_UNDELETABLE_UNMOVABLE) {
                        operateSavedListLeft(playlistCategoryBean);
                        Collections.swap(playlistCategoryBeans, indexOfContent, indexOfContent - 1);
                        mAdapter.notifyItemMoved(indexOfContent, indexOfContent - 1);
                        // Rebinds both swapped slots so each one's arrows match its new position,
                        // such as the left arrow at unMovablePosition.
                        mAdapter.notifyItemRangeChanged(indexOfContent - 1, 2);

                    }else {
                        //播放错误动画
                        AnimationHelper.resetAnimation(focusedView);
                    }
                }else {
                    //播放错误动画
                    AnimationHelper.resetAnimation(focusedView);
                }
                return true;

            } else if (KeyEvents.isDpadRight(keyCode)) {
                //已经在最右面了
                if (indexOfContent == displaySavedCategories.size()) {
                    //播放错误动画
                    AnimationHelper.resetAnimation(focusedView);
                    return true;
                }

                // The right-edge check above compares the display index with the saved count. The
                // last saved tag sits at index size, so a swap from there would cross into the
                // group title.
                operateSavedListRight(playlistCategoryBean);
                Collections.swap(playlistCategoryBeans, indexOfContent, indexOfContent + 1);
                mAdapter.notifyItemMoved(indexOfContent, indexOfContent + 1);
                // Same as for left: rebinding both slots refreshes the right arrow once the last
                // saved position changes.
                mAdapter.notifyItemRangeChanged(indexOfContent, 2);

                return true;
            } else if (KeyEvents.isBackKey(keyCode)) {
                // Back only leaves edit mode and removes the animator. It does not return the
                // list; a later Back outside edit mode does that.
                editState = false;
                setItemAnimator(null);
                playlistCategoryBean.setEdit(false);
                mAdapter.notifyItemChanged(indexOfContent);
                return true;
            }
            // Every other key is consumed while editing.
            return true;
        }

        // Back outside edit mode goes to onBackPressed, which consumes it only when a backListener
        // is set.
        if (KeyEvents.isBackKey(keyCode)) {
            return onBackPressed();
        }

        // OK on a group tag adds or removes it. Saved tags never reach here, because OK on them is
        // taken by the edit branch.
        if (KeyEvents.isEnterKey(keyCode) && !playlistCategoryBean.isSaved()) {

            operateAddOrRemove(playlistCategoryBean, indexOfContent);
            return true;
        }

        if (KeyEvents.isDpadUp(keyCode)) {
            // Up is handled only on the first row of saved tags, positions 1 up to min(saved
            // count, 9). Everything else falls through to normal focus movement.
            if (indexOfContent > displaySavedCategories.size() || indexOfContent > spanCount) {
                return false;
            }
            scrollToPosition(0);
            onEdgeUpListener.call();
            return true;
        }


        return false;
    }

    public void setBackListener(ParamAction<List<PlaylistCategoryBean>> backListener) {
        this.backListener = backListener;
    }

    /**
     * 数据按照如下结构显示
     * 我的歌单显示 savedCategories 及不可删除的默认分类，其后为各分组的标题与分类
     *
     * @param playlistGroupBeans    分组
     * @param savedCategories       已保存的分类
     * @param defaultCategories     平台默认分类，operation_type 为 2 时不可删除、不可移动
     */
    public void setData(List<PlaylistGroupBean> playlistGroupBeans, List<PlaylistCategoryBean> savedCategories, List<PlaylistCategoryBean> defaultCategories) {
        // The saved area is rebuilt from scratch with the locked defaults first, so they take the
        // positions just after the title. The flat list itself is appended to, not reset.
        displaySavedCategories = new LinkedList<>();
        // Every default is recorded with its type, including editable ones, for the lock checks
        // used later.
        defaultPlaylistMap = new SparseIntArray(defaultCategories.size());
        for (PlaylistCategoryBean playlistCategoryBean : defaultCategories) {
            defaultPlaylistMap.put(playlistCategoryBean.getCategory_id(), playlistCategoryBean.getOperation_type());
            if (playlistCategoryBean.getOperation_type()==OPERATION_UNDELETABLE_UNMOVABLE) {
                //显示的保存区域为 默认不可删除加上 后台保存区域。
                displaySavedCategories.add(playlistCategoryBean);
            }
        }
        // Saved categories from the caller come after the locked defaults. They are not checked
        // against them for duplicate ids.
        displaySavedCategories.addAll(savedCategories);

        // The flat list is built in a map step on HttpRequestRegistry's channel scheduler, and
        // initRv runs in onNext on the playlist scheduler, so the adapter is only set up after the
        // list is complete.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        //添加保存区域，不过不可选
                        PlaylistCategoryBean tempPlaylistCategoryBean = new PlaylistCategoryBean();
                        tempPlaylistCategoryBean.setCategory_id(TITLE_WITH_TIPS_MENU);
                        tempPlaylistCategoryBean.setCategory_name("我的歌单分类");
                        playlistCategoryBeans.add(tempPlaylistCategoryBean);
                        for (PlaylistCategoryBean displaySavedCategory : displaySavedCategories) {
                            tempPlaylistCategoryBean = new PlaylistCategoryBean();
                            tempPlaylistCategoryBean.setCategory_id(displaySavedCategory.getCategory_id());
                            tempPlaylistCategoryBean.setCategory_name(displaySavedCategory.getCategory_name());
                            tempPlaylistCategoryBean.setSelected(false);
                            tempPlaylistCategoryBean.setSaved(true);
                            // Locked defaults are drawn with a lock and given type 2. The
                            // left-move check reads that type from the neighbouring display entry.
                            if (!isDefaultAndEditable(tempPlaylistCategoryBean.getCategory_id())) {
                                tempPlaylistCategoryBean.setLocked(true);
                                tempPlaylistCategoryBean.setOperation_type(OPERATION_UNDELETABLE_UNMOVABLE);
                                // Counts each locked entry. The count decides the first movable
                                // position that initRv passes to the adapter.
                                unMovableCount++;
                            }
                            playlistCategoryBeans.add(tempPlaylistCategoryBean);
                        }
                        // The first group title gets TITLE_WITH_TIPS_OK and so shows the
                        // select-or-cancel tip. Later group titles get TITLE_WITHOUT_TIPS and show
                        // no tip.
                        boolean isGroupDicFirstItem = true;
                        //标题选项
                        for (PlaylistGroupBean playlistGroupBean : playlistGroupBeans) {
                            tempPlaylistCategoryBean = new PlaylistCategoryBean();
                            tempPlaylistCategoryBean.setCategory_id(isGroupDicFirstItem ? TITLE_WITH_TIPS_OK : TITLE_WITHOUT_TIPS);
                            tempPlaylistCategoryBean.setCategory_name(playlistGroupBean.getGroup_name());
                            // 必须添加 。 别漏了
                            playlistCategoryBeans.add(tempPlaylistCategoryBean);

                            List<PlaylistCategoryBean> categories = playlistGroupBean.getCategories();
                            if (categories != null) {
                                for (PlaylistCategoryBean category : categories) {
                                    // The group beans themselves are added, not copies. A tag
                                    // shows as checked when its id is already in the saved area.
                                    category.setSelected(getSavedPlaylistPosition(category) != -1);
                                    // A locked default is never checked in the group lists, even
                                    // though it sits in the saved area.
                                    if (!isDefaultAndEditable(category.getCategory_id())) {
                                        category.setLocked(true);
                                        category.setSelected(false);
                                    }

                                    playlistCategoryBeans.add(category);
                                }
                            }


                            isGroupDicFirstItem = false;
                        }

                        return "";
                    }
                })
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // Runs once the flat list has been built, so the layout, decoration and
                        // adapter counts read its final contents.
                        initRv();
                    }

                });

    }

    public void setOnEdgeUpListener(Action action) {
        this.onEdgeUpListener = action;
    }

    /**
     * Binds the flat list into title rows and tag cells. It also records which tag view last
     * gained focus, for the key handling above.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public View focusedView;

        public List<PlaylistCategoryBean> categories;
        /**
         * A focused tag whose top edge sits below 540dp makes the grid scroll to it.
         */
        public final int scrollThreshold;
        /**
         * The first saved position that may move left. Binding hides the left arrow here.
         */
        public int unMovablePosition;
        /*
         * savedCount是保存区域内 其元素在adapter的数量
         *
         * */
        public int savedCount;

        public void setUnMovablePosition(int unMovablePosition) {
            this.unMovablePosition = unMovablePosition;
        }

        public int getUnMovablePosition() {
            return unMovablePosition;
        }

        public int getSavedCount() {
            return savedCount;
        }

        @Override
        public int getItemCount() {
            // An empty list is shown until setData is called, so a layout pass before initRv draws
            // nothing.
            return categories == null ? 0 : categories.size();
        }

        public void setSavedCount(int savedCount) {
            this.savedCount = savedCount;
        }

        public CategoryAdapter(Context context) {
            this.context = context;
            scrollThreshold = ResourceUtils.dpToPx(540);
        }

        @Override
        public int getItemViewType(int position) {

            // Positions outside the list fall back to TYPE_TAG instead of throwing.
            if (position >= 0 && position < categories.size()) {
                int categoryId = categories.get(position).getCategory_id();
                if (categoryId == TITLE_WITH_TIPS_MENU || categoryId == TITLE_WITHOUT_TIPS || categoryId == TITLE_WITH_TIPS_OK) {
                    return TYPE_TITLE;
                }
            }
            return TYPE_TAG;
        }

        public void setData(List<PlaylistCategoryBean> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Titles and tags use separate layouts. Only tags take focus handling, since the
            // listener is attached to the tag's title text.
            if (viewType == TYPE_TITLE) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_view_custom_song_list_title, null);
                return new TitleHolder(view);
            } else {
                View tagView = LayoutInflater.from(context).inflate(R.layout.layout_view_custom_song_list_tag, null);
                tagView.findViewById(R.id.layout_view_custom_song_list_tag_title_tv).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focus) {
                        ((DBImageView) tagView.findViewById(R.id.layout_view_custom_song_list_tag_check_iv)).setImageResource(focus ? R.drawable.icon_songlist_select_focus : R.drawable.icon_songlist_select_unfocus);
                        ((DBImageView) tagView.findViewById(R.id.layout_view_custom_song_list_tag_lock_iv)).setImageResource(focus ? R.drawable.icon_songlist_locked_focus : R.drawable.icon_songlist_locked_unfocus);
                        // Focus loss does not clear focusedView, so it holds the most recently
                        // focused tag.
                        if (focus) {
                            focusedView = tagView;
                        }
                        //更换字体
                        ((MTypefaceTextView) view).setTypefaceByFocus(focus);

                        //当元素被focus的时候。要进行一个简单的判断，是否要进行手动的滚动。滚动的策略为，元素的y坐标大于某个数值即进行滚动
                        //防止不必要的性能消耗
                        if (!(parent instanceof CustomSonglistRecyclerView) || !focus) {
                            return;
                        }

                        try {


                            // Reached only on focus gain inside this grid. Any error from the cast
                            // or the position lookup is logged and ignored.
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) ((CustomSonglistRecyclerView) parent).getLayoutManager();
                            int indexOfRow = gridLayoutManager.getPosition(tagView);

                            // getY is relative to the grid. For example, a tag at 600dp is past
                            // the 540dp threshold, so its row is scrolled into view, while tags
                            // above it are left alone.
                            if (tagView.getY() > scrollThreshold) {
                                gridLayoutManager.scrollToPosition(indexOfRow);
                            }
                        } catch (Exception e) {
                            XLog.e(e.toString());
                        }

                    }
                });
                return new TagHolder(tagView);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            //数据
            PlaylistCategoryBean playlistCategoryBean = categories.get(position);
            // Title ids are negative, and bindTip uses them to pick which tip to show.
            int categoryId = playlistCategoryBean.getCategory_id();
            if (holder instanceof TitleHolder) {

                TitleHolder mTitleHolder = (TitleHolder) holder;
                mTitleHolder.setTitle(playlistCategoryBean.getCategory_name());
                mTitleHolder.bindTip(categoryId);

            } else {
                TagHolder tagHolder = (TagHolder) holder;
                tagHolder.setTitle(playlistCategoryBean.getCategory_name());
                boolean isEdit = playlistCategoryBean.isEdit();
                // Arrows show only on the tag in edit mode. Left is hidden at the first movable
                // slot and right at savedCount, the last saved slot. For example, 2 locked and 3
                // user tags hide left at 3 and right at 5.
                tagHolder.setEditArrows(isEdit && (position!= unMovablePosition),isEdit && (position!=savedCount));
                tagHolder.setLocked(playlistCategoryBean.isLocked());
                tagHolder.setChecked(playlistCategoryBean.isSelected());
            }
        }

        public View getFocusedView() {
            return focusedView;
        }
    }

    /**
     * Holds a title row's text, divider line and tip. The line and tip are hidden on plain group
     * titles.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView tipView;
        public View lineView;
        public TextView titleView;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.layout_view_custom_song_list_title_tv);
            lineView = itemView.findViewById(R.id.layout_view_custom_song_list_line_v);
            tipView = itemView.findViewById(R.id.layout_view_custom_song_list_tip_tv);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }

        public void bindTip(int categoryId) {
            // The line and tip show only for the saved-area title and the first group title.
            boolean shouldShow = categoryId == CustomSonglistRecyclerView.TITLE_WITH_TIPS_MENU || categoryId == CustomSonglistRecyclerView.TITLE_WITH_TIPS_OK;

            this.lineView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            this.tipView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

            if (shouldShow) {
                // The saved-area title tells the user to press Menu or OK to reorder. The first
                // group title tells them to press OK to select or cancel a category.
                this.tipView.setText(categoryId == CustomSonglistRecyclerView.TITLE_WITH_TIPS_MENU ? (Html.fromHtml("按<font color='#FEE131'>【菜单键】或【OK】</font>可调整顺序")) : (Html.fromHtml("按<font color='#FEE131'>【OK】</font>可选择或取消分类")));
            }
        }
    }

    /**
     * Holds one category cell with its text, the left and right edit arrows, the check mark and
     * the lock icon.
     */
    public static class TagHolder extends RecyclerView.ViewHolder {
        public MTypefaceTextView titleView;
        public DBImageView leftEditView;
        public DBImageView rightEditView;
        public DBImageView checkView;
        public DBImageView lockView;


        public TagHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.layout_view_custom_song_list_tag_title_tv);
            leftEditView = itemView.findViewById(R.id.layout_view_custom_song_list_tag_edit_left_iv);
            rightEditView = itemView.findViewById(R.id.layout_view_custom_song_list_tag_edit_right_iv);
            checkView = itemView.findViewById(R.id.layout_view_custom_song_list_tag_check_iv);
            lockView = itemView.findViewById(R.id.layout_view_custom_song_list_tag_lock_iv);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }

        public void setChecked(boolean isOpen) {
            this.checkView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        /**
         * Left and right arrows are set separately, so the first or last saved tag shows one arrow
         * only.
         */
        public void setEditArrows(boolean isOpen, boolean isRightOpen) {
            this.leftEditView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            this.rightEditView.setVisibility(isRightOpen ? View.VISIBLE : View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A tag that shows an arrow is raised to Z 10 so it draws over its neighbours.
                // setZ exists from API 21 onward, so older versions skip it.
                this.itemView.setZ((isOpen || isRightOpen) ? 10 : 0);
            }
        }

        public void setLocked(boolean isOpen) {
            this.lockView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
    }
}
