/*
 * Shows the playback queue as a dialog list that slides in, and lets the user play, delete or page
 * through songs. onViewCreated builds the presenter, views, page-state wrapper, adapter and
 * listeners in that order. loadData then asks the presenter for the queue while a 400 ms slide-in
 * runs. A latch released when the slide ends holds back the first selection in showSongs, for at
 * most three seconds. The presenter reports back through showSongs, removeItem, showEmpty and
 * onDataResult. A static timestamp, set by voice playlist events and cleared by any edge key or
 * click, decides whether an adapter selection change also moves focus.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongShortStyleItemView;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.paging.PageListener;
import app.playback.jump.PlayerManager;
import app.ui.adapter.items.PlayListSongItem;
import app.ui.adapter.items.SongListItem;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;
import app.util.call.Producer;
import app.util.collection.CollectionUtils;
import app.cache2.HttpRequestRegistry;

import app.ui.base.common.edge.EdgeKeyListener;
import app.base.grid.ChildSelectedListener;
import app.rx.HttpObserver;
import app.base.util.ClickUtils;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PlayListDialogFragment extends BaseDialogFragment implements PlayListContract.IView, PageListener<SongBean>, SongListItem.SongMenuListener {

    private DBInterceptKeyVerticalRecyclerView recyclerView;
    private FrameLayout listContainer;

    SongListAdapter adapter;
    PlayListContract.Presenter presenter;
    LoadService stateHelper;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Created in loadData with a count of one; only the end of the slide-in animation counts it
     * down, and the selection step in showSongs waits on it.
     */
    CountDownLatch loadLatch;


    /**
     * Set in setListener and unregistered in onDestroy; it stays null if setListener never ran,
     * which onDestroy checks for.
     */
    private RxBus2<VoiceOperatePlayListEvent> voiceEventBus;
    /**
     * Adapter position last reported by the child-selected listener; onSelect passes it to
     * closeGuide.
     */
    private int currentIndex = 0;

    // Time of the last voice playlist event; reset to 0 on any user key or click
    private static long lastEventTime;

    public static PlayListDialogFragment newInstance() {
        return new PlayListDialogFragment();
    }

    /**
     * Called by EventSubscriber for each voice event. Because the field is static, every instance
     * of this dialog reads and clears the same value.
     */
    static void setLastEventTime(long time) {
        lastEventTime = time;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_play_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the scroll listener made in initView calls the presenter, the
        // page-state wrapper needs listContainer from initView, and setListener uses the adapter
        // built in initViewState.
        presenter = new PlayListPresenter(this);
        initView(view);
        stateHelper = Gamma.getDefault().register(listContainer);
        stateHelper.showSuccess();
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.dialog_play_list_rv);
        listContainer = view.findViewById(R.id.dialog_play_list_fl);
        recyclerView.setBottomSpace(60);
        recyclerView.setInterval(100);
        // Each further page requested by endless scrolling goes to the presenter, and the new rows
        // come back through onDataResult on this fragment.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                presenter.loadMore(PlayListDialogFragment.this);
            }
        };
    }

    private void initViewState() {
        PlayListSongItem songItem = new PlayListSongItem() {
            @Override
            public void onViewCreated(CommonViewHolder holder) {
                super.onViewCreated(holder);
                MSongShortStyleItemView itemView = (MSongShortStyleItemView) holder.itemView;
                itemView.setCallBackOverlay(() -> listContainer);
                // The click handler looks up the holder's position when the click happens, not
                // when the view is created.
                itemView.setOnClickListener(v -> onItemClick(getPosition(holder)));
            }

            @Override
            public void bindItem(@NonNull CommonViewHolder holder, @NonNull SongBean song) {
                super.bindItem(holder, song);
            }
        };
        songItem.setMenuListener(this);
        // The data source id and type are captured once here. With no data source they become 0
        // and an empty id, and the producers keep returning these captured values.
        final int type;
        final String id;
        if (PlayerManager.getInstance().getDataSource() != null) {
            type = PlayerManager.getInstance().getDataSource().type();
            id = PlayerManager.getInstance().getDataSource().id();
        } else {
            type = 0;
            id = "";
        }
        adapter = new SongListAdapter(this, new Producer<String>() {
            @Override
            public String call() {
                return id;
            }
        }, new Producer<Integer>() {
            @Override
            public Integer call() {
                return type;
            }
        });

        adapter.register(SongBean.class, songItem);

        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        presenter.loadPlayList();
        // The presenter waits 100 ms before it reads the queue, so this latch exists before
        // showSongs can wait on it.
        loadLatch = new CountDownLatch(1);
        // The list starts shifted right by the resource offset and animates back to zero over 400
        // ms.
        listContainer.setTranslationX(ResourceUtils.getDimensionPixelOffset(920));
        ViewCompat.animate(listContainer).translationX(0).setDuration(400).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                // Releases the wait in showSongs. onAnimationCancel does not count down, so after
                // a cancelled slide that wait ends only at its three-second timeout.
                loadLatch.countDown();

            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }).start();
    }

    @Override
    public void showEmpty() {
        // Swaps the container to the no-history layout and gives that layout the dark background
        // colour resource.
        stateHelper.showCallback(LayoutNoHistory.class);
        stateHelper.setCallBack(LayoutNoHistory.class, new ErrorRenderer() {
            @Override
            public void order(Context context, View view) {
                view.setBackgroundColor(ResourceUtils.getColorSafe(R.color.color_333333_a100));

            }
        });
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        super.showNow(manager, tag);
    }

    @Override
    public void showSongs(List<SongBean> songBeans) {
        // The adapter calls back with an index to select. The wait for the slide-in runs on the
        // getHomeCache scheduler, and the selection is applied on the getPlaylistCache scheduler.
        adapter.setSongsWithCallback(songBeans, new ParamAction<Integer>() {
            @Override
            public void call(Integer currentItem) {
                Observable.just(currentItem).subscribeOn(HttpRequestRegistry.getHomeCache())
                        .doOnNext(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                try {
                                    loadLatch.await(3, TimeUnit.SECONDS);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        })
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(new HttpObserver<Integer>() {
                            @Override
                            public void onSubscribed(Disposable d) {
                                // The subscription is handed to the presenter through
                                // addDisposable.
                                presenter.addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(Integer integer) {
                                // An index of -1 becomes row 0, so the list never tries to select
                                // a negative position.
                                if (integer == -1) {
                                    integer = 0;
                                }
                                recyclerView.setSelectedPosition(integer);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }

        });
        // Marks the playing song as soon as the list has been handed to the adapter.
        updatePlaying(PlayerManager.getInstance().getCurrentSong());
    }

    private void setListener() {
        // Each event on this bus reaches EventSubscriber, which refreshes lastEventTime; onSelect
        // reads that value.
        voiceEventBus = RxBus.get().register(VoiceOperatePlayListEvent.class);
        voiceEventBus.observe().subscribe(new EventSubscriber(voiceEventBus));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {

            // Every edge key clears the voice timestamp, so later adapter selection changes leave
            // focus alone. Each of these handlers returns false.
            @Override
            public boolean onEdgeKeyEventByLeft() {
                lastEventTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                lastEventTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                lastEventTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                lastEventTime = 0;
                return false;
            }

            // Back returns false, doing nothing, when no song is marked or focus is above index 6.
            // If focus is at or above the marked row, it jumps to row 0; otherwise it scrolls
            // smoothly to the marked row. E.g. marked 3, focus 10 scrolls to 3; marked 20, focus
            // 10 jumps to 0.
            @Override
            public boolean onEdgeKeyEventByBack() {
                lastEventTime = 0;
                int current = recyclerView.getSelectedPosition();
                int selection = adapter.getSelectedPosition();
                if (selection == -1) {
                    return false;
                }
                if (current < 6) {
                    return false;
                }
                if (current <= selection) {
                    recyclerView.setSelectedPosition(0);
                } else {
                    recyclerView.setSelectedPositionSmooth(selection);
                }
                return true;
            }
        });
        adapter.setSelectListener(new SongListAdapter.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Closes the guide on the row last reported as selected. Only while a voice event
                // is recorded does it then move selection and focus to the adapter's index, and
                // only if the list is not already there.
                closeGuide(currentIndex);
                if (lastEventTime != 0) {
                    if (recyclerView.getSelectedPosition() != index) {
                        recyclerView.setSelectedPosition(index);
                        ViewHelper.requestFocusDeep(recyclerView);
                    }
                }
            }

        });
        recyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {

            @Override
            public void onChildViewHolderSelected(RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Keeps currentIndex equal to the row the list reports as selected.
                currentIndex = position;
            }
        });
    }


    @Override
    public void onDataResult(List<SongBean> list, int position) {
        // An empty adapter takes the page as its items and is fully refreshed. Otherwise the page
        // is appended, the inserted range is announced, and the last row's worth of columns before
        // it is rebound. E.g. 20 items, 1 column, 10 new: inserted from 20 for 10, changed from 19
        // for 1.
        int count = adapter.getItemCount();
        if (count == 0) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        } else {
            int lastRawCount = recyclerView.getNumColumns();
            List<SongBean> data = adapter.getItems();

            // count was read before the append, so it marks where the inserted range starts.
            data.addAll(list);

            adapter.setItems(data);

            int count2 = adapter.getItemCount();
            adapter.notifyItemRangeInserted(count, count2 - count);
            // Math.max keeps the start at 0 when there are fewer items than columns.
            adapter.notifyItemRangeChanged(Math.max(count - lastRawCount, 0), lastRawCount);
        }
        updatePlaying(PlayerManager.getInstance().getCurrentSong());
    }

    @Override
    public void onNotNextData() {

    }

    @Override
    public void onError(int e) {

    }

    @Override
    public void removeItem(int index) {
        // After the removal, rows from the one above to the end are rebound so they pick up their
        // new positions. E.g. removing index 0 rebinds from 0. An emptied list switches to the
        // empty state; otherwise the playing mark is refreshed.
        adapter.getItems().remove(index);
        adapter.notifyItemRemoved(index);
        adapter.notifyItemRangeChanged(Math.max((index - 1), 0), adapter.getItemCount());
        if (adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            updatePlaying(PlayerManager.getInstance().getCurrentSong());
        }
        // Focus is requested back into the list after every removal, including when the list
        // became empty.
        ViewHelper.requestFocusDeep(recyclerView);
    }

    private void updatePlaying(@Nullable SongBean playingSong) {
        adapter.updateSelection(playingSong);
    }

    private void onProgress(long progress, long duration) {

    }

    /**
     * Clears the voice timestamp, ignores rapid repeat clicks, and passes the getOrDefault result;
     * a null song is ignored by the presenter's playSong.
     */
    private void onItemClick(int position) {
        lastEventTime = 0;
        if (ClickUtils.isFastClick()) return;
        SongBean mvBean = (SongBean) CollectionUtils.getOrDefault(adapter.getItems(), position, null);
        presenter.playSong(position, mvBean);
    }

    private void onIndexChanged(int index) {

    }

    private void refreshPlaying(int index) {
        updatePlaying(PlayerManager.getInstance().getCurrentSong());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the bus stops this dialog's subscriber from updating the shared static
        // timestamp.
        if (voiceEventBus != null) {
            RxBus.get().unregister(VoiceOperatePlayListEvent.class, voiceEventBus);
        }
    }

    @Override
    public void onShowAbum(int index, SongBean song) {

    }

    @Override
    public void onShowSinger(int index, String singerId, SongBean song) {

    }

    @Override
    public void onSongMenuAdd(int index, SongBean song) {

    }

    @Override
    public boolean onSongMenuNextPlay(int index, SongBean song) {
        return false;
    }

    @Override
    public void onShowGuideView(View view) {

    }

    @Override
    public boolean onSongMenuDelete(int index, SongBean song) {
        // The presenter removes the row through removeItem once its delete step has run.
        presenter.deleteSong(index, song);
        return true;
    }

    @Override
    public void onSongMenuCollect(int index, boolean isCollect, SongBean song) {

    }

    private void closeGuide(int index) {
        // Does nothing when index is the row currently selected. Otherwise it closes the guide on
        // that row if its view is bound and is an MSongItemViews, and logs any exception instead
        // of throwing it.
        if (recyclerView.getSelectedPosition() == index) return;
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null && viewHolder.itemView instanceof MSongItemViews) {
                ((MSongItemViews) viewHolder.itemView).closeGuide();
            }
        } catch (Exception e) {
            XLog.e(e);
        }

    }

}
