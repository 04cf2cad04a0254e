/*
 * Dialog fragment that lists MVs related to a song or singer in a four-column grid and passes a
 * clicked MV to the caller, together with its position among the listed MVs. onCreateView wraps
 * the layout in a Gamma LoadService. onViewCreated builds the adapter and key handling, then calls
 * loadData with the arguments. loadData either keeps the current screen or asks RelatedPresenter,
 * which answers through the onRequest methods that switch between the loading, empty, error and
 * success layouts. inflate, mLoadService and mRelatedPresenter are only set during view creation,
 * so loadData must not run earlier; on dismiss, mHideCallBack learns whether any MV was clicked.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoRelate;
import com.dalsaria.dbmusic.databinding.DialogRelateBinding;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import androidx.leanback.widget.BaseGridView;
import com.dalsaria.xfunc.XPair;
import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.adapter.items.MvTitleItem;
import app.ui.adapter.items.PlaylistMvItem;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;
import app.base.grid.ChildSelectedListener;
import animate.builder.AlphaBuilder;
import app.page.state.core.ErrorRenderer;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class RelatedDialog extends BaseDialogFragment
    implements RelatedContract.IView, GammaCallback.OnReloadListener {

  public DialogRelateBinding inflate;
  public MultiTypeAdapter multiTypeAdapter;

  public RelatedContract.RelatedPresenter mRelatedPresenter;
  public LoadService mLoadService;
  public String songName;
  public String singleName;

  /**
   * 点击过MV后为true，关闭弹框时回传
   */
  public boolean isShowAndClick;
  /**
   * 弹框关闭后的回调
   */
  public ParamAction<Boolean> mHideCallBack;

  /**
   * Creates the presenter and an adapter with two item kinds: String rows, which are the empty
   * placeholders prepended in onRequestData and drawn by MvTitleItem, and MvBean rows drawn by
   * PlaylistMvItem. It needs inflate, so it may only run after onCreateView.
   */
  private void initViewState() {
    mRelatedPresenter = new RelatedPresenter(this);
    multiTypeAdapter = new MultiTypeAdapter();
    multiTypeAdapter.register(String.class, new MvTitleItem());
    multiTypeAdapter
        .register(MvBean.class,
            new PlaylistMvItem(new ParamAction<Integer>() {
              @Override
              public void call(Integer position) {
              }
            }, new ParamAction<Integer>() {

              @Override
              public void call(Integer position) {
                handleMvClick(position);
              }

              /**
               * 点击MV
               */
              public void handleMvClick(Integer position) {
                // 点击MV时 标识此窗口已被显示
                isShowAndClick = true;

                // The adapter list mixes placeholder strings and MvBeans, so position is an
                // adapter position, while the caller expects an index into a list of MvBeans only.
                List<?> mvBeans = multiTypeAdapter.getItems();
                List<MvBean> clickMv = new ArrayList<>();

                // A null fallback means a missing position fails the instanceof check below, so
                // the click is ignored.
                Object item = CollectionUtils.getOrDefault(mvBeans, position, null);
                if (item instanceof MvBean) {
                  // 从ItemBeans中 取出所有的MvBean
                  int size = mvBeans.size();
                  // Copies every MvBean in adapter order, skipping the placeholders. With four
                  // leading strings, a click at adapter position 5 is the second MvBean, so its
                  // index here is 1.
                  for (int i = 0; i < size; i++) {
                    Object o = mvBeans.get(i);
                    if (o instanceof MvBean) {
                      clickMv.add((MvBean) o);
                    }
                  }
                  //找到当前点击的MV 在clickMv中的索引index
                  XPair<Integer, MvBean> findWithIndex = CollectionSearch
                      .findWithIndex(
                          item,
                          clickMv,
                          (item1, item2) -> {
                            // Items match by mv_id, not by identity, so two entries with the same
                            // id resolve to whichever one findWithIndex reports.
                            if (item1 instanceof MvBean) {
                              return TextUtils
                                  .equals(((MvBean) item1).getMv_id(), item2.getMv_id());
                            }
                            return false;
                          });

                  // The callback gets the index inside clickMv and the whole MV-only list, not the
                  // adapter position.
                  if (!clickMv.isEmpty() && findWithIndex != null && mOnClickCallBack != null) {
                    //播放Mv播放器
                    mOnClickCallBack.accept(findWithIndex.key, clickMv);
                  }
                }
              }
            }));
    // Four columns means the four empty String items added in onRequestData fill exactly the first
    // grid row.
    inflate.rvDialogRelate.setTopSpace(ResourceUtils.dpToPx(286));
    inflate.rvDialogRelate.setNumColumns(4);
    inflate.rvDialogRelate.setVerticalSpacing(ResourceUtils.dpToPx(20));
    inflate.rvDialogRelate.setBottomSpace(ResourceUtils.dpToPx(120));
    inflate.rvDialogRelate.setAdapter(multiTypeAdapter);
    // The title starts gone, and startTitleByAnim makes it visible once the selection moves past
    // position 7.
    ViewHelper.setGone(inflate.dialogRelateTitleContent);
  }

  /**
   * Uses an empty MV id, so the presenter removes no entry from the result.
   */
  public static RelatedDialog newInstance(String songName, String singleName) {
    return newInstance("", songName, singleName);
  }

  private void setListener() {
    inflate.rvDialogRelate.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
      @Override
      public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
          int position, int subposition) {
        // With four columns, positions 0 to 7 are the first two rows. Beyond them the song and
        // singer labels fade out and the title fades in; scrolling back reverses this.
        if (position > 7) {
          startSingNameByAnim(inflate.dialogRelateSingerName, false);
          startSingNameByAnim(inflate.dialogRelateSongName, false);
          startTitleByAnim(inflate.dialogRelateTitleContent, true);
        } else {
          startSingNameByAnim(inflate.dialogRelateSingerName, true);
          startSingNameByAnim(inflate.dialogRelateSongName, true);
          startTitleByAnim(inflate.dialogRelateTitleContent, false);
        }
      }
    });
    inflate.rvDialogRelate.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
      @Override
      public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled. Returning true consumes the key; returning false lets
        // the grid and dialog handle it normally.
        if (KeyEvents.isKeyDown(event)) {
          int keyCode = event.getKeyCode();
          if (KeyEvents.isBackKey(keyCode)) {
            // When the selection is past position 14, Back jumps to the top of the grid instead of
            // closing the dialog. Otherwise Back falls through to the default handling.
            if (inflate.rvDialogRelate.getSelectedPosition() > 14) {
              inflate.rvDialogRelate.setSelectedPosition(0);
              inflate.rvDialogRelate.scrollToPosition(0);
              return true;
            }
          } else if (KeyEvents.isDpadUp(keyCode)) {
            // Up within the first two rows (positions below numColumns * 2, that is below 8)
            // closes the dialog instead of moving focus.
            if (inflate.rvDialogRelate.getSelectedPosition() < (inflate.rvDialogRelate.getNumColumns() * 2)) {
              dismiss();
              return true;
            }
          } else if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadRight(keyCode)) {
            int selectedPosition = inflate.rvDialogRelate.getSelectedPosition();
            int numColumns = inflate.rvDialogRelate.getNumColumns();
            if (KeyEvents.isDpadLeft(keyCode)) {
              // Left on the first column is consumed so focus stays in the grid, and the focused
              // item's animation is reset.
              if (selectedPosition % numColumns == 0) {
                AnimationHelper.resetAnimation(inflate.rvDialogRelate.findFocus());
                return true;
              }
            } else if ((selectedPosition + 1) % numColumns == 0 || selectedPosition == (
                multiTypeAdapter.getItemCount() - 1)) {
              AnimationHelper.resetAnimation(inflate.rvDialogRelate.findFocus());
              return true;
            }
          } else if (KeyEvents.isDpadDown(keyCode)) {
            final int position = inflate.rvDialogRelate.getSelectedPosition();
            final int spanCount = inflate.rvDialogRelate.getNumColumns();
            // Down is consumed for the last spanCount positions. For example, with 16 items and 4
            // columns, positions 12 to 15 stop here and the focused item's animation is cancelled.
            if (position >= multiTypeAdapter.getItemCount() - spanCount) {
              AnimationHelper.cancelAnimation(inflate.rvDialogRelate.findFocus());
              return true;
            }
          }
        }
        return false;
      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // 设置对话框形式显示
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
    inflate = DialogRelateBinding.inflate(inflater, container, false);
    // The binding root is registered with Gamma, and the view returned to the fragment is the
    // LoadService layout that wraps it, so state layouts can replace the content.
    mLoadService = Gamma.getDefault().register(inflate.getRoot(), this);
    mLoadService.setCallBack(LayoutLoading.class, new ErrorRenderer() {
      @Override
      public void order(Context context, View root) {
        root.setBackgroundColor(Color.parseColor("#F5151820"));
      }
    });
    return mLoadService.getLoadLayout();
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Both callbacks are dropped with the view. Any onDismiss after this point skips mHideCallBack
    // because of its null check.
    mHideCallBack = null;
    mOnClickCallBack = null;
  }

  @Override
  public void onRequestFinish() {

  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // Reports whether an MV was clicked while the dialog was open.
    if (mHideCallBack != null) {
      mHideCallBack.call(isShowAndClick);
    }

    super.onDismiss(dialog);
  }

  @Override
  public void onReload(View v) {
    // Retry from an error layout. The names are cleared before loadData so that its same-song
    // shortcut does not return early for a non-empty name, and the remembered values are requested
    // again.
    onRequestLoading();
    String memSongName = songName;
    String memSongger = singleName;
    this.songName = "";
    this.singleName = "";
    loadData(memSongName, memSongger);
  }

  @Override
  public void onRequestData(List<MvBean> mtvResponses) {
    // Four empty strings are placed before the MVs, so the first MV sits at adapter position 4.
    // The list is copied, so the caller's list is left unchanged.
    List<Object> objects = new ArrayList<>(mtvResponses);
    objects.add(0, "");
    objects.add(0, "");
    objects.add(0, "");
    objects.add(0, "");

    multiTypeAdapter.setItems(objects);
    multiTypeAdapter.notifyDataSetChanged();
    // Selection returns to the first item and the grid takes focus, so D-pad input works right
    // after the data arrives.
    inflate.rvDialogRelate.setSelectedPosition(0);
    ViewHelper.requestFocusDeep(inflate.rvDialogRelate);
  }

  @Override
  public void onRequestLoading() {
    // The background renderer is registered again after the layout is shown, with the same color
    // as in onCreateView.
    mLoadService.showCallback(LayoutLoading.class);
    mLoadService.setCallBack(LayoutLoading.class, new ErrorRenderer() {
      @Override
      public void order(Context context, View root) {
        root.setBackgroundColor(Color.parseColor("#F5151820"));
      }
    });
  }

  @Override
  public void onRequestPageEmpty() {
    // Passes the current song and singer names to the LayoutNoRelate layout under the same keys
    // used by the arguments. transport then focuses that layout's retry button.
    Bundle bundle = new Bundle();
    bundle.putSerializable("song_name", songName);
    bundle.putSerializable("single_name", singleName);
    mLoadService.getLoadLayout().showCallback(LayoutNoRelate.class, bundle);
    mLoadService.setCallBack(LayoutNoRelate.class, transport);
  }

  @Override
  public void onRequestPageError(int code) {
    // The code argument is ignored, and every error shows the same layout with the retry button
    // focused.
    mLoadService.showCallback(LayoutError.class);
    mLoadService.setCallBack(LayoutError.class, transport);
  }

  @Override
  public void onRequestPageNetError() {
    // Unlike the empty and error layouts, no transport renderer is applied to the net-error
    // layout.
    mLoadService.showCallback(LayoutNetError.class);
  }

  @Override
  public void onRequestPageSuccess() {
    mLoadService.showSuccess();
  }

  /**
   * 点击Mv时的回调
   */
  public BiAction<Integer, List<MvBean>> mOnClickCallBack;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: the adapter must exist before setListener, and both must exist before
    // loadData fills the grid.
    initViewState();
    setListener();

    Bundle args = getArguments();
    if (args != null) {
      // songName is assigned before loadData is called with the same value. That call therefore
      // always takes loadData's same-name branch, so whether a request is sent depends on the load
      // layout's current state.
      this.songName = args.getString("song_name", "");
      this.singleName = args.getString("single_name", "");
      // mvId must be set before loadData, because the two-argument loadData reads it for the
      // presenter request.
      this.mvId = args.getString("mvid", "");
      this.loadData(songName, singleName);
    }
  }

  /**
   * Returns this so the call can be chained after newInstance.
   */
  public RelatedDialog setHideCallBack(ParamAction<Boolean> hideCallBack) {
    this.mHideCallBack = hideCallBack;
    return this;
  }

  public void setOnClickCallBack(BiAction<Integer, List<MvBean>> onClickCallBack) {
    this.mOnClickCallBack = onClickCallBack;
  }

  public void startSingNameByAnim(View target, boolean show) {
    // Fades from 1 to 0 over 400 ms and passes !show to play. startTitleByAnim uses 0 to 1 and
    // passes show directly, so the two calls move in opposite directions for the same flag.
    AlphaBuilder alphaBuilder = (AlphaBuilder) new AlphaBuilder().setValues(1.0f, 0.0f).setDuration(400);
    alphaBuilder.play(target, !show);
  }

  public void startTitleByAnim(View target, boolean show) {
    // The title starts gone, so it is made visible before fading in. Hiding leaves its visibility
    // to the animation.
    if (show) {
      ViewHelper.setVisible(target);
    }
    AlphaBuilder alphaBuilder = (AlphaBuilder) new AlphaBuilder().setValues(0.0f, 1.0f).setDuration(400);
    alphaBuilder.play(target, show);
  }

  /**
   * The activity must be a FragmentActivity, or the cast fails. A dialog already registered under
   * the tag is reused: it reloads with the new values and, if it is added, is removed before being
   * shown again, so only one instance is shown.
   */
  public static RelatedDialog newInstance(Activity activity, String id, String songName,
      String singerName) {
    FragmentManager supportFragmentManager = ((FragmentActivity) activity)
        .getSupportFragmentManager();
    String tag = "RelatedDialog";
    Fragment savedDialog = supportFragmentManager.findFragmentByTag(tag);
    RelatedDialog relatedDialog;
    if (savedDialog == null) {
      relatedDialog = newInstance(id, songName, singerName);
    } else {
      relatedDialog = (RelatedDialog) savedDialog;
      relatedDialog.loadData(id, songName, singerName);
      if (relatedDialog.isAdded()) {
        supportFragmentManager.beginTransaction().remove(relatedDialog).commit();
      }
    }
    relatedDialog.show(supportFragmentManager, tag);
    return relatedDialog;
  }

  /**
   * The argument keys match those read in onViewCreated and written by the three-argument
   * loadData.
   */
  public static RelatedDialog newInstance(String id, String songName, String singerName) {
    RelatedDialog relatedDialog = new RelatedDialog();
    Bundle args = new Bundle();
    args.putString("song_name", songName);
    args.putString("mvid", id);
    args.putString("single_name", singerName);
    relatedDialog.setArguments(args);
    return relatedDialog;
  }

  /**
   * The current MV's id. The presenter drops it from the related list when it is the first entry.
   */
  public String mvId;

  /**
   * 加载数据
   */
  public void loadData(String mvId, String songName, String singleName) {
    // Replaces the arguments as well, so a view rebuilt later loads these values rather than the
    // old ones.
    Bundle args = new Bundle();
    args.putString("song_name", songName);
    args.putString("mvid", mvId);
    args.putString("single_name", singleName);
    setArguments(args);
    this.mvId = mvId;

    loadData(songName, singleName);
  }

  public void loadData(String songName, String singleName) {
    // For the same song name while the layout is not loading: the success state only reselects and
    // refocuses the first item, and the empty state only refocuses retry; both return without a
    // request. The error layouts re-apply transport and then fall through to a new request.
    if (TextUtils.equals(songName, this.songName)) {
      Class<?> current = mLoadService.getCurrentCallback();
      if (current != LayoutLoading.class) {
        if (current != LayoutError.class && current != LayoutNetError.class) {
          if (current == LayoutNoRelate.class) {
            mLoadService.setCallBack(LayoutNoRelate.class, transport);
          } else {
            inflate.rvDialogRelate.setSelectedPosition(0);
            ViewHelper.requestFocusDeep(inflate.rvDialogRelate);
          }
          return;
        }
        if (current == LayoutError.class) {
          mLoadService.setCallBack(LayoutError.class, transport);
        }
      }
    }
    this.songName = songName;
    this.singleName = singleName;
    // Updates the header labels, which fade with the selection as set up in setListener.
    ViewHelper.setTextIfChanged(inflate.dialogRelateSingerName, singleName);
    ViewHelper.setTextIfChanged(inflate.dialogRelateSongName, songName);
    // An empty song name clears the grid and shows the empty layout without calling the presenter.
    if (TextUtils.isEmpty(songName)) {
      multiTypeAdapter.setItems(Collections.emptyList());
      multiTypeAdapter.notifyDataSetChanged();
      onRequestPageEmpty();
    } else {
      onRequestLoading();
      // The presenter's keyword is the singer name when present, otherwise the song name. For
      // example, singer "" with song "abc" searches "abc".
      mRelatedPresenter.requestRelated(mvId, !TextUtils.isEmpty(singleName) ? singleName : songName);
    }
  }

  /**
   * Renderer for the empty and error layouts. It focuses the retry button so D-pad users land on
   * it, and sets the same background as the loading layout.
   */
  public ErrorRenderer transport = (context, root) -> {
    ViewHelper.requestFocusDeep(root.findViewById(R.id.layout_error_retry_bt));
    root.setBackgroundColor(Color.parseColor("#F5151820"));
  };

}
