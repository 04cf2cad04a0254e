/*
 * Abstract base for a horizontally scrolling row of song lists that subclasses fill through
 * loadData. The inflated layout is wrapped by a Gamma LoadService, whose empty, error and
 * net-error layouts share one transport for margin and key handling. Selection drives a delayed
 * position/total indicator, and key interception hands focus to the activity at the row's edges.
 * Each item gets a Guide menu through SongListItemBinder. Menu show and hide events are reported
 * as operation codes to onOperatorSongList, which subclasses implement along with isCollect and
 * onClickToRouter.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import androidx.leanback.widget.BaseGridView;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;
import app.helper.MusicViewUtils;
import app.guide.api.GuideEventListener;
import app.guide.component.SongListMenuComponent;
import app.transceiver.fragment.contract.FocusVisibility;
import app.transceiver.fragment.contract.SelfBuildFragmentHost;
import app.module.fragment.FragmentPageController;
import app.base.grid.ChildSelectedListener;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;
import com.zenderex.gamma.core.Transport;
import app.constants.UiTyped;

public abstract class MySongListFragment extends BaseFragment implements BaseGridView.OnKeyInterceptListener, SelfBuildFragmentHost, GammaCallback.OnReloadListener, UiTyped {
    public DBHorizontalRecyclerView fragmentMySongListRv;
    public TextView fragmentMySongIndicator;
    /**
     * Shared with SongListItemBinder, which reads the clicked item from this adapter's item list.
     */
    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public LoadService loadService;
    /**
     * Holds the last menu shown and is not cleared on dismiss, so isShowMenu also checks isShow().
     * SongListItemBinder dismisses it directly when an item detaches.
     */
    public Guide mGuide;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_song_list, container, false);
        // The view returned is loadService.getLoadLayout(), not the inflated layout, and the page-state
        // methods below work through loadService.
        loadService = Gamma.getDefault().register(inflate, this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
    }

    public void initData(Bundle bundle) {

    }

    public void initView(View view) {
        // Both views come from the inflated layout that the load service wraps, so they exist
        // before initViewState touches them.
        fragmentMySongListRv = (DBHorizontalRecyclerView) view.findViewById(R.id.fragment_my_song_list_rv);
        fragmentMySongIndicator = (TextView) view.findViewById(R.id.fragment_my_song_indicator);
    }


    /**
     * Applied to the empty, error and net-error layouts. It sets a top margin of -150, and a
     * layout without a retry button gets only that. On the retry button, Left hands focus to a
     * FragmentPageController activity. Up or Back hands it to a FocusVisibility activity and
     * returns that result. Every other key except center and enter is consumed.
     */
    public Transport mErrorTransport = new Transport() {
        @Override
        public void order(Context context, View convertView) {
            MusicViewUtils.setContentTopMargin(convertView, loadService.getLoadLayout(), -150);
            View viewById = convertView.findViewById(R.id.layout_error_retry_bt);
            if (null == viewById) {
                return;
            }
            viewById.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (KeyEvents.isKeyDown(event)) {
                        if (KeyEvents.isDpadLeft(keyCode)) {
                            if (getActivity() instanceof FragmentPageController) {
                                ((FragmentPageController) getActivity()).requestFocus();
                            }
                        } else if (KeyEvents.isDpadUp(keyCode) || KeyEvents.isBackKey(keyCode)) {
                            if (getActivity() instanceof FocusVisibility) {
                                return ((FocusVisibility) getActivity()).requestFocus();
                            }
                        }
                    }
                    // Left, and Up or Back without a FocusVisibility activity, fall through to
                    // here. Any of them counts as consumed because it is neither center nor enter.
                    return keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER;
                }
            });
        }
    };

    public void initViewState() {
        multiTypeAdapter.register(SongListBean.class, new SongListItemBinder(this));
        fragmentMySongListRv.setAdapter(multiTypeAdapter);
        fragmentMySongListRv.setHorizontalSpacing(ResourceUtils.getDimensionPixelSize(fragmentMySongListRv.getContext(), 30));
        // This intercept listener is replaced in setListener, which runs next; the wrapper set
        // there still ends by calling this class's onInterceptKeyEvent.
        fragmentMySongListRv.setOnKeyInterceptListener(this);
        fragmentMySongListRv.setItemAnimator(new SlideInDownAnimator());
        fragmentMySongListRv.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // The indicator is one-based, so selecting position 0 of 12 items shows "1/12". A
                // position of -1 becomes 0 and is skipped by setIndicator.
                setIndicator(position + 1, multiTypeAdapter.getItemCount());
            }
        });
    }

    public void setListener() {
        fragmentMySongListRv.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    int selectedPosition = fragmentMySongListRv.getSelectedPosition();
                    // Left on the first item resets the focused child's animation and is consumed,
                    // so focus stays in the row.
                    if (KeyEvents.isDpadLeft(event.getKeyCode()) && 0 == selectedPosition) {
                        AnimationHelper.resetAnimation(fragmentMySongListRv.getFocusedChild());
                        return true;
                    } else if (KeyEvents.isDpadRight(event.getKeyCode()) && multiTypeAdapter.getItemCount() - 1 == selectedPosition) {
                        AnimationHelper.resetAnimation(fragmentMySongListRv.getFocusedChild());
                    }

                }
                return MySongListFragment.this.onInterceptKeyEvent(event);
            }
        });

    }

    public void setIndicator(int position, int itemCount) {
        if (position == 0) {
            return;
        }
        // The 100 ms delay lets focus settle. The text is updated and shown only if the row still
        // has a focused child by then.
        fragmentMySongIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != fragmentMySongListRv.getFocusedChild()) {
                    setIndicatorVisible(true);
                    fragmentMySongIndicator.setText(position + "/" + itemCount);
                }
            }
        }, 100);
    }

    public void setIndicatorVisible(boolean showView) {
        fragmentMySongIndicator.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (!KeyEvents.isKeyDown(event)) {
            // A released Down key makes the indicator visible again and is never consumed.
            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                setIndicatorVisible(true);
            }
            return false;
        }
        // A pressed Up key hides the indicator and hands focus to a FocusVisibility activity,
        // returning whether that request succeeded.
        if (KeyEvents.isDpadUp(event.getKeyCode()) && getActivity() instanceof FocusVisibility) {
            setIndicatorVisible(false);
            return ((FocusVisibility) getActivity()).requestFocus();
        }
        return false;
    }

    public void loadData(List<SongListBean> dataList) {
        // Replaces the whole item list and redraws every item, not only the items that changed.
        multiTypeAdapter.setItems(dataList);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes an open menu first and is consumed. With no menu open the key is left to
        // others.
        if (KeyEvents.isBackKey(keyCode) && isShowMenu()) {
            hideMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        // Each page-state method shows its layout and then attaches mErrorTransport for that same
        // layout class; the net-error and error methods below follow the same order.
        loadService.showCallback(LayoutEmpty.class);
        loadService.setCallBack(LayoutEmpty.class, mErrorTransport);
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
        loadService.setCallBack(LayoutNetError.class, mErrorTransport);
    }

    @Override
    public void onReload(View v) {

    }

    @Override
    public void onRequestPageError(int code) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, mErrorTransport);
    }

    //菜单操作

    public void showMenu(int position, SongListBean item, boolean isCollect, String cover, String title, String subTitle, View v) {
        // While a menu is showing, a second request is ignored.
        if (isShowMenu()) {
            return;
        }
        mGuide = SongListMenuComponent.showGuide(item.getType(), isCollect, cover, title, subTitle, v, new GuideEventListener() {
            @Override
            public void onShown() {
                // Showing reports operation 1. Hiding reports 3 for a collected list and 2
                // otherwise, then dismisses the guide if it still shows.
                onOperatorSongList(position, 1, item);
            }

            @Override
            public void onHidden() {
                if (isCollect) {
                    onOperatorSongList(position, 3, item);
                } else {
                    onOperatorSongList(position, 2, item);
                }
                if (null != mGuide && mGuide.isShow()) {
                    mGuide.dismiss();
                }
            }
        }, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The holder is looked up by adapter position, so it is null when that item is not
                // laid out and the menu view is then left alone.
                RecyclerView.ViewHolder hostHolder = fragmentMySongListRv.findViewHolderForAdapterPosition(position);
                if (null != hostHolder) {
                    View view = hostHolder.itemView;
                    if (view instanceof MRectangleMenuTitleView) {
                        ((MRectangleMenuTitleView) view).showMenuView();
                    }
                }
            }

            @Override
            public void onDismiss() {
                RecyclerView.ViewHolder hostHolder = fragmentMySongListRv.findViewHolderForAdapterPosition(position);
                if (null != hostHolder) {
                    View view = hostHolder.itemView;
                    if (view instanceof MRectangleMenuTitleView) {
                        ((MRectangleMenuTitleView) view).hideMenuView();
                    }
                }
            }
        });
    }

    public boolean isShowMenu() {
        return null != mGuide && mGuide.isShow();
    }

    public void hideMenu() {
        // Dismisses without checking isShow, relying on the Guide to handle a menu that is already
        // closed.
        if (null != mGuide) {
            mGuide.dismiss();
        }
    }

    /**
     * Read by SongListItemBinder when each item view is created, to switch the item into its
     * collect mode.
     */
    public abstract boolean isCollect();

    public abstract void onClickToRouter(SongListBean item);

    public abstract void onOperatorSongList(int position, int type, SongListBean item);


}
