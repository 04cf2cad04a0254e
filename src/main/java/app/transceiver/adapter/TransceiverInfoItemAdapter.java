/*
 * Shows each TransceiverBean as an info view by loading its radio image, with no title, click
 * handling or per-holder setup.
 */
package app.transceiver.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverInfoView;

import app.adapter.BaseItemAdapter;

public class TransceiverInfoItemAdapter extends BaseItemAdapter<TransceiverBean> {
    @Override
    public void initView(CommonViewHolder holder) {

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull TransceiverBean item) {
        // layout_item_transceiver_info must inflate a TransceiverInfoView as its root, or this
        // cast throws ClassCastException.
        TransceiverInfoView itemView = (TransceiverInfoView) holder.itemView;
        itemView.loadImageUrl(item.getRadioImg());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_transceiver_info;
    }
}
