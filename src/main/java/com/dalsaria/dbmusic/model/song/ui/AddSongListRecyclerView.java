/*
 * List view inside the add-to-playlist dialog that shows the user's playlists followed by a
 * trailing "new playlist" string row. It acts as the presenter's IView: tapping a playlist row
 * asks the presenter to add the current song, and tapping the string row opens CreateDialog to
 * create a playlist by name. Loaded playlists are held back on a latch until the host calls
 * isFinishAnim or four seconds pass; then the playlist whose id was given is removed and the
 * adapter refilled. Results and loading requests go to the OnOperateCallBack, and an activity
 * lifecycle observer disposes the pending wait on destroy.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.song.adapter.AddSongTitleAdapter;
import app.song.adapter.SongListAddAdapter;
import app.ui.anim.ResourceUtils;
import app.rx.HttpObserver;
import app.util.collection.CollectionSearch;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AddSongListRecyclerView extends DBVerticalRecyclerView implements AddSongListContract.IView {
    /**
     * Items are SongListBean rows plus one String row; the two registered adapters pick the layout
     * by item class.
     */
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    public SongBean mCurrentSongBean;
    public AddSongListContract.Presenter mPresenter;

    /**
     * Fallback lifecycle that getLifecycle returns when the view's activity is not a
     * LifecycleOwner.
     */
    public final LifecycleRegistry mLifecycleRegistry;
    public CreateDialog createSongListDialog;
    public OnOperateCallBack onOperateCallBack;
    /**
     * Playlist id to leave out of the loaded list; null or empty keeps every playlist.
     */
    public String id;
    /**
     * Single-count latch released by isFinishAnim; the loaded list waits on it before it is shown.
     */
    public CountDownLatch countDownLatch;
    /**
     * Subscription of the latch wait, disposed when the activity is destroyed.
     */
    public Disposable disposable;
    private LifecycleObserver mLifecycleObserver;


    public AddSongListRecyclerView(Context context) {
        super(context);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, null, 0);
    }

    public AddSongListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs, 0);
    }

    public AddSongListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        initattrs(context, attrs);

        initView();

        initViewState();

        setListener();
    }


    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }


    private void initViewState() {
        mPresenter = new AddSongListPresenter(this);
        // The click looks the item up by holder position at click time, so the row still maps to
        // the right playlist after an insertion shifts positions.
        multiTypeAdapter.register(SongListBean.class, new SongListAddAdapter() {
            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                super.onViewHolderCreated(holder);

                holder.itemView.setOnClickListener(view -> {
                    SongListBean songListBean = (SongListBean) multiTypeAdapter.getItems()
                            .get(getPosition(holder));
                    addToSongList(songListBean);
                });
            }
        });
        // The only String item is the "new playlist" row, so any click on it starts creation.
        multiTypeAdapter.register(String.class, new AddSongTitleAdapter() {

            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                super.onViewHolderCreated(holder);

                holder.itemView.setOnClickListener(view -> {
                    createNetSongList();
                });
            }
        });
        setAdapter(multiTypeAdapter);
        // Created once per view; once it has been counted down, later awaits return at once.
        countDownLatch = new CountDownLatch(1);
    }

    private void addToSongList(final SongListBean songListBean) {
        mPresenter.addSongToList(songListBean, mCurrentSongBean);
    }


    private void createNetSongList() {
        // A new create dialog opens only when none is showing, so repeated clicks do not stack
        // dialogs.
        if (createSongListDialog == null || !createSongListDialog.isShowing()) {
            createSongListDialog = CreateDialog.start(getContext());
            createSongListDialog.setOnConfirmListener(new CreateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String name) {
                    // The create dialog closes right after the request is sent; the result arrives
                    // later through onRequestCreateSuccess.
                    mPresenter.createSongList(mCurrentSongBean, name);
                    createSongListDialog.dismiss();
                }
            });
        }
    }

    private void setListener() {
        // Only when the view's activity has a lifecycle is a destroy observer registered to cut
        // the wait short.
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity instanceof LifecycleOwner) {
            mLifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
                    // Disposing drops a list still waiting on the latch, so it is not delivered to
                    // a destroyed view.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            };
            ((LifecycleOwner) activity).getLifecycle().addObserver(mLifecycleObserver);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = ViewHelper.getActivityOfView(this);
        // Re-adds the same observer on reattach to match the removal on detach, so a view shown
        // again still reacts to the activity's destroy event.
        if (mLifecycleObserver != null && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(mLifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = ViewHelper.getActivityOfView(this);
        // Removed on detach so that only attached views react to the activity's destroy event.
        if (mLifecycleObserver != null && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(mLifecycleObserver);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        // Hands out the activity's lifecycle when it has one, so observers follow the activity;
        // the view's own registry is used otherwise.
        Activity activity = ViewHelper.getActivityOfView(this);
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle();
        } else {
            return mLifecycleRegistry;
        }
    }

    public interface OnOperateCallBack extends LoadViewer {
        /**
         * 加入歌单成功
         */
        void onRequestAddToSongListSuccess();

        /**
         * 创建成功
         */
        void onCreateSuccess();

    }

    public void isFinishAnim() {
        // Called from the dialog when its enter animation ends or is cancelled; this releases the
        // list wait.
        countDownLatch.countDown();
    }

    @Override
    public void onRequestAddToSongListSuccess() {
        if (onOperateCallBack != null) {
            onOperateCallBack.onRequestAddToSongListSuccess();
        }
    }

    @Override
    public void onRequestCreateSuccess(SongListBean bean) {
        if (onOperateCallBack != null) {
            onOperateCallBack.onCreateSuccess();
        }
        // Insert the new playlist in front of the trailing "new playlist" entry
        List items = multiTypeAdapter.getItems();
        // Example: items [A, B, "new playlist"] have size 3, so position 2 places the new playlist
        // before the trailing row; an empty list gives position 0.
        int position = Math.max(items.size() - 1, 0);
        items.add(position, bean);
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyItemInserted(position);
        // The payload passed with the change is the new item count.
        multiTypeAdapter.notifyItemChanged(position, multiTypeAdapter.getItems().size());
    }

    @Override
    public void onRequestAllSongList(List<SongListBean> songListBeanList) {
        // The latch wait runs on the scheduler from getTimedCache, away from the caller's
        // scheduler, and the result is observed on the playlist scheduler.
        Observable.just(songListBeanList)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                // Wait (at most 4 seconds) until the enter animation has finished
                .doOnNext(songListBeans -> countDownLatch.await(4, TimeUnit.SECONDS))
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SongListBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Kept so the activity's destroy observer can cancel a wait still in
                        // progress; a later call overwrites it.
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(List<SongListBean> songListBeen) {
                        // Leave out the playlist whose id was given
                        if (!TextUtils.isEmpty(id)) {
                            // The pair's key is used as the index to remove; a null pair means no
                            // match, and the list is left whole.
                            XPair<Integer, SongListBean> xPair = CollectionSearch.findWithIndex(id, songListBeen, (s, songListBean) -> {
                                if (TextUtils.equals(id, songListBean.getPlaylist_id())) {
                                    return true;
                                }
                                return false;
                            });
                            if (xPair != null) {
                                // The cast to int selects remove(int index) rather than
                                // remove(Object).
                                songListBeen.remove((int) xPair.key);
                            }
                        }
                        // Rebuilds the items as the playlists followed by the "new playlist"
                        // string, so that row stays last.
                        multiTypeAdapter.setItems(new ArrayList<Object>() {{
                            addAll(songListBeen);
                            add(ResourceUtils.getStringSafe(R.string.new_playlist));
                        }});
                        multiTypeAdapter.notifyDataSetChanged();
                        // Focus moves into the refilled list.
                        ViewHelper.requestFocusDeep(AddSongListRecyclerView.this);
                    }
                });
    }

    @Override
    public void onRequestShowLoading() {
        // Loading is drawn by the host callback; with no callback set, nothing is shown.
        if (onOperateCallBack != null) {
            onOperateCallBack.showLoadingDialog();
        }
    }

    @Override
    public void onRequestCancelLoading() {
        if (onOperateCallBack != null) {
            onOperateCallBack.cancelLoadingDialog();
        }
    }

    public void requestData() {
        mPresenter.loadSongLists();
    }

    public void setOnOperateCallBack(OnOperateCallBack onOperateCallBack) {
        this.onOperateCallBack = onOperateCallBack;
    }

    /**
     * The dialog calls this before requestData; it stores the song and the id to exclude, and
     * shows only the "new playlist" row until the list loads.
     */
    public void setSongData(String id, SongBean songBean) {
        mCurrentSongBean = songBean;
        this.id = id;
        multiTypeAdapter.setItems(new ArrayList<String>() {{
            add(ResourceUtils.getStringSafe(R.string.new_playlist));
        }});
    }
}
