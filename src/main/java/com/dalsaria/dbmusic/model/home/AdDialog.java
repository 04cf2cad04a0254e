/*
 * Base dialog that shows a horizontal row of promo items, with an optional title and a background
 * image. onCreate inflates the layout that the subclass returns from getLayoutId, then looks up
 * the title, list and background views, then builds the adapter. bindData later fills all three
 * from a HomeBaseItem. The view fields are public and shared with subclasses, which read them
 * after this setup and may override initAdapter or bindData while calling these versions first.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import java.util.List;

import app.home.item.AdItem;
import app.home.item.ChoiceFiveRectangleAdItem;
import app.ui.anim.ResourceUtils;
import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.base.util.ThreadHelper;
import lib.common.ui.dialog.DialogView;

public abstract class AdDialog extends BaseDialog implements DialogView {

    public TextView titleView;
    public DBHorizontalRecyclerView recyclerView;
    public ImageView dbFrescoView;

    public AdAdapter adapter;

    public AdDialog(@NonNull Context context) {
        super(context);
    }

    public AdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initViews looks up views, and initViews must run
        // before initAdapter, which attaches to recyclerView. Because of this order, subclass
        // initAdapter overrides can also find their own views.
        setContentView(getLayoutId());
        initViews();
        initAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (DBHorizontalRecyclerView) findViewById(R.id.recyclerView);
        dbFrescoView = (ImageView) findViewById(R.id.dialog_add_bg);
    }

    public abstract int getLayoutId();

    public AdAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each of the two item classes maps to its own renderer, so one list may mix one-rectangle and
     * five-rectangle entries. Card spacing is 30 units, passed through ResourceUtils.
     */
    public void initAdapter() {
        adapter = new AdAdapter();

        adapter.register(HomeOneRectangleBean.HomeItemOneRectangle.class, new AdItem());
        adapter.register(ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend.class, new ChoiceFiveRectangleAdItem());

        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30));
    }

    /**
     * The title is hidden when it is empty, but this method never makes it visible again.
     * getChildData must not return null, since its size is read without a check.
     */
    public <T extends HomeBaseItem> void bindData(T dialog) {
        titleView.setText(dialog.getTitle());
        if (TextUtils.isEmpty(dialog.getTitle())) {
            ViewHelper.setGone(titleView);
        }
        List chooseList = dialog.getChildData();
        adapter.setItems(chooseList);
        adapter.notifyDataSetChanged();
        int size = chooseList.size();
        // Width rules: one-rectangle data with exactly one item gets 860 - 8 = 852 units.
        // Five-rectangle data sizes the row to fit its cards, e.g. 3 items give 264*3 + 2*30 = 852
        // units. Every other case keeps the layout's width.
        if (dialog instanceof HomeOneRectangleBean) {
            if (size == 1) {
                recyclerView.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(860 - 8);
            }
        } else if (dialog instanceof ChoiceFiveRectangleRecommend) {
            recyclerView.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset((264 * size) + (size - 1) * 30);
        }

        // The background is requested only for a non-empty URL; otherwise the current image stays.
        String img = dialog.getImg();
        if (!TextUtils.isEmpty(img)) {
            loadBackground(img);
        }

    }

    /**
     * Requests the image at 860 by 540 units. The bitmap is handed to the UI thread through
     * ThreadHelper before it touches the view, since views must be changed on that thread.
     * Completion needs no work.
     */
    public void loadBackground(String url) {
        ImageLoader.load(
                dbFrescoView.getContext(),
                url,
                ResourceUtils.getDimensionPixelOffset(860),
                ResourceUtils.getDimensionPixelOffset(540),
                new ImageListeners.LoadCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        ThreadHelper.runOnUiThread(() -> dbFrescoView.setImageBitmap(bitmap));
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
