/*
 * Binds picture-source tiles and routes clicks by the model's int type. WeChat and jump types
 * launch their screens directly. The USB type opens a USB picture screen only while a drive is
 * mounted, and otherwise shows a toast. Binding mirrors this rule: a cover view is shown over the
 * USB tile exactly when it is not mounted, so the disabled look and the toast path agree.
 * Default-picture models supply their own background pair and title, and every other model gets
 * empty text.
 */
package app.upload.pic.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;
import com.dalsaria.dbmusic.model.upload.usb.UsbPicActivity;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.model.upload.wechat.WxActivity;

import java.util.HashSet;

import app.adapter.BaseItemAdapter;
import app.common.AppContextHolder;
import app.cache.util.StorageDetector;
import app.ui.anim.ResourceUtils;
import app.jump.JumpLauncher;
import app.ui.util.ToastHelper;

public class SelectPicAdapter extends BaseItemAdapter<SelectPicItemVM> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_custom_main_fix;
    }

    @Override
    public void initListeners(final CommonViewHolder holder) {
        // A single listener is installed per holder, and the item is looked up at click time, so
        // it reflects whatever data the holder shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position indexes the adapter's shared item list. The instanceof
                // check ignores items of any other view-model type at that position.
                Object item = getAdapter().getItems().get(getPosition(holder));
                if (item instanceof SelectPicItemVM) {
                    SelectPicItemVM vm = (SelectPicItemVM) item;
                    // 4: WeChat source, 22: USB drive source, 21: jump page
                    switch (vm.getModel().getType()) {
                        case 4:
                            WxActivity.start(v.getContext());
                            break;
                        case 22:
                            // The mount flag is read at click time. When it is set, the external
                            // storage paths are detected now and passed to the USB screen, so the
                            // screen receives the roots found at that moment.
                            if (vm.isUsbMount()) {
                                HashSet<String> externalStoragePaths = StorageDetector.findExternalStorages(AppContextHolder.getContext());
                                UsbPicActivity.startUsbPicActivity(v.getContext(), externalStoragePaths);
                            } else {
                                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_flash_drive));
                            }
                            break;
                        case 21:
                            JumpLauncher.launch(v.getContext(), new JumpConfig("music://area"));
                            break;
                        // Types other than the three listed do nothing on click.
                        default:
                            break;
                    }

                }
            }
        });

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull SelectPicItemVM vm) {
        super.bindData(holder, vm);
        // The item view is cast directly, so this adapter's layout must inflate an
        // MSimpleInfoViewUpload as its root.
        MSimpleInfoViewUpload contentView = (MSimpleInfoViewUpload) holder.itemView;
        if (vm.getModel() instanceof SelectDefaultPicFeedItem) {
            SelectDefaultPicFeedItem item = ((SelectDefaultPicFeedItem) vm.getModel());
            // Default-picture models supply both a normal and a focused background resource id.
            contentView.setBg(item.getResourceId(), (((SelectDefaultPicFeedItem) vm.getModel())).getResourceFocusId());
            contentView.setTextMsg(item.getTitle());
        } else {
            // Recycled views could keep an earlier title, so any other model clears the text
            // explicitly.
            contentView.setTextMsg("");
        }

        // For example, a type-22 model with no drive mounted shows the cover, while a mounted one
        // or any other type hides it.
        ViewHelper.setVisibleOrGone(holder.getView(R.id.item_select_cover), vm.getModel().getType() == 22 && !vm.isUsbMount());
    }
}
