/*
 * Renders PlaylistGroupBean group names as focusable title rows. The focus listener installed in
 * initView stays on the holder's title view across rebinds, while bindData only replaces the text.
 */
package app.transceiver.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import app.adapter.BaseItemAdapter;

public class TransceiverTitleAdapter extends BaseItemAdapter<PlaylistGroupBean> {
    @Override
    public void initView(CommonViewHolder holder) {
        // 焦点变化时切换字体，失去焦点时取消选中
        holder.getView(R.id.layout_item_singer_title_bg_title).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // b is the new focus state; the title is fetched from the holder on each change and
            // must be an MTypefaceTextView for the casts to succeed.
            @Override
            public void onFocusChange(View view, boolean b) {
                ((MTypefaceTextView) holder.getView(R.id.layout_item_singer_title_bg_title)).setTypefaceByFocus(b);
                if (!b) {
                    ((MTypefaceTextView) holder.getView(R.id.layout_item_singer_title_bg_title)).setSelected(false);
                }
            }
        });

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull PlaylistGroupBean item) {
        holder.setText2(R.id.layout_item_singer_title_bg_title, item.getGroup_name());
    }

    @Override
    public int getLayoutId() {
        // This layout must contain layout_item_singer_title_bg_title, the view that both initView
        // and bindData look up.
        return R.layout.layout_item_transceiver_title;
    }
}
