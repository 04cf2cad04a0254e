/*
 * Adapter item for an MV category title row. Binding puts the title name into a text view. Once
 * per created holder, it also installs a focus listener that switches that view's typeface with
 * focus and clears its selected state when focus leaves.
 */
package app.mv.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;

import app.adapter.BaseItemAdapter;

public class MvCategoryTitleItem extends BaseItemAdapter<MvTitleBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_mv_category_title;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The listener is attached once per holder rather than per bind, so it stays in place
        // while the holder is rebound to other titles. It looks the view up again through the
        // captured holder on each change.
        holder.getView(R.id.layout_item_mv_category_title_bg_title)
                .setOnFocusChangeListener(
                        new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                ((MTypefaceTextView)
                                                holder.getView(
                                                        R.id.layout_item_mv_category_title_bg_title))
                                        .setTypefaceByFocus(hasFocus);

                                // Only losing focus clears selection; gaining focus leaves the
                                // selected flag as it was.
                                if (!hasFocus) {
                                    ((MTypefaceTextView)
                                                    holder.getView(
                                                            R.id
                                                                    .layout_item_mv_category_title_bg_title))
                                            .setSelected(false);
                                }
                            }
                        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvTitleBean mvTitleBean) {
        holder.setText2(R.id.layout_item_mv_category_title_bg_title, mvTitleBean.getName());
    }
}
