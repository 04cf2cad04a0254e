/*
 * Shows a song list in a D-pad driven vertical grid, fed by a play view model shared at activity
 * scope. Its state LiveData replaces, appends or removes songs, and its page-state LiveData
 * switches a Gamma load service between the list and loading, error or empty layouts. Row clicks
 * and menu actions go to a SongListPresenter, which reports back through the IView callbacks that
 * edit the adapter in place. Key handling, paging and focus leaving the list go through the host's
 * OnSelectItemListener. A static lastClickTime is set by voice events and cleared by keys and
 * clicks, and it decides whether an adapter selection change moves the grid.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.LiveEventObserver;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveData;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmptySelfBuild;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongError;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongLongStyleItemView;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;
import com.dalsaria.dbmusic.model.play.view.SongListTitleView;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.floatwindow.FloatingView;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.List;

import app.activity.ActivityTracker;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.device.DbccReporter;
import app.playback.jump.PlayerManager;
import app.transceiver.fragment.contract.Reloadable;
import app.ui.adapter.items.SongListItem;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.util.call.Producer;
import app.util.collection.CollectionUtils;
import app.base.grid.ChildSelectedListener;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class SongListFragment extends BaseFragment implements SongListItem.SongMenuListener, SongListContract.IView, BaseGridView.OnKeyInterceptListener, GammaCallback.OnReloadListener {
    /**
     * Activity-scoped, so the same instance and data source are seen by the host activity and any
     * other fragment that asks for it.
     */
    public PlayViewModelVm mPlayViewModel;
    /**
     * Wraps the inflated layout and is what onCreateView returns as the root; its current callback
     * class tells which page state is on screen.
     */
    public LoadService loadService;
    public SongListAdapter multiTypeAdapter;
    public DBVerticalRecyclerView recyclerView;
    public OnSelectItemListener onSelectItemListener;
    /**
     * Last position the grid reported as selected; the adapter's select listener closes the guide
     * on it before the selection moves.
     */
    public int lastSelectPosition;
    /**
     * Kept so a second add-to-playlist request is ignored while the first dialog is still showing.
     */
    public BaseDialog playListDialog;
    public SongListTitleView mTitleView;
    /**
     * Top padding of the list in pixels; the scroll listener subtracts it from the first row's Y,
     * so the title moves only once the list scrolls past it.
     */
    public int rvTopSpacing;
    public SongListContract.Presenter mPresenter;
    /**
     * Static and shared with VoiceOperateSubscriber: a voice event stamps the current time, while
     * any intercepted key and any row click reset it to 0. A nonzero value lets the adapter's
     * select listener move the grid to the newly selected song.
     */
    public static long lastClickTime;
    /**
     * Time of the last accepted row click, used for the 300 ms debounce.
     */
    public long mTempLastClickTime;
    /**
     * Current voice-event subscription; it is unregistered before re-registering in setListener
     * and again in onDestroy.
     */
    public RxBus2<VoiceOperatePlayListEvent> voiceOperatePlayListEventRxBusSubscription;

    /**
     * Host callbacks for clicks, focus leaving the list and paging; both the grid and the retry
     * button on error layouts send left to onBackKey and up to onLeftKey.
     */
    public interface OnSelectItemListener {
        boolean onSongClick(int position, SongBean songBean);

        boolean onBackKey();

        boolean onLeftKey();

        void onLoadMore(int offset);
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * The arguments bundle stays empty; all list state comes from the activity-scoped view model.
     */
    public static SongListFragment newInstance() {
        Bundle args = new Bundle();
        SongListFragment fragment = new SongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True until the first onResume, which skips the highlight refresh because the initial load
     * already sets it.
     */
    public boolean isNoFistResume = true;

    @Nullable
    @Override
    public View onCreateView(@io.reactivex.annotations.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // Registering wraps the view in the load layout and makes this fragment the reload
        // listener; the loading renderer is attached right away so the first loading layout is
        // positioned.
        loadService = Gamma.getDefault().register(view, this);
        setLayoutLoadState();//加载中
        // Turns off child clipping on the wrapper, so its children may draw outside their bounds.
        loadService.getLoadLayout().setClipChildren(false);
        return loadService.getLoadLayout();
    }

    private void initData(Bundle bundle) {

    }


    @Override
    public void onViewCreated(@io.reactivex.annotations.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void loadData() {
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mTitleView = view.findViewById(R.id.fragment_song_list_title);
    }


    private void initViewState() {
        if (Build.VERSION.SDK_INT >= 21) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
        }
        recyclerView.setInterval(100);
        mPresenter = new SongListPresenter(this);
        // Row binder for every SongBean row; mPlayViewModel is assigned a few lines below, before
        // the adapter binds any row, so the handlers here can use it.
        SongListItem songItem = new SongListItem() {
            @Override
            public void onViewCreated(CommonViewHolder viewHolder) {
                super.onViewCreated(viewHolder);
                viewHolder.itemView.setOnClickListener(view -> {
                    long timeStamp = System.currentTimeMillis();
                    // Clicks within 300 ms of the last accepted one are dropped; for example,
                    // clicks at 1000 and 1250 ms keep only the first.
                    if (timeStamp - mTempLastClickTime < 300) {// 点击防抖
                        return;
                    }
                    mTempLastClickTime = timeStamp;
                    // Items and position are read at click time; lastClickTime is then cleared so
                    // the highlight that follows this click does not make the select listener jump
                    // the grid.
                    List songBeans = getAdapter().getItems();
                    int position = getPosition((RecyclerView.ViewHolder) viewHolder);
                    // 重置点击时间
                    SongListFragment.lastClickTime = 0;
                    lastPlaySelectPosition = position;
                    // The presenter gets the whole list and the index, and is called before the
                    // null check, so it runs even when no bean exists at that position.
                    mPresenter.onListPaged(mPlayViewModel.getDataSource(), songBeans, position, onSelectItemListener);
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(songBeans, position, null);
                    if (bean == null) {
                        return;
                    }
                    // Only type 60 sources send this extra report, which includes the row
                    // position.
                    if (mPlayViewModel.getDataSource().type() == 60) {
                        DbccReporter.getInstance().reportSongListDetailBySongBySinger("list", bean.getSongId(), "song", bean.getSongName(), position, 0);
                    }

                });
            }
            // 绑定 ViewHolder
            @Override
            public void bindItem(@NonNull CommonViewHolder holder, @NonNull SongBean songBean) {
                super.bindItem(holder, songBean);
                MBSongItemViews songItemViews = (MSongItemViews) holder.itemView;
                int offset;
                // Type 2 gets image badges on rows 0 to 2 only; later rows get no order-image call
                // here.
                if (mPlayViewModel.getDataSource() != null && mPlayViewModel.getDataSource().type() == 2) { // 前三项设置序号图标
                    offset = getPosition((RecyclerView.ViewHolder) holder);
                    if (offset == 0) {
                        songItemViews.setOrderImage(R.drawable.icon_playlist_number_one);
                    } else if (offset == 1) {
                        songItemViews.setOrderImage(R.drawable.icon_playlist_number_two);
                    } else if (offset == 2) {
                        songItemViews.setOrderImage(R.drawable.icon_playlist_number_three);
                    }
                }
                // Long-style rows decide singer and album links by data source type: with no
                // source both are hidden, and for types other than 5 and 60 the flags are not set
                // here.
                if (holder.itemView instanceof MSongLongStyleItemView) {
                    if (mPlayViewModel == null || mPlayViewModel.getDataSource() == null) {
                        ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                        ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                        return;
                    }

                    // Example: with source id A1, a song whose album is B2 shows the album; album
                    // A1, an empty album id or an empty source id hides it.
                    if (mPlayViewModel.getDataSource().type() == 5) {
                        if (!TextUtils.isEmpty(songBean.getAlbum_id())
                                && !TextUtils.equals(mPlayViewModel.getDataSource().id(), songBean.getAlbum_id())
                                && !TextUtils.isEmpty(mPlayViewModel.getDataSource().id())) {//有专辑信息，并且同当前数据源id不一样 显示专辑
                            ((MSongLongStyleItemView) holder.itemView).setShowAlbum(true);
                        } else {
                            ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                        }
                        ((MSongLongStyleItemView) holder.itemView).setShowSinger(!TextUtils.isEmpty(songBean.getSingerId()));//有歌手显示
                    } else if (mPlayViewModel.getDataSource().type() == 60) {
                        String singerId = songBean.getSingerId();
                        // Example: on a source with id S1, a song by S2 shows the singer link and
                        // gets S1 as the current singer; a song by S1 or with no singer id hides
                        // it.
                        if (!TextUtils.isEmpty(singerId) && !TextUtils.equals(singerId, mPlayViewModel.getDataSource().id())) {//非当前歌手
                            ((MSongLongStyleItemView) holder.itemView).setShowSinger(true);
                            ((MSongLongStyleItemView) holder.itemView).setCurrentSingerId(mPlayViewModel.getDataSource().id());
                        } else {
                            ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                        }
                        ((MSongLongStyleItemView) holder.itemView).setShowAlbum(!TextUtils.isEmpty(songBean.getAlbum_id()));
                    }
                    ((MSongLongStyleItemView) holder.itemView).setSingerId(songBean.getSingerId());
                    ((MSongLongStyleItemView) holder.itemView).setSingerName(songBean.getSingerName());
                }
            }
        };
        songItem.setMenuListener(this);
        mPlayViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        // The producers read the data source on each call, so the adapter sees the current id and
        // type rather than values captured at construction.
        multiTypeAdapter = new SongListAdapter(this, new Producer<String>() {
            @Override
            public String call() {
                return mPlayViewModel.getDataSource().id();
            }
        }, new Producer<Integer>() {
            @Override
            public Integer call() {
                return mPlayViewModel.getDataSource().type();
            }
        });
        multiTypeAdapter.register(SongBean.class, songItem);
        recyclerView.setAdapter(multiTypeAdapter);
        // Without an activity, the editable flag and the top space below are not set.
        if (getActivity() == null) return;
        // && binds tighter than ||, so rows are editable when there is no data source, or when its
        // type is none of 56, 65 and 59.
        multiTypeAdapter.setEditable(mPlayViewModel.getDataSource() == null ||
                        mPlayViewModel.getDataSource().type() != 56 &&
                                mPlayViewModel.getDataSource().type() != 65 &&
                                mPlayViewModel.getDataSource().type() != 59

        );
        // The same spacing serves as the list's top space and as the title's scroll baseline.
        rvTopSpacing = ResourceUtils.getDimensionPixelOffset(60); // 重置 内边距
        recyclerView.setTopSpace(rvTopSpacing);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        // Every intercepted key clears the voice stamp, so only selections that follow a voice
        // event move the grid.
        lastClickTime = 0;
        // Only key-down events are handled here; everything else returns false.
        if (KeyEvents.isKeyDown(keyEvent)) {
            if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                // Back from row 8 or further down jumps to the top and consumes the key; for
                // example, row 10 scrolls up, while row 3 returns false so Back is handled
                // elsewhere.
                if (recyclerView.getSelectedPosition() >= 8) {
                    scrollToPosition();
                    return true;
                }
            }
            //中断下键
            else if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                // Down on the last row, such as row 19 of 20, asks a Reloadable host to reload and
                // consumes the key; with any other host the grid handles it.
                if (recyclerView.getSelectedPosition() == multiTypeAdapter.getItemCount() - 1) {
                    FragmentActivity mainActivityV2 = getActivity();
                    if (mainActivityV2 instanceof Reloadable) {
                        ((Reloadable) mainActivityV2).reload();
                        return true;
                    }
                }
            } else if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                if (onSelectItemListener != null) {
                    // Up on the first row, or with nothing selected (-1), passes focus out through
                    // onLeftKey.
                    if (recyclerView.getSelectedPosition() <= 0) {
                        onSelectItemListener.onLeftKey();
                        return true;
                    }
                }
            } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode())) {
                if (onSelectItemListener != null) {
                    // Left always goes to the host when one is set, and the host's answer decides
                    // whether the grid still handles the key.
                    return onSelectItemListener.onBackKey();
                }
            }
        }
        return false;
    }

    /**
     * Sets the selected row's mask focus to the given flag while a dialog covers it, then puts
     * focus back into the list; a selection of -1 is clamped to row 0, and a row with no holder is
     * skipped.
     */
    private void setItemEnable(boolean isUp) {
        int position = Math.max(recyclerView.getSelectedPosition(), 0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View view = holder.itemView;
            if (view instanceof MSongItemViews) {
                ((MSongItemViews) view).setMaskIsFocus(isUp);
            }
        }
        ViewHelper.requestFocusDeep(recyclerView);
    }

    public EndlessRecyclerViewScrollListener listener;

    /**
     * 加载数据，按状态更新列表
     */
    private void loadData(PlayViewModelVm.PlayQueueState loadSong) {
        // Count before the update, which is where appended songs start.
        int positionStart = multiTypeAdapter.getItemCount();
        if (loadSong.state == PlayViewModelVm.PlayQueueState.STATE_LOAD) {
            // The selection is cleared before the list is swapped, then set again from the
            // player's current song after the full refresh.
            multiTypeAdapter.updateSelection((SongBean) null);
            multiTypeAdapter.setItems(loadSong.songs);
            multiTypeAdapter.notifyDataSetChanged();
            SongBean song = PlayerManager.getInstance().getCurrentSong();
            multiTypeAdapter.updateSelection(song);
            // Focus is taken only for a non-empty list on a visible fragment, so a hidden fragment
            // does not pull focus.
            if (!loadSong.songs.isEmpty() && !isHidden()) {
                ViewHelper.requestFocusDeep(recyclerView);
            }
        } else if (loadSong.state == PlayViewModelVm.PlayQueueState.STATE_ADD) {
            // songs holds the whole list, not just the new page: with 20 old rows and 40 now, rows
            // 20 to 39 are inserted and rebinding starts at row 17, which also refreshes the last
            // three old rows.
            multiTypeAdapter.setItems(loadSong.songs);
            multiTypeAdapter.notifyItemRangeInserted(positionStart, multiTypeAdapter.getItemCount() - positionStart);
            multiTypeAdapter.notifyItemRangeChanged(Math.max(positionStart - 3, 0), multiTypeAdapter.getItemCount());
        } else if (loadSong.state == PlayViewModelVm.PlayQueueState.STATE_REMOVE) {
            // Removal is left to the presenter, which gets the state and the adapter's current
            // items.
            mPresenter.onViewModelLoaded(loadSong, multiTypeAdapter.getItems());

        }
    }

    /**
     * Menu row view last reported by onShowGuideView; it stays null until then, and moveMenuView
     * does nothing while it is null.
     */
    public View mMenuItemView;

    /**
     * 菜单项上移后重新请求焦点
     */
    public void moveMenuView() {
        if (mMenuItemView == null) {
            return;
        }
        // ResourceUtils gives the offset for -60; after the 500 ms slide, the focused child inside
        // the view is focused deep again.
        mMenuItemView.animate().translationY(ResourceUtils.getDimensionPixelOffset(-60)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.requestFocusDeep(mMenuItemView.findFocus());
            }
        }).setDuration(500).start();
    }


    /**
     * 事件绑定
     */
    private void setListener() {
        // Dropping an earlier subscription first keeps a repeated call from leaving two
        // subscribers on the bus.
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(VoiceOperatePlayListEvent.class, voiceOperatePlayListEventRxBusSubscription);
        }
        // The subscriber only stamps lastClickTime; it takes the subscription because its base is
        // an inner class of that bus instance.
        voiceOperatePlayListEventRxBusSubscription = RxBus.getInstance().register(VoiceOperatePlayListEvent.class);
        //语音订阅
        voiceOperatePlayListEventRxBusSubscription.events().subscribe(new VoiceOperateSubscriber(SongListFragment.this, voiceOperatePlayListEventRxBusSubscription));
        // Routes key events through onInterceptKeyEvent before the grid acts on them.
        recyclerView.setOnKeyInterceptListener(this);
        // 滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 标题栏跟随列表首项上移
                try {
                    // Example: a first row at Y 40 with 60 spacing gives -20, so the title moves
                    // up 20 px; positive values are ignored, so the title never drops below its
                    // rest place. An empty list has no child, and the resulting exception is
                    // logged.
                    int currentPosition = (int) SongListFragment.this.recyclerView.getLayoutManager().getChildAt(0).getY()-rvTopSpacing;
                    if (currentPosition <= 0){
                        mTitleView.setTranslationY(currentPosition);
                    }
                }catch (Exception e){
                    XLog.e(e.toString());
                }
            }
        });
        // Initial paging listener; its page number is handed to the host's onLoadMore.
        listener = new EndlessRecyclerViewScrollListener(recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onLoadMore(page);
                }
            }
        };
        recyclerView.addOnScrollListener(listener);

        LiveEventObserver.observeEvent(mPlayViewModel.getStateLiveData(), this, new Observer<PlayViewModelVm.PlayQueueState>() {
            @Override
            public void onChanged(PlayViewModelVm.PlayQueueState loadSong) {
                loadData(loadSong);
                if (loadSong.state == PlayViewModelVm.PlayQueueState.STATE_LOAD) {
                    // On a full load the paging listener is replaced by a fresh one, so any page
                    // count it keeps starts over for the new list.
                    recyclerView.removeOnScrollListener(listener);
                    listener = new EndlessRecyclerViewScrollListener(recyclerView) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            if (onSelectItemListener != null) {
                                onSelectItemListener.onLoadMore(page);
                            }
                        }
                    };
                    recyclerView.addOnScrollListener(listener);
                }
            }
        });
        LiveEventObserver.observeEvent(mPlayViewModel.getPageStateLiveData(), this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Codes that setPageState does not handle leave the layout as it is.
                setPageState(integer);
            }
        });

        // Fires when the adapter moves its highlighted song. The guide on the previously selected
        // row closes, and only after a voice event (nonzero stamp) does the grid jump to the new
        // position, posted to the view's queue and refocused only when visible.
        multiTypeAdapter.setSelectListener((int position) -> {
            closeGuide(lastSelectPosition);
            if (lastClickTime != 0) {
                if (recyclerView.getSelectedPosition() != position) {
                    recyclerView.post(() -> {
                        recyclerView.setSelectedPosition(position);
                        recyclerView.scrollToPosition(position);
                        if (!isHidden()) {
                            ViewHelper.requestFocusDeep(recyclerView);
                        }
                    });
                }
            }
        });
        recyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildSelected(parent, child, position, subposition);
                // Feeds lastSelectPosition for the select listener above.
                lastSelectPosition = position;
            }
        });
    }

    /**
     * 按页面状态切换显示的布局
     */
    private void setPageState(Integer pagestate) {
        // Each error or empty layout also gets the transport renderer, which sets the content
        // margin and focus when that layout is shown.
        if (pagestate == 3) { //3 加载成功状态
            loadService.showSuccess();
        } else if (pagestate == 2) { //2 加载失败状态 失败
            loadService.showCallback(LayoutError.class);
            loadService.setCallBack(LayoutError.class, transport);
        } else if (pagestate == 1) { //1 加载中
            loadService.showCallback(LayoutLoading.class);
            // Re-attaches the loading renderer so its margin is applied again.
            setLayoutLoadState();
        } else if (pagestate == 5) { //网络错误状态 5
            loadService.showCallback(LayoutNetError.class);
            loadService.setCallBack(LayoutNetError.class, transport);
        } else if (pagestate == 6) { //歌曲不存在状态 6
            loadService.showCallback(LayoutNoSongError.class);
            loadService.setCallBack(LayoutNoSongError.class, transport);
        } else if (pagestate == 4) { //歌曲空时 4
            // State 4 picks the empty layout by data source type, and no source falls through to
            // the generic one; type 59 and the generic case also focus the floating view.
            if (mPlayViewModel.getDataSource() != null && mPlayViewModel.getDataSource().type() == 58) {
                loadService.showCallback(LayoutNoLoveData.class);
                loadService.setCallBack(LayoutNoLoveData.class, transport);
            } else if (mPlayViewModel.getDataSource() != null && mPlayViewModel.getDataSource().type() == 59) {
                loadService.showCallback(LayoutNoHistory.class);
                loadService.setCallBack(LayoutNoHistory.class, transport);
                FloatingView.get().requestFocus();
            } else if (mPlayViewModel.getDataSource() != null && mPlayViewModel.getDataSource().type() == 63) {
                loadService.showCallback(LayoutNoSearchData.class);
                loadService.setCallBack(LayoutNoSearchData.class, transport);
            } else if (mPlayViewModel.getDataSource() != null && mPlayViewModel.getDataSource().type() == 56) { // 自建播放单
                loadService.showCallback(LayoutNoSongEmptySelfBuild.class);
                loadService.setCallBack(LayoutNoSongEmptySelfBuild.class, transport);
            } else { //播放列表没有数据时
                loadService.showCallback(LayoutNoSongEmpty.class);
                loadService.setCallBack(LayoutNoSongEmpty.class, transport);
                FloatingView.get().requestFocus();
            }
        }
    }

    /**
     * 加载中时布局
     */
    private void setLayoutLoadState() {
        // The renderer casts the loading view's params to FrameLayout.LayoutParams, so that view
        // must sit in a FrameLayout; it gets a top margin from the dimension for 300 and is
        // centred horizontally.
        loadService.setCallBack(LayoutLoading.class, new ErrorRenderer() {
            @Override
            public void order(Context context, View view) {
                View viewById = view.findViewById(R.id.layout_loading_view);
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
                layoutParams1.topMargin = ResourceUtils.getDimensionPixelSize(viewById.getContext(), 300);
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                viewById.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The title offset is reset along with the scroll, because the scroll listener only ever
     * pushes it up.
     */
    public void scrollToPosition() {
        recyclerView.scrollToPosition(0);
        mTitleView.setTranslationY(0);
    }

    @Override
    public void onSongMenuAdd(int position, SongBean songBean) {
        // The mask is set before the dialog, and every path below clears it again: on dismiss, or
        // at once when no dialog comes back.
        setItemEnable(true);
        if (playListDialog != null && playListDialog.isShowing()) {
            return; // 只弹出一次
        }
        AppManager.getInstance().getCacheManager().showAddDialog(getContext(), mPlayViewModel.getDataSource().id(), songBean, (dialog) -> {
            if (dialog != null) {
                playListDialog = dialog;
                playListDialog.setOnDismissListener(di -> setItemEnable(false));
            } else {
                setItemEnable(false);
            }
        });
        DbccReporter.getInstance().reportSongListDetail(mPlayViewModel.getDataSource().type(), "menu_add_to_songlist");
    }

    @Override
    public boolean onSongMenuNextPlay(int position, SongBean songBean) {
        DbccReporter.getInstance().reportSongListDetail(mPlayViewModel.getDataSource().type(), "menu_play_next");
        // The presenter's boolean goes back to the menu unchanged.
        return mPresenter.addSongToPlaylist(songBean);
    }

    @Override
    public void onShowSinger(int position, String singer, SongBean itemData) {
        if (TextUtils.isEmpty(singer)) {
            ToastHelper.showToastOnMainThread("歌手信息为空");
            return;
        }
        // The data source type is passed along as a string.
        AppManager.getInstance().getAudioManager().openSingerById(getContext(), singer, String.valueOf(mPlayViewModel.getDataSource().type()));
        DbccReporter.getInstance().reportSongListDetail(mPlayViewModel.getDataSource().type(), "menu_singer");
    }

    @Override
    public void onShowAbum(int position, SongBean songBean) {
        // The report is sent before the album check, so a song without an album is still counted.
        DbccReporter.getInstance().reportSongListDetail(mPlayViewModel.getDataSource().type(), "menu_album");
        if (TextUtils.isEmpty(songBean.getAlbum_id())) {
            ToastHelper.showToastOnMainThread("专辑信息为空");
            return;
        }
        AppManager.getInstance().getPlaylistManager().openPage(getContext(), songBean.getAlbum_id(), String.valueOf(mPlayViewModel.getDataSource().type()));

    }

    @Override
    public void onShowGuideView(View view) {
        //记录显示的菜单项
        mMenuItemView = view;
    }

    @Override
    public boolean onSongMenuDelete(int position, SongBean itemData) {
        // Rejects a missing data source or a song without an id and returns false; otherwise the
        // presenter deletes it, and the row is removed later in onRequestDeleteSuccess.
        if (mPlayViewModel.getDataSource() == null || TextUtils.isEmpty(itemData.getSongId())) {
            ToastHelper.showToastOnMainThread(getString(R.string.data_is_incorrect));
            return false;
        }
        mPresenter.onItemChanged(mPlayViewModel.getDataSource(), position, itemData);
        return true;
    }


    @Override
    public void onSongMenuCollect(int position, boolean collect, SongBean itemData) {
        // The collect flag also selects which event name is reported.
        mPresenter.onSongSelected(position, itemData, collect);
        DbccReporter.getInstance().reportSongListDetail(mPlayViewModel.getDataSource().type(), collect ? "menu_favorite" : "menu_unfavorite");
    }

    public void requestPlayAllSong() {
        // An empty list sends nothing to the presenter.
        if (multiTypeAdapter.getItemCount() == 0) {
            return;
        }
        List list = multiTypeAdapter.getItems();
        mPresenter.onListLoaded(mPlayViewModel.getDataSource(), list);
    }


    /**
     * Renderer for error and empty layouts: the content's top margin comes from
     * getDimensionPixelSize on the view model's page size, and then focus goes to the retry button
     * where that applies.
     */
    public ErrorRenderer transport = new ErrorRenderer() {
        @Override
        public void order(Context context, View view) {
            View contentView = view.findViewById(R.id.layout_content);
            if (contentView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(loadService.getLoadLayout().getContext(), mPlayViewModel.getPageSize());
            }
            requestLayoutFocus(view);
        }
    };
    /**
     * Row of the last click; it holds -2 until the first click.
     */
    public int lastPlaySelectPosition = -2;

    /**
     * 设置焦点位置
     */
    private void requestLayoutFocus(View view) {
        // Only the error, self-built and love-data empty layouts get a focusable retry button;
        // other layouts are left alone.
        Class currentView = loadService.getCurrentCallback();
        if (currentView == LayoutError.class || currentView == LayoutNoSongEmptySelfBuild.class || currentView == LayoutNoLoveData.class) {
            View viewById = view.findViewById(R.id.layout_error_retry_bt);
            if (viewById != null) {
                // Left and up on the button reach the host the same way they do from the list, so
                // focus can leave an error page.
                viewById.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                        if (KeyEvents.isKeyDown(keyEvent)) {
                            if (KeyEvents.isDpadLeft(keyCode)) {
                                if (onSelectItemListener != null) {
                                    return onSelectItemListener.onBackKey();
                                }
                            } else if (KeyEvents.isDpadUp(keyCode)) {
                                if (onSelectItemListener != null) {
                                    return onSelectItemListener.onLeftKey();
                                }
                            }
                        }
                        return false;
                    }
                });
            }
            ViewHelper.requestFocusDeep(viewById);
        }

    }

    public boolean requestFocus() {
        // With the list showing and non-empty, the list takes focus; otherwise the current
        // layout's renderer is replaced by one that focuses the retry button when it renders. It
        // returns true either way.
        if (loadService.getCurrentCallback() == SuccessCallback.class && multiTypeAdapter.getItemCount() > 0) {
            ViewHelper.requestFocusDeep(recyclerView);
        } else {
            loadService.setCallBack(loadService.getCurrentCallback(), (context, view) -> {
                requestLayoutFocus(view);
            });
        }
        return true;
    }

    // 点击播放回调-->高亮
    @Override
    public void onRequestPlayAllSong(int position) {
        // Smoothly moves the grid's selection to the row being played.
        recyclerView.setSelectedPositionSmooth(position);
    }

    @Override
    public void onRequestUnCollectionSuccess(int position, SongBean songBean) {
        ((SongBean) multiTypeAdapter.getItems().get(position)).setIsCollect(2);
        // The row first shows as not collected (flag 2); for type 58 it is then removed.
        multiTypeAdapter.notifyItemChanged(position);
        if (mPlayViewModel.getDataSource().type() == 58) {
            multiTypeAdapter.getItems().remove(position);
            multiTypeAdapter.notifyItemRemoved(position);
            if (multiTypeAdapter.getItemCount() == 0) {
                // Page state 4 comes back through the page-state LiveData, and with type 58 it
                // shows the love-data empty layout.
                mPlayViewModel.setPageState(4);
            } else {
                // Rebinds from the row above the removed one to the end, then restores the
                // highlight and focus.
                multiTypeAdapter.notifyItemRangeChanged(position - 1, multiTypeAdapter.getItemCount());
                multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
                ViewHelper.requestFocusDeep(recyclerView);
            }
        }
    }

    @Override
    public void onRequestCollectionSuccess(int position, SongBean songBean) {
        ((SongBean) multiTypeAdapter.getItems().get(position)).setIsCollect(1);
        // Flag 1 marks the row as collected.
        multiTypeAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRequestDeleteSuccess(int position) {
        // A bad index is swallowed, and the count check below still runs against the current list.
        try {
            multiTypeAdapter.getItems().remove(position);
            multiTypeAdapter.notifyItemRemoved(position);
        } catch (Exception e) {
            // 删除失败时忽略，按当前列表继续刷新
        }
        if (multiTypeAdapter.getItemCount() == 0) {
            mPlayViewModel.setPageState(4);
        } else {
            // Closes the guide at the removed index, unless that index is now selected, and
            // rebinds from it to the end.
            closeGuide(position);
            multiTypeAdapter.notifyItemRangeChanged(position, multiTypeAdapter.getItemCount());
            multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
        }
    }

    @Override
    public Single<Boolean> onRequestLogin() {
        // Nothing runs until the Single is subscribed; each subscription starts a login flow and
        // emits its result once.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            AppManager.getInstance().getRefreshHandler().loginWithCallback(getContext(), (isLogined) -> {
                emitter.onSuccess(isLogined);
            });
        });
    }

    @Override
    public void onRequestRemoveSong(Integer selectePosition, int position) {
        List list = multiTypeAdapter.getItems();
        // intValue() selects List.remove(int), which removes by index; passing the Integer would
        // call remove(Object) and look for an equal element.
        list.remove(selectePosition.intValue());
        multiTypeAdapter.setItems(list);
        XLog.i("移除歌曲----》" + selectePosition + "--------->" + list.size() + "------>" + position);
        multiTypeAdapter.notifyItemRemoved(selectePosition);
        multiTypeAdapter.notifyItemRangeChanged(selectePosition, multiTypeAdapter.getItemCount());
    }

    @Override
    public void onRequestShowAuditionDialog(SongBean songBean) {
        // Only trial songs get the dialog. When forced, the current song's progress is set to -1;
        // otherwise, while paused, progress is set again with 0 turned into -1, so 0 becomes -1
        // and 45000 stays 45000.
        if (MusicPermissions.isTrialSong(songBean)) {
            AppManager.getInstance().getMainInterface().createSongDialog(getContext(), songBean, (isForce) -> {
                if (isForce) {
                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                    PlayerManager.getInstance().updateProgress(currentSong, -1L);
                } else {
                    if (!PlayerManager.getInstance().isPlaying()) {
                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                        long progress = (long) PlayerManager.getInstance().getProgress();
                        PlayerManager.getInstance().updateProgress(currentSong, progress == 0 ? -1L : progress);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestGoToPlayActivity(SongBean bean) {
        AppManager.getInstance().getPlaylistManager().openSong(recyclerView.getContext(), bean);
    }

    @Override
    public void onRequestGoToPlayMvActivity(SongBean itemData) {
        AppManager.getInstance().getPlaylistManager().openUrl(recyclerView.getContext(), itemData.getSongId());
    }

    @Override
    @CallSuper
    public void onReload(View v) {
        // On the self-built or love-data empty page, retry leads home: the main page is told to
        // select 2, via the bus when MainActivityV2 exists and otherwise via showMessage, and
        // after 500 ms the stack returns to MainActivityV2. Any other page shows loading and, if
        // the list is empty, asks the host for page 0.
        Class currentView = loadService.getCurrentCallback();
        // 空自建歌单/收藏页：回到主页
        if (currentView == LayoutNoSongEmptySelfBuild.class || LayoutNoLoveData.class == currentView) {
            if (ActivityTracker.isActivityExist(MainActivityV2.class)) {
                RxBusHelper.postMainSelect(2);
            } else {
                AppManager.getInstance().getMainInterface().showMessage(getActivity(), String.valueOf(2));
            }
            v.postDelayed(() -> ActivityTracker.backToActivity(MainActivityV2.class, false), 500);
        } else {
            loadService.showCallback(LayoutLoading.class);
            if (multiTypeAdapter.getItemCount() == 0) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onLoadMore(0);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isNoFistResume) {
            this.isNoFistResume = false;
        } else {
            // Later resumes re-highlight the player's current song.
            multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
        }
    }


    private void closeGuide(int position) {
        // Leaves the guide on the selected row alone; a row with no holder is skipped, and other
        // failures are logged.
        if (recyclerView.getSelectedPosition() == position) {
            return;
        }
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null && viewHolder.itemView instanceof MSongItemViews) {
                ((MSongItemViews) viewHolder.itemView).closeGuide();
            }
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription, so the subscriber holding this fragment gets no further
        // events.
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(VoiceOperatePlayListEvent.class, voiceOperatePlayListEventRxBusSubscription);
        }
    }
}
