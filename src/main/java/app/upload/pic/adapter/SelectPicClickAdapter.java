/*
 * Binds selectable picture items and forwards two interactions by adapter position. Clicks go to a
 * select listener, and menu-key presses go to a key function whose Boolean result decides whether
 * the key is consumed. Binding renders the item's image from its path, or clears the icon when
 * there is no path.
 */
package app.upload.pic.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.upload.main.SelectPicItemView;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import app.adapter.BaseItemAdapter;
import app.ui.anim.KeyEvents;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;

public class SelectPicClickAdapter extends BaseItemAdapter<SelectPicItemVM> {

    /**
     * Both listeners are public and mutable. They are read on each event, so replacing them takes
     * effect for later clicks and keys.
     */
    public ParamAction<Integer> selectListener;
    public ParamFunction<Integer, Boolean> keyListener;

    public SelectPicClickAdapter(ParamAction<Integer> selectListener, ParamFunction<Integer, Boolean> keyListener) {
        this.selectListener = selectListener;
        this.keyListener = keyListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_custom_main;
    }

    @Override
    public void initListeners(final CommonViewHolder holder) {
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a menu key-down is forwarded, and its Boolean result is returned as the
                // consumed flag.
                if (KeyEvents.isKeyDown(event) && KeyEvents.isMenuKey(keyCode)) {
                    return keyListener.call(getPosition(holder));
                }
                // Returning false lets other keys, including navigation, continue to default
                // handling.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null select listener turns clicks into no-ops.
                if (selectListener != null) {
                    selectListener.call(getPosition(holder));
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull SelectPicItemVM vm) {
        super.bindData(holder, vm);
        // TextUtils.isEmpty treats both null and "" as empty, so either one takes the clearing
        // branch. That matters for recycled views, which would otherwise keep a previous image.
        if (!TextUtils.isEmpty(vm.getModel().getPath())) {
            SelectPicItemView view = (SelectPicItemView) holder.itemView;
            view.renderImage(vm.getModel().getPath());
        } else {
            ((SelectPicItemView) holder.itemView).releaseClearIcon();
        }
    }
}
