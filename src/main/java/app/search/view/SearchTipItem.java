/*
 * Renders a search tip row as a MBSimpleButton. Type 2 items show the keyword inside the
 * still_searching text, and other items show their text as is. Every bind also resets the inner
 * text view's layout, so reused rows always get the same vertically centred placement with a fixed
 * left margin.
 */
package app.search.view;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import app.adapter.BaseItemAdapter;
import app.ui.anim.ResourceUtils;

/**
 * 搜索提示、正在搜索
 **/
public class SearchTipItem extends BaseItemAdapter<RecommendTagVm> {
    @Override
    public int getLayoutId() {
        return R.layout.view_search_tip;
    }

    @Override
    public void onBindData(@NonNull CommonViewHolder itemHolder, @NonNull RecommendTagVm item) {
        // type 2 shows the "still searching" hint, truncating long keywords
        if (item.getType() == 2) {
            // A 12-character keyword is cut to its first 10 characters plus ..., while a keyword
            // of 10 or fewer characters is used whole.
            if (item.getModel().length() > 10) {
                ((MBSimpleButton) itemHolder.itemView).setTextMsg(String.format(ResourceUtils.getStringSafe(R.string.still_searching),
                        item.getModel().substring(0, 10) + "..."));
            } else {
                ((MBSimpleButton) itemHolder.itemView).setTextMsg(String.format(ResourceUtils.getStringSafe(R.string.still_searching), item.getModel()));
            }
        } else {
            ((MBSimpleButton) itemHolder.itemView).setTextMsg(item.getModel());
        }

        ((MBSimpleButton) itemHolder.itemView).setMultiple(1.0f);

        // The inner text view is set to wrap its content, centred vertically, and shifted right by
        // the margin ResourceUtils returns for 110.
        TextView mTypefaceTextView = (MTypefaceTextView) itemHolder.itemView.findViewById(R.id.view_simple_button_tv);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTypefaceTextView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize(itemHolder.itemView.getContext(), 110);
        mTypefaceTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTypefaceTextView.setLayoutParams(layoutParams);
    }

    /**
     * Nothing is set up when the view is created. All view state is applied in onBindData on every
     * bind.
     */
    @Override
    public void initView(CommonViewHolder holder) {

    }
}
