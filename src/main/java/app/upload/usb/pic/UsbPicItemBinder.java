/*
 * Binds a selectable picture item to a UsbPicItemView. A non-empty model path is set as the view's
 * tag, rendered and linked to the item's view model, while an empty path releases the clear icon.
 * The selection flag turns the Lottie animation on or off.
 */
package app.upload.usb.pic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.upload.usb.view.UsbPicItemView;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import app.adapter.BaseItemAdapter;

public class UsbPicItemBinder extends BaseItemAdapter<SelectPicItemVM> {


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_usb;
    }

    @Override
    public void bindItem(@NonNull CommonViewHolder viewHolder, @NonNull SelectPicItemVM selectPicItemVM) {
        super.bindItem(viewHolder, selectPicItemVM);
        // The tag records which path this view was last bound to.
        if (!TextUtils.isEmpty(selectPicItemVM.getModel().getPath())) {
            ((UsbPicItemView) viewHolder.itemView).setTag(selectPicItemVM.getModel().getPath());
            ((UsbPicItemView) viewHolder.itemView).renderImage(selectPicItemVM.getModel().getPath());
            ((UsbPicItemView) viewHolder.itemView).setItemVm(selectPicItemVM);
        } else {
            ((UsbPicItemView) viewHolder.itemView).releaseClearIcon();
        }

        // showLottieView is called in both branches, so the animation state is always set
        // explicitly on every bind.
        if (selectPicItemVM.isSelect()) {
            ((UsbPicItemView) viewHolder.itemView).showLottieView(true);
        } else {
            ((UsbPicItemView) viewHolder.itemView).showLottieView(false);
        }
    }

    @Override
    public void onUnbind(CommonViewHolder defaultViewHolder) {
    }

}
