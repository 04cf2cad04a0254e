/*
 * Slide-in panel that lists the MVs from the same activity-scoped MVPlayOnlyPresenter that drives
 * the player fragment. onViewCreated binds the views, wraps the container in a load-state layer,
 * and runs initView to create the presenter and adapter. It then animates the panel in and calls
 * loadData. loadData depends on initView having run first: its observers highlight the playing
 * row, fill the list or show an empty state, and focus the current item once. An endless-scroll
 * listener asks the presenter for further pages.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;

import java.util.List;

import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import app.ui.adapter.items.PlayMvListItem;
import app.ui.anim.ResourceUtils;

public class PlayMVListDialogFragment extends BaseDialogFragment {
    public TextView mvCountText;

    public DBInterceptKeyVerticalRecyclerView playListRecyclerView;

    public FrameLayout playListContainer;

    /**
     * Load-state layer that switches the container between the list and the empty-history layout.
     */
    public LoadService playListLayer;

    public MvAdapter mvAdapter;

    /**
     * Stays true until the first non-empty list arrives, so only that first delivery scrolls and
     * focuses the playing item and later page loads leave focus alone.
     */
    public boolean needScrollToCurrent = true;

    public MVPlayOnlyPresenter presenter;

    public static PlayMVListDialogFragment newInstance() {
        PlayMVListDialogFragment playMVListDialogFragment = new PlayMVListDialogFragment();
        return playMVListDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_play_mv_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mvCountText = view.findViewById(R.id.dialog_play_mv_list_tv);
        playListRecyclerView = view.findViewById(R.id.dialog_play_mv_list_rv);
        playListContainer = view.findViewById(R.id.dialog_play_list_fl);
        // showSuccess makes the list visible at once, before any data arrives.
        playListLayer = Gamma.getDefault().register(playListContainer);
        playListLayer.showSuccess();

        initView();

        // The panel starts shifted right and slides to its resting position over 400 ms.
        playListContainer.setTranslationX(ResourceUtils.getDimensionPixelOffset(920));
        ViewCompat.animate(playListContainer).translationX(0).setDuration(400).start();

        loadData();
    }

    private void initView() {
        // Using the activity as scope returns the presenter instance the player fragment already
        // holds.
        presenter = ViewModelProviders.of(getActivity()).get(MVPlayOnlyPresenter.class);
        playListRecyclerView.setVerticalSpacing(ResourceUtils.getDimensionPixelSize(getContext(), 30));
        playListRecyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(30));

        mvAdapter = new MvAdapter();
        // Each MvBean row is bound by PlayMvListItem, which gets the presenter.
        mvAdapter.register(MvBean.class, new PlayMvListItem(presenter));
        playListRecyclerView.setAdapter(mvAdapter);

        // Shows a plain count at first; the list observer later replaces it with formatted text.
        mvCountText.setText(String.valueOf(presenter.getDataSize()));

    }

    private void loadData() {
        presenter.getPlayPositionLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Example: when playback moves from row 2 to row 5, oldPosition is 2, the
                // selection becomes 5, and only rows 2 and 5 are rebound; a null position is
                // stored as -1.
                int oldPosition = mvAdapter.getSelectedPosition();
                position = position == null ? -1 : position;
                mvAdapter.setSelectedPosition(position);
                mvAdapter.notifyItemChanged(oldPosition);
                mvAdapter.notifyItemChanged(position);
            }
        });
        presenter.observeMvList(this, new Observer<List<MvBean>>() {
            @Override
            public void onChanged(List<MvBean> mvListData) {
                XLog.i("loadData mvListData " + mvListData);
                // For an empty list the empty-history layout is shown with its background
                // recoloured, and setItems is not called.
                if (mvListData.isEmpty()) {
                    playListLayer.showCallback(LayoutNoHistory.class);
                    playListLayer.setCallBack(LayoutNoHistory.class, (context, view) -> view.setBackgroundColor(ResourceUtils.getColorSafe(R.color.color_333333_a100)));
                } else {
                    mvAdapter.setItems(mvListData);
                    mvAdapter.notifyDataSetChanged();
                    if (needScrollToCurrent) {
                        needScrollToCurrent = false;
                        try {
                            int position = presenter.getPlayPosition();
                            // Scrolling first lets the target row be laid out; posting defers
                            // findViewByPosition until after that layout pass, and it may still
                            // return null, in which case focus is not moved.
                            playListRecyclerView.scrollToPosition(position);
                            playListRecyclerView.post(() -> {
                                View itemView = playListRecyclerView.getLayoutManager().findViewByPosition(position);
                                if (itemView != null) {
                                    ViewHelper.requestFocusDeep(itemView);
                                }
                            });
                        } catch (Exception e) {
                            // The flag is already false here, so a failed attempt is only logged
                            // and never retried.
                            XLog.e("当前播放列表：定位到播放失败 " + e);
                        }
                    }
                }
                // The count is refreshed for both empty and non-empty lists.
                mvCountText.setText(Html.fromHtml("共 <font color='#FEE131'>" + presenter.getDataSize() + "</font> 首"));

            }
        });

        // On reaching the end of the list the presenter fetches the next page itself; the page and
        // count arguments are only logged.
        playListRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(playListRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                XLog.i("PlayMVListDialogFragment load more page = " + page);
                presenter.loadNextPage();
            }
        });
    }


    /**
     * Adds a selected-row index to the multi-type adapter; it is 0 until the play position
     * observer first writes it.
     */
    public static class MvAdapter extends MultiTypeAdapter {

        public int selectedPosition;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }
}
