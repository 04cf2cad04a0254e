/*
 * Dialog showing a horizontal list of screensaver types with a delayed video preview of the
 * selected one. onCreate builds the presenter and adapter and then asks the presenter to load. The
 * presenter fills the list through appendVideos and moves the selection through setTotalPage.
 * Selection changes schedule a preview and a resize of neighboring rows. A chosen type is
 * persisted, passed to selectCallback, highlighted, and the dialog dismissed. The row binder
 * reaches back in through the package-level accessors and animation methods.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogScreensaverTypeBinding;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.BaseItemAdapter;
import app.base.grid.ChildSelectedListener;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;
import app.rx.HttpObserver;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import app.mv.manager.MvScreenSaverManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Deprecated
public class ScreensaverTypeVideoDialog extends BaseDialog implements ScreensaverTypeVideoContract.IView {
    /**
     * View binding, created in onCreate before any other view access.
     */
    private DialogScreensaverTypeBinding binding;
    /**
     * Created in initAdapter, so it is null until onCreate has run that step.
     */
    private ScreensaverTypeVideoContract.Presenter presenter;

    private ScreensaverTypeAdapter adapter;
    private int position = 0;

    /**
     * Receives the chosen screen type once chooseScreenType persists it.
     */
    private ParamAction<Integer> selectCallback;

    public ScreensaverTypeVideoDialog(@NonNull Context context, ParamAction<Integer> selectCallback) {
        super(context);
        this.selectCallback = selectCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogScreensaverTypeBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setupViews();
        // initAdapter must run before presenter.load, since it is where the presenter is created.
        initAdapter();
        setListener();

        presenter.load();
    }

    private void setupViews() {
    }

    private void initAdapter() {
        presenter = new ScreensaverTypeVideoPresenter(this);
        adapter = new ScreensaverTypeAdapter();
        // DataBean rows use the full item binder; String entries are the empty padding rows added
        // by appendVideos.
        adapter.register(ScreensaverTypeVideoResponse.DataBean.class, dataItemBinder);
        adapter.register(String.class, emptyItemBinder);
        binding.rvDialogScreensaver.setAdapter(adapter);
        binding.rvDialogScreensaver.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
        binding.rvDialogScreensaver.setLeftSpace(ResourceUtils.getDimensionPixelOffset(100));
        binding.rvDialogScreensaver.setRightSpace(ResourceUtils.getDimensionPixelOffset(100));
        // Enables the shared screensaver player so previews can play while the dialog is open.
        MvScreenSaverManager.getInstance().setEnabled(true);
    }

    private void setListener() {
        binding.rvDialogScreensaver.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int dy) {
                super.onChildViewHolderSelected(parent, child, position, dy);
                // Removing before posting debounces both runnables. While the selection keeps
                // moving, only the last change runs: the neighbor resize after 150 ms and the
                // preview after 300 ms.
                binding.rvDialogScreensaver.removeCallbacks(previewPlayer);
                binding.rvDialogScreensaver.postDelayed(previewPlayer, 300);

                binding.rvDialogScreensaver.removeCallbacks(neighborUpdater);
                binding.rvDialogScreensaver.postDelayed(neighborUpdater, 150);
            }
        });
    }

    /**
     * Resizes the rows next to the selected one without focus animation. Rows one step away grow
     * to full scale and rows two steps away shrink to 0.55. For example, with selection at 5, rows
     * 4 and 6 go to 1 and rows 3 and 7 go to 0.55. Rows that are off screen or are padding strings
     * have no CommonViewHolder and are skipped.
     */
    private Runnable neighborUpdater = new Runnable() {
        @Override
        public void run() {
            int current = binding.rvDialogScreensaver.getSelectedPosition();

            RecyclerView.ViewHolder holder = binding.rvDialogScreensaver.findViewHolderForAdapterPosition(current + 2);
            if (holder instanceof CommonViewHolder) {
                animateItem(
                        holder.itemView, ((CommonViewHolder) holder).getView(R.id.videoContainer),
                        0.55f, false, false, new View[]{
                                ((CommonViewHolder) holder).getView(R.id.tv_item_screensaver_view_1),
                                ((CommonViewHolder) holder).getView(R.id.ll_item_screensaver_type)});
            }

            holder = binding.rvDialogScreensaver.findViewHolderForAdapterPosition(current + 1);
            if (holder instanceof CommonViewHolder) {
                animateItem(
                        holder.itemView, ((CommonViewHolder) holder).getView(R.id.videoContainer),
                        1f, false, false, new View[]{
                                ((CommonViewHolder) holder).getView(R.id.tv_item_screensaver_view_1),
                                ((CommonViewHolder) holder).getView(R.id.ll_item_screensaver_type)});
            }

            holder = binding.rvDialogScreensaver.findViewHolderForAdapterPosition(current - 2);
            if (holder instanceof CommonViewHolder) {
                animateItem(
                        holder.itemView, ((CommonViewHolder) holder).getView(R.id.videoContainer),
                        0.55f, false, false, new View[]{
                                ((CommonViewHolder) holder).getView(R.id.tv_item_screensaver_view_1),
                                ((CommonViewHolder) holder).getView(R.id.ll_item_screensaver_type)});
            }

            holder = binding.rvDialogScreensaver.findViewHolderForAdapterPosition(current - 1);
            if (holder instanceof CommonViewHolder) {
                animateItem(
                        holder.itemView, ((CommonViewHolder) holder).getView(R.id.videoContainer),
                        1f, false, false, new View[]{
                                ((CommonViewHolder) holder).getView(R.id.tv_item_screensaver_view_1),
                                ((CommonViewHolder) holder).getView(R.id.ll_item_screensaver_type)});
            }
        }
    };

    /**
     * Plays the selected row's video inside that row's layoutContainer. It does nothing when the
     * selection is a padding string, the video URL is empty, or the row's holder is not currently
     * laid out.
     */
    private Runnable previewPlayer = new Runnable() {
        @Override
        public void run() {
            int current = binding.rvDialogScreensaver.getSelectedPosition();
            // A missing index yields null, which fails the DataBean check.
            Object object = CollectionUtils.getOrDefault(adapter.getItems(), current, null);
            if (object instanceof ScreensaverTypeVideoResponse.DataBean) {
                ScreensaverTypeVideoResponse.DataBean data = (ScreensaverTypeVideoResponse.DataBean) object;
                if (!TextUtils.isEmpty(data.getVideo())) {
                    RecyclerView.ViewHolder holder = binding.rvDialogScreensaver.findViewHolderForAdapterPosition(current);
                    if (holder instanceof CommonViewHolder) {
                        // Reconfigures the player, attaches it to this row's container, and then
                        // starts playback; play comes last so the video renders into the newly
                        // attached container.
                        MvScreenSaverManager.getInstance().updateScreenSaver(getContext(), 2);
                        MvScreenSaverManager.getInstance().attachContainer((ViewGroup) ((CommonViewHolder) holder).getView(R.id.layoutContainer));
                        MvScreenSaverManager.getInstance().play(new DataSource(data.getVideo()));
                    }
                }
            }
        }
    };

    /**
     * Binder for the empty-string padding rows; it has no views to wire.
     */
    private BaseItemAdapter<String> emptyItemBinder = new BaseItemAdapter<String>() {
        @Override
        public int getLayoutId() {
            return R.layout.item_screensaver_empty_type;
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder holder) {
        }
    };

    /**
     * Initialized with this during field initialization; the binder only stores the reference at
     * that point.
     */
    private BaseItemAdapter<ScreensaverTypeVideoResponse.DataBean> dataItemBinder =
            new ScreensaverTypeItemBinder(this);

    public static class ScreensaverTypeAdapter extends MultiTypeAdapter {

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the shared player and drops pending preview and resize posts, so neither runs
        // against the list after the dialog is gone.
        MvScreenSaverManager.getInstance().destroy();

        binding.rvDialogScreensaver.removeCallbacks(neighborUpdater);
        binding.rvDialogScreensaver.removeCallbacks(previewPlayer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the player the dialog's owner activity when the dialog starts.
        MvScreenSaverManager.getInstance().setActivity(getOwnerActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // In player state 6, onStop leaves playback alone; in any other state it pauses.
        if (MvScreenSaverManager.getInstance().getState() == 6) {
            return;
        }
        MvScreenSaverManager.getInstance().pause();
    }

    /**
     * Moves the list selection to index, which in turn triggers the preview and neighbor resize
     * scheduled in setListener.
     */
    @Override
    public void setTotalPage(int index) {
        binding.rvDialogScreensaver.setSelectedPosition(index);
    }

    @Override
    public void appendVideos(List<ScreensaverTypeVideoResponse.DataBean> list) {
        // two empty placeholders on each side so the first and last items can be centered
        List<Object> cache = new ArrayList<>(list);
        // For example, a 3-item list becomes 7 entries with the real items at positions 2 to 4.
        // Callers passing positions into the adapter must count the two leading placeholders.
        cache.add(0, "");
        cache.add(0, "");
        cache.add("");
        cache.add("");
        // Replaces the whole list and refreshes every row.
        this.adapter.setItems(cache);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showVideos(List<ScreensaverTypeVideoResponse.DataBean> list, int pageTotal) {

    }

    public static ScreensaverTypeVideoDialog create(Context context, ParamAction<Integer> selectCallback) {
        return new ScreensaverTypeVideoDialog(context, selectCallback);
    }

    private AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Focus variant of animateItem used by ActionFocusListener.
     */
    public void animateItemFocus(View root, View cover, float zoom, boolean isFocus, View... needMove) {
        animateItem(root, cover, zoom, isFocus, true, needMove);
    }

    /**
     * Sizes and fades one row. When needFocus is true, the width switches between maxW*zoom and
     * maxW by focus, and the cover scales through AnimationHelper while the needMove views follow
     * it down by 67 times the reported value. Otherwise the row animates in 298 ms to zoom, with
     * the same alpha and offset rules as applyItemScale.
     */
    public void animateItem(View root, View cover, float zoom, boolean isFocus, boolean needFocus, View... needMove) {
        // Either view can be missing; the call then does nothing.
        if (root == null || cover == null) {
            return;
        }
        // Base card width; every row width is this times a zoom factor.
        final int maxW = ResourceUtils.getDimensionPixelOffset(400);
        // AccelerateDecelerate on API 22 and later, linear below that.
        BaseInterpolator interpolator = Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP_MR1 ? accelerateInterpolator : linearInterpolator;
        if (needFocus) {
            ViewGroup.LayoutParams p = root.getLayoutParams();
            // For example, focus at zoom 1.6 gives 1.6*maxW and blur gives maxW.
            p.width = isFocus ? (int)(maxW * zoom) : maxW;
            root.setLayoutParams(p);

            cover.setAlpha(1);
            // The callback receives animation values and converts them to a downward shift of the
            // title and action row.
            AnimationHelper.scaleAnimatedInterpolated(cover, isFocus, zoom, interpolator, new ParamAction<Float>() {
                @Override
                public void call(Float value) {
                    float translationY = 67 * value;
                    for (int i = 0, len = needMove.length; i < len; ++i) {
                        needMove[i].setTranslationY(translationY);
                    }
                }
            });
        } else {
            ViewGroup.LayoutParams p = root.getLayoutParams();
            p.width = (int)(maxW * zoom);
            root.setLayoutParams(p);
            // Alpha for zoom 1 is 1; for 0.55 (above 0.5) it is 0.55-0.36=0.19; for 0.4 it would
            // be 0.4-0.2=0.2.
            cover.animate().scaleX(zoom).scaleY(zoom).setDuration(
                    298).alpha(zoom >= 1 ? 1 : (zoom > 0.5 ? zoom - 0.36F : zoom - 0.2F)).setInterpolator(
                    interpolator).start();
            // Shrunk rows lift their labels by (1+zoom)*50, for example -77.5 at 0.55. Full-size
            // rows reset to 0, and zoom above 1 leaves the offsets unchanged.
            if (zoom < 1) {
                for (int i = 0, len = needMove.length; i < len; ++i) {
                    needMove[i].setTranslationY(-(1.0F + zoom) * 50);
                }
            } else if (zoom == 1) {
                for (int i = 0, len = needMove.length; i < len; ++i) {
                    needMove[i].setTranslationY(0);
                }
            }
        }
    }

    /**
     * Immediate version of the non-focus branch of animateItem, used when a row is bound. It sets
     * width, scale, alpha and label offsets without animation, using the same formulas.
     */
    public void applyItemScale(View root, View cover, float zoom, View... needMove) {
        final int maxW = ResourceUtils.getDimensionPixelOffset(400);
        ViewGroup.LayoutParams p = root.getLayoutParams();
        p.width = (int)(maxW * zoom);
        root.setLayoutParams(p);
        cover.setScaleY(zoom);
        cover.setScaleX(zoom);
        cover.setAlpha(zoom >= 1 ? 1 : (zoom > 0.5 ? zoom - 0.36F : zoom - 0.2F));
        if (zoom < 1) {
            for (int i = 0, len = needMove.length; i < len; ++i) {
                needMove[i].setTranslationY(-(1.0F + zoom) * 50);
            }
        } else if (zoom == 1) {
            for (int i = 0, len = needMove.length; i < len; ++i) {
                needMove[i].setTranslationY(0);
            }
        }
    }

    /**
     * Clears the selected flag on every DataBean row that had it, refreshing each one, then marks
     * the first row whose screen type equals type. When nothing matches, index stays -1 and no row
     * is left selected.
     */
    private void highlightScreenType(int type) {
        List<?> source = adapter.getItems();
        int index = -1;
        for (int i = 0, len = source.size(); i < len; ++i) {
            Object data = source.get(i);
            if (data instanceof ScreensaverTypeVideoResponse.DataBean) {
                ScreensaverTypeVideoResponse.DataBean bean = (ScreensaverTypeVideoResponse.DataBean) data;
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    adapter.notifyItemChanged(i);
                }
                // Only the first match is recorded; later rows of the same type stay unselected.
                if (index == -1 && bean.getScreenType() == type) {
                    index = i;
                }
            }
        }
        if (index != -1) {
            Object data = source.get(index);
            if (data instanceof ScreensaverTypeVideoResponse.DataBean) {
                ((ScreensaverTypeVideoResponse.DataBean) data).setSelect(true);
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Chain run on the schedulers from HttpRequestRegistry. On subscribe it stores type through
     * setQuality, then calls selectCallback with type on the playlist scheduler. After a 500 ms
     * delay it highlights the row and dismisses the dialog.
     */
    private void chooseScreenType(int type) {
        Observable.just("").doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                AppCore.getInstance().getPlaylistStore().setQuality(type);
            }
        }).subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The callback hears about the choice before the 500 ms delay, so it is
                        // told before the dialog closes.
                        selectCallback.call(type);
                    }
                }).subscribeOn(HttpRequestRegistry.getHomeCache())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(String s) {
                        // The highlight happens just before dismiss, in the same callback.
                        highlightScreenType(type);
                        dismiss();
                    }
                });
    }

    /**
     * Accessor for the row binder and listeners, which read items through it.
     */
    ScreensaverTypeAdapter adapter() {
        return adapter;
    }

    ScreensaverTypeVideoContract.Presenter presenter() {
        return presenter;
    }

    /**
     * Static entry used by PictureCountCallback, VipResumeCallback and the item binder to apply a
     * type.
     */
    static void chooseScreenTypeOf(ScreensaverTypeVideoDialog dialog, int type) {
        dialog.chooseScreenType(type);
    }
}
