/*
 * Draws one singer as an MBOvalTagView cell in a multi-type list and wires up its input. A click
 * looks up the singer at the holder's adapter position and asks the app presenter to open that
 * singer's list. A menu key press instead reports the position through the click callback. The
 * static helpers give the anonymous listeners access to the adapter, the callback and the holder
 * position.
 */
package app.ktv.singer.item;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.adapter.BaseItemAdapter;
import app.ui.anim.KeyEvents;
import app.ktv.AppContainer;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

public class SingerItem extends BaseItemAdapter<SingerBean> {
    /**
     * Gets the adapter position when the menu key is pressed on a cell. It can be null.
     */
    public ParamAction<Integer> clickCallback;
    /**
     * Set by the constructor; nothing in this class reads it.
     */
    public String tag;

    public SingerItem(String tag, ParamAction<Integer> clickCallback) {
        this.tag = tag;
        this.clickCallback = clickCallback;
    }

    public static MultiTypeAdapter adapterOf(SingerItem singerItem) {
        return singerItem.getAdapter();
    }

    public static ParamAction callbackOf(SingerItem singerItem) {
        return singerItem.clickCallback;
    }

    public static int clickPositionOf(SingerItem singerItem, RecyclerView.ViewHolder viewHolder) {
        return singerItem.getPosition(viewHolder);
    }

    public static int keyPositionOf(SingerItem singerItem, RecyclerView.ViewHolder viewHolder) {
        return singerItem.getPosition(viewHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_singer;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
        // Listeners are attached once per holder. The position is read when the event arrives, so
        // a recycled holder reports its current row.
        commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no singer is found at the position, the result is null and the click does
                // nothing.
                SingerBean singerBean = (SingerBean) CollectionUtils.getOrDefault(SingerItem.adapterOf(SingerItem.this).getItems(), SingerItem.clickPositionOf(SingerItem.this, commonViewHolder), null);
                if (singerBean != null) {
                    AppContainer.getInstance().getAppPresenter().openSingerList(view.getContext(), singerBean);
                }
            }
        });
        commonViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only a menu key press going down is handled. Key-up events and all other keys
                // return false, so normal focus movement and default handling still apply.
                if (!KeyEvents.isKeyDown(keyEvent) || !KeyEvents.isMenuKey(keyCode)) {
                    return false;
                }
                if (SingerItem.callbackOf(SingerItem.this) != null) {
                    SingerItem.callbackOf(SingerItem.this).call(Integer.valueOf(SingerItem.keyPositionOf(SingerItem.this, commonViewHolder)));
                }
                // The menu press is consumed even when no callback is set.
                return true;
            }
        });
        ((MBOvalTagView) commonViewHolder.itemView).setMovingSize(264, 264);
        ((MBOvalTagView) commonViewHolder.itemView).setFilterMenu(false);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder commonViewHolder, @NonNull SingerBean singerBean) {
        // The holder's root view must be an MBOvalTagView, since it is cast both here and when the
        // holder is created.
        MBOvalTagView mBOvalTagView = (MBOvalTagView) commonViewHolder.itemView;
        mBOvalTagView.setTitle(singerBean.getSinger_name());
        mBOvalTagView.isShow(true);
        // The title is set before the image URL is loaded, so the name shows while the picture
        // arrives.
        mBOvalTagView.loadImageUrl(singerBean.getImgurl());
    }
}
