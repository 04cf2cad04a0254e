/*
 * Shows a playlist category screen with three stacked views: a tag row of groups, a subclass row
 * for the chosen group, and a six-column grid of playlists for the chosen subclass. onCreate
 * registers two load services, one for the whole page and one for the grid, and sets up the two
 * presenters from the intent extras. It then wires the focus and selection listeners and asks the
 * category presenter for all groups. Picking a group rebuilds the subclass row; picking a subclass
 * makes the list presenter switch category, and its pages come back through onRequestList, where
 * they replace or extend the grid. The page-state callbacks decide which loading, error, empty or
 * success layout each load service shows.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.ActivitySongListAllCategoryBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.square.ui.adapter.AllCategoryAdapter;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareListContract;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareListPresenter;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import app.base.grid.ChildSelectedListener;
import app.ui.anim.ResourceUtils;
import app.jump.JumpLauncher;
import app.ui.listener.EdgeKeyListener3;
import app.square.adapter.PlaylistItemAdapter;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

/**
 * 所有歌单列表
 */
@RRUri(uri = "music://songlistallcategory")
public class SongListAllCategoryActivity
    extends BusinessBaseActivity
    implements GammaCallback.OnReloadListener, SongListAllCategoryContract.IView, SquareListContract.IView {
  /**
   * Covers the whole activity and is registered with this activity as its reload listener, so its
   * retry ends up in onReload and reloads every group.
   */
  public LoadService loadService;
  /**
   * Covers only the playlist grid; its retry refreshes just the list and leaves the tag and
   * subclass rows as they are.
   */
  public LoadService mPageViewLoadService;
  public ActivitySongListAllCategoryBinding inflate;
  /**
   * A renderer that does nothing, set on the error and empty layouts; it replaces any
   * focus-requesting renderer that checkoutLoadingFocus installed earlier.
   */
  public ErrorRenderer transport = (context, v) -> {
  };
  public AllCategoryAdapter multiTypeAdapter;
  public String fragmentTitle;
  public String fragmentId;
  /**
   * The subclass last handed to the list presenter; it is used to ignore a repeat selection of the
   * same id and to drop list responses that belong to another category.
   */
  public AllCategoryTagRecyclerView.CategoryTag mCurrentAllCategorySubclassVm;
  public SongListAllCategoryContract.Presenter presenter;
  public SquareListContract.ListPresenter listPresenter;
  /**
   * The group whose subclasses were last built; a new selection triggers a rebuild only when its
   * group_id differs from this one.
   */
  public AllCategoryTagVm mCurrentSelectAllCategoryTagVm;

  /**
   * Both extras are passed as strings; initViewState reads them back, and the id becomes the
   * adapter's selected position.
   */
  public static void start(Context mContext, int squareId, String title) {
    JumpConfig build = new JumpConfig("music://songlistallcategory");
    build.addParameter("KEY_SQUARE_FRAGMENT_TITLE", title);
    build.addParameter("KEY_SQUARE_FRAGMENT_ID", String.valueOf(squareId));
    JumpLauncher.launch(mContext, build);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflate = ActivitySongListAllCategoryBinding.inflate(LayoutInflater.from(this));
    setContentView(inflate.getRoot());
    // The grid's retry first returns the page layer to success, so only the grid shows loading. It
    // refreshes the list only if the subclass row has data; with no subclass there is nothing to
    // refresh, so the grid shows the error layout instead.
    loadService = Gamma.getDefault().register(this, this);
    mPageViewLoadService = Gamma.getDefault().register(inflate.rvActivitySongListAllCategoryDataContent, new GammaCallback.OnReloadListener() {
      @Override
      public void onReload(View v) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutLoading.class);
        AllCategoryTagRecyclerView.CategoryTag data = inflate.rvActivitySongListAllCategorySubclass.getData();
        if (data != null) {
          listPresenter.refresh();
        } else {
          mPageViewLoadService.showCallback(LayoutError.class);
        }
      }
    });
    // initViewState has to run before loadData, because loadData uses the presenter that
    // initViewState creates.
    initView();
    initViewState();
    setListener();
    loadData();
  }

  private void initView() {

  }

  private void initViewState() {
    // When the extras are missing, fragmentId stays null and the adapter gets -1 as its selected
    // position.
    if (getIntent() != null) {
      this.fragmentTitle = getIntent().getStringExtra("KEY_SQUARE_FRAGMENT_TITLE");
      this.fragmentId = getIntent().getStringExtra("KEY_SQUARE_FRAGMENT_ID");
    }
    this.presenter = new SongListAllCategoryPresenter(this);
    this.listPresenter = new SquareListPresenter(this);
    inflate.rvActivitySongListAllCategoryData.setInterval(100);
    inflate.rvActivitySongListAllCategoryData.setNumColumns(6);
    inflate.rvActivitySongListAllCategoryData.setTopSpace(ResourceUtils.getDimensionPixelOffset(275));
    inflate.rvActivitySongListAllCategoryData.setBottomSpace(ResourceUtils.getDimensionPixelOffset(250));
    inflate.rvActivitySongListAllCategoryData.setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60));
    multiTypeAdapter = new AllCategoryAdapter();
    // Integer.parseInt throws NumberFormatException for a non-numeric id; an id of "3" selects
    // position 3.
    multiTypeAdapter.setSelectedPosition(TextUtils.isEmpty(fragmentId) ? -1 : Integer.parseInt(fragmentId));
    multiTypeAdapter.register(PlaylistBean.class, new PlaylistItemAdapter());
    inflate.rvActivitySongListAllCategoryData.setAdapter(multiTypeAdapter);
  }

  private void loadData() {
    presenter.loadAllCategories();
  }

  private void setListener() {
    // Up from the tag row moves focus to the floating view; returning true consumes the key.
    inflate.rvActivitySongListAllCategoryTag.bindUpCallBack(() -> {
      FloatingView.get().requestFocus();
      return true;
    });
    inflate.rvActivitySongListAllCategoryTag.bindDownCallBack(() -> {
      ViewHelper.requestFocusDeep(inflate.rvActivitySongListAllCategorySubclass.findViewById(R.id.rv_layout_recycler_all_category));
      return true;
    });
    // Down from the subclass row does not go into a grid that is still loading or failed:
    // checkoutLoadingFocus consumes the key instead.
    inflate.rvActivitySongListAllCategorySubclass.bindDownCallBack(() -> {
      if (checkoutLoadingFocus()) {
        return true;
      }
      ViewHelper.requestFocusDeep(inflate.rvActivitySongListAllCategoryData);
      return true;
    });
    inflate.rvActivitySongListAllCategorySubclass.bindUpCallBack(() -> {
      ViewHelper.requestFocusDeep(inflate.rvActivitySongListAllCategoryTag.findViewById(R.id.rv_layout_recycler_all_category));
      return true;
    });
    // The tag row keeps its full AllCategoryTagVm list as its view tag, stored in
    // onRequestAllPlaylistCategory. A position outside that list yields null and is ignored.
    // Moving to a different group loads its subclasses and puts the subclass selection back on the
    // first entry.
    inflate.rvActivitySongListAllCategoryTag.setOnChildViewHolderSelectedListener(new ParamAction<Integer>() {
      @Override
      public void call(Integer position) {
        Object data = inflate.rvActivitySongListAllCategoryTag.getTag();
        if (data instanceof List) {
          Object space = CollectionUtils.getOrDefault((List) data, position, null);
          if (space instanceof AllCategoryTagVm) {
            AllCategoryTagVm categorySidebar = (AllCategoryTagVm) space;
            if (mCurrentSelectAllCategoryTagVm == null || !TextUtils
                .equals(mCurrentSelectAllCategoryTagVm.getModel().getGroup_id(),
                    categorySidebar.getModel().getGroup_id())) {
              mCurrentSelectAllCategoryTagVm = categorySidebar;
              presenter.loadSubclasses(mCurrentSelectAllCategoryTagVm.getModel());
              inflate.rvActivitySongListAllCategorySubclass.setSelectPosition(0);
            }
          }
        }
      }
    });
    // Selecting the subclass that is already current is logged and ignored; any other id is
    // recorded first, so onRequestList can match responses against it, and then handed to the list
    // presenter.
    inflate.rvActivitySongListAllCategorySubclass.setOnChildViewHolderSelectedListener(new ParamAction<Integer>() {
      @Override
      public void call(Integer position) {
        AllCategoryTagRecyclerView.CategoryTag data = inflate.rvActivitySongListAllCategorySubclass.getData(position);
        if (data != null) {
          XLog.i("data.id()---->" + data.id());
          if (mCurrentAllCategorySubclassVm != null && TextUtils
              .equals(mCurrentAllCategorySubclassVm.id(), data.id())) {
            XLog.i("data id 一致");
            return;
          }
          mCurrentAllCategorySubclassVm = data;
          listPresenter.switchCategory(data.id());
        }
      }
    });
    // Each load-more request fetches the next page for whatever the subclass row currently holds;
    // if the row is empty, nothing is requested.
    inflate.rvActivitySongListAllCategoryData.addOnScrollListener(new EndlessRecyclerViewScrollListener(inflate.rvActivitySongListAllCategoryData) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        AllCategoryTagRecyclerView.CategoryTag data = inflate.rvActivitySongListAllCategorySubclass.getData();
        if (data != null) {
          listPresenter.loadList(data.id());
        }
      }
    });
    // With more than two rows of items (over 12 when there are 6 columns), the tag and subclass
    // rows stay visible only while the selection is in the first row (position below 6). This
    // frees space as the user moves down. Shorter lists keep both rows visible.
    inflate.rvActivitySongListAllCategoryData.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
      @Override
      public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int childViewId) {
        int numColumns = inflate.rvActivitySongListAllCategoryData.getNumColumns();
        if (multiTypeAdapter.getItemCount() > numColumns * 2) {
          ViewHelper.setVisibleOrGone(inflate.rvActivitySongListAllCategorySubclass, position < numColumns);
          ViewHelper.setVisibleOrGone(inflate.rvActivitySongListAllCategoryTag, position < numColumns);
        } else {
          ViewHelper.setVisible(inflate.rvActivitySongListAllCategorySubclass);
          ViewHelper.setVisible(inflate.rvActivitySongListAllCategoryTag);
        }
      }
    });
    inflate.rvActivitySongListAllCategoryData.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener3() {
      @Override
      public boolean onEdgeKeyEventByBack() {
        // Back pressed when the selection is past the second row (position above 12 with 6
        // columns) jumps to the top and consumes the key; any other position falls through to the
        // default back handling.
        int selectedPosition = inflate.rvActivitySongListAllCategoryData.getSelectedPosition();
        if (inflate.rvActivitySongListAllCategoryData.getNumColumns() * 2 < selectedPosition) {
          inflate.rvActivitySongListAllCategoryData.scrollToPosition(0);
          return true;
        }
        return super.onEdgeKeyEventByBack();
      }

      @Override
      public boolean onEdgeKeyEventByUp() {
        // Up from the grid's top edge always returns focus to the subclass row.
        ViewHelper.requestFocusDeep(inflate.rvActivitySongListAllCategorySubclass);
        return true;
      }
    });
  }

  /**
   * Returns true whenever the grid is not in its success state. For the error and empty layouts,
   * it installs a renderer that requests focus on the view with id layout_error_retry_bt. For the
   * loading and net-error layouts, it only returns true and does not move focus.
   */
  private boolean checkoutLoadingFocus() {
    if (mPageViewLoadService.getCurrentCallback() != SuccessCallback.class) {
      if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
        mPageViewLoadService
            .setCallBack(LayoutError.class, (context1, view1) -> ViewHelper.requestFocusDeep(view1.findViewById(R.id.layout_error_retry_bt)));
      }
      if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
        mPageViewLoadService
            .setCallBack(LayoutEmpty.class, (context1, view1) -> ViewHelper.requestFocusDeep(view1.findViewById(R.id.layout_error_retry_bt)));
      }
      return true;
    }
    return false;
  }

  @Override
  public void onReload(View v) {
    mPageViewLoadService.showCallback(LayoutLoading.class);
    loadService.showCallback(LayoutLoading.class);
    presenter.loadAllCategories();
  }

  @Override
  public void onRequestAllPlaylistCategory(List<AllCategoryTagVm> allCategories) {
    // The list is stored as the view tag so the selection listener can look up the group by
    // position; a copy is what gets rendered.
    inflate.rvActivitySongListAllCategoryTag.setTag(allCategories);
    inflate.rvActivitySongListAllCategoryTag.loadData(new ArrayList(allCategories));
  }

  @Override
  public void onRequestAllPlaylistCategorySubclass(List<AllCategorySubclassVm> allCategories) {
    inflate.rvActivitySongListAllCategorySubclass.loadData(new ArrayList(allCategories));
  }

  @Override
  public void onRequestList(int page, String categoryId, List<PlaylistBean> lists) {
    // A response for a category other than the current subclass is discarded, and the presenter is
    // pointed back at the current id.
    if (!TextUtils.equals(mCurrentAllCategorySubclassVm.id(), categoryId)) {
      listPresenter.switchCategory(mCurrentAllCategorySubclassVm.id());
      return;
    }
    // For page 1 or below, the grid is replaced, the selection is reset to 0 and the next page is
    // requested at once. Later pages are appended: with 12 items already shown and 12 more
    // arriving, it notifies an insert at 12 for 12 items and then a change over positions 0 to 23.
    if (page <= 1) {
      multiTypeAdapter.setItems(lists);
      multiTypeAdapter.notifyDataSetChanged();
      inflate.rvActivitySongListAllCategoryData.setSelectedPosition(0);
      listPresenter.loadList(categoryId);
    } else {
      XLog.i("onRequestList:page" + page + ":squareId:" + categoryId + ":squareTitleBeans:" + lists.size());
      int previousSize = multiTypeAdapter.getItemCount();
      final List oldList = multiTypeAdapter.getItems();
      oldList.addAll(lists);
      multiTypeAdapter.notifyItemRangeInserted(previousSize, lists.size());
      multiTypeAdapter.notifyItemRangeChanged(0, multiTypeAdapter.getItemCount());
    }
  }

  @Override
  public void onRequestListEnd() {

  }

  @Override
  public void onRequestPageError(int code) {
    loadService.showCallback(LayoutError.class);
    loadService.setCallBack(LayoutError.class, transport);
  }

  @Override
  public void onRequestPageSuccess() {
    // Clears both layers, so the tag rows and the grid are shown together.
    loadService.showSuccess();
    mPageViewLoadService.showSuccess();
  }

  @Override
  public void onRequestSquareListLoading() {
    mPageViewLoadService.showCallback(LayoutLoading.class);
  }

  @Override
  public void onRequestSquareListNetError() {
    loadService.showSuccess();
    mPageViewLoadService.showCallback(LayoutNetError.class);
  }

  @Override
  public void onRequestSquareListPageEmpty() {
    loadService.showSuccess();
    mPageViewLoadService.showCallback(LayoutEmpty.class);
    mPageViewLoadService.setCallBack(LayoutEmpty.class, transport);
  }

  @Override
  public void onRequestSquareListPageError(int code) {
    loadService.showSuccess();
    mPageViewLoadService.showCallback(LayoutError.class);
    mPageViewLoadService.setCallBack(LayoutError.class, transport);
  }
}
