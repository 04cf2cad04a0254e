/*
 * Binds screensaver-type DataBean rows in the dialog's horizontal list and turns a chosen row into
 * a screen-type choice. Each holder gets one set of focus, key and click listeners when it is
 * created; they call back into the static helpers below with the holder's current position.
 * Selection routes VIP rows through a membership check and type 4 rows through a picture-count
 * check before the dialog applies the type. The picturesUploaded flag is shared with
 * PictureCountCallback.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import app.adapter.BaseItemAdapter;
import app.image.ImageLoader;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.util.collection.CollectionUtils;
import app.mv.manager.MvScreenSaverManager;

/**
 * Item binder registered in the dialog's adapter for DataBean rows; the dialog field gives the
 * listeners access to animation, the adapter, the presenter and type selection.
 */
public class ScreensaverTypeItemBinder extends BaseItemAdapter<ScreensaverTypeVideoResponse.DataBean> {
    /* package */ final ScreensaverTypeVideoDialog dialog;

    public ScreensaverTypeItemBinder(ScreensaverTypeVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_screensaver_type;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The container pushes its focus onto the start button, giving each card a two-button row
        // of start above edit.
        holder.getView(R.id.videoContainer).setOnFocusChangeListener(new ContainerFocusListener(this, holder));
        // One listener instance serves both buttons, since they trigger the same zoom and
        // action-row display.
        ActionFocusListener listener = new ActionFocusListener(this, holder);
        // Start and edit key listeners are crossed: the start button gets EditKeyListener (D-pad
        // down goes to edit) and the edit button gets StartKeyListener (D-pad up goes to start).
        holder.getView(R.id.item_screensaver_type_start).setOnKeyListener(new EditKeyListener(this, holder));
        holder.getView(R.id.item_screensaver_type_edit).setOnKeyListener(new StartKeyListener(this, holder));
        holder.getView(R.id.item_screensaver_type_edit).setOnFocusChangeListener(listener);
        holder.getView(R.id.item_screensaver_type_start).setOnFocusChangeListener(listener);
        holder.getView(R.id.item_screensaver_type_edit).setOnClickListener(new EditClickListener(this, holder));
        holder.getView(R.id.item_screensaver_type_start).setOnClickListener(new StartClickListener(this, holder));
    }

    /**
     * Holds the result of the last picture check. It is reset to false at the start of each check
     * and set to true by PictureCountCallback once 3 or more pictures come back.
     */
    private boolean picturesUploaded;

    private void checkPictureCount(final int type) {
        // Cleared before loading so that a failed load reports a missing upload instead of a stale
        // earlier success.
        picturesUploaded = false;
        AppManager.getInstance().loadCustomFiles(new PictureCountCallback(this));
    }

    /**
     * Applies the item at index in three ways. A VIP row needs a valid normal-VIP user or a trip
     * through the VIP page. A free type 4 row needs enough uploaded pictures. Any other row is
     * applied at once. Indexes that do not hold a DataBean, such as the padding strings, are
     * ignored.
     */
    private void handleItemSelected(int index) {
        Object data = CollectionUtils.getOrDefault(dialog.adapter().getItems(), index, null);
        if (data instanceof ScreensaverTypeVideoResponse.DataBean) {
            ScreensaverTypeVideoResponse.DataBean vv = (ScreensaverTypeVideoResponse.DataBean) data;
            int isVip = vv.getIsVip();
            final int type = vv.getScreenType();
            //付费选择
            if (isVip == 1) {
                // Members apply the type right away.
                if (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()) {
                    ScreensaverTypeVideoDialog.chooseScreenTypeOf(dialog, type);
                } else {
                    // The preview is paused while the VIP page is open; VipResumeCallback resumes
                    // it and repeats the membership check on return.
                    MvScreenSaverManager.getInstance().pause();
                    AppManager.getInstance().getMvManager().openVipPageOnlyResult(dialog.getContext(), "歌词秀选中弹窗", new VipResumeCallback(this, type));
                }
            } else if (type == 4) {
                checkPictureCount(type);
            } else {
                ScreensaverTypeVideoDialog.chooseScreenTypeOf(dialog, type);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ScreensaverTypeVideoResponse.DataBean dataBean) {
        super.onBindViewHolder(holder, dataBean);
        holder.setText2(R.id.tv_item_screensaver_type, dataBean.getTitle());
        DBFrescoView image = holder.getView(R.id.albumImage);
        // When the row has a local resource (non-zero), it serves as both placeholder and failure
        // image, so a failing remote load still shows it.
        if (image.getHierarchy() != null && dataBean.getResources() != 0) {
            image.getHierarchy().setPlaceholderImage(dataBean.getResources());
            image.getHierarchy().setFailureImage(dataBean.getResources());
        }
        // The remote image takes priority; the local resource is loaded only when no image URL is
        // present.
        if (TextUtils.isEmpty(dataBean.getImg())) {
            ImageLoader.load(image, dataBean.getResources());
        } else {
            ImageLoader.load(image, dataBean.getImg());
        }
        holder.getView(R.id.videoContainer).setSelected(dataBean.isSelect());
        // VIP badge shown only for rows with isVip equal to 1.
        ViewHelper.setVisibleOrGone((View) holder.getView(R.id.iv_item_screensaver_type_vip), dataBean.getIsVip() == 1);
        // Only type 4 rows offer the edit button.
        if (dataBean.getScreenType() == 4) {
            ViewHelper.setVisible(holder.getView(R.id.item_screensaver_type_edit));
        } else {
            ViewHelper.setInvisible(holder.getView(R.id.item_screensaver_type_edit));
        }
        // Every freshly bound row starts at the small 0.55 scale. The dialog's neighbor update and
        // focus animation then enlarge the rows near the selection.
        dialog.applyItemScale(holder.itemView, holder.getView(R.id.videoContainer), 0.55f, new View[]{
                holder.getView(R.id.tv_item_screensaver_view_1), holder.getView(R.id.ll_item_screensaver_type)});
    }

    static boolean isPicturesUploaded(ScreensaverTypeItemBinder binder) {
        return binder.picturesUploaded;
    }

    static boolean setPicturesUploaded(ScreensaverTypeItemBinder binder, boolean picturesUploaded) {
        return binder.picturesUploaded = picturesUploaded;
    }

    static void checkPictureCount(ScreensaverTypeItemBinder binder, int type) {
        binder.checkPictureCount(type);
    }

    static void handleItemSelected(ScreensaverTypeItemBinder binder, int index) {
        binder.handleItemSelected(index);
    }

    /**
     * Adapter position of the holder at the time of the call; listeners call this on each event
     * because holders are recycled.
     */
    static int resolvePosition(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        return binder.getPosition(holder);
    }

    static ScreensaverTypeVideoContract.Presenter getPresenter(ScreensaverTypeItemBinder binder) {
        return binder.dialog.presenter();
    }
}
