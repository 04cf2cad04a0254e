/*
 * Shows a dialog of video picture quality options as a row of buttons and reports the chosen
 * option back to the caller. The constructor stores the available bitrates, the current bitrate
 * and a sourceId, and setCallbacks supplies the listeners. onCreate inflates the layout, registers
 * a QualityItem binder on a MultiTypeAdapter, then fills the list and focuses the current option.
 * A click on a restricted quality first goes through the VIP page, and the selection is reported
 * only if that page allows it. Unrestricted choices are reported at once, and the dialog then
 * closes.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogMvBitrateBinding;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import app.ui.anim.ResourceUtils;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.call.Producer;

/**
 * @desc : 画质选择弹窗
 */
public class VideoPictureQualityDialog extends BaseDialog {

    /**
     * Receives the chosen bitrate and sourceId; it may be null, and each use checks for that.
     */
    public BiAction<Integer,String> selectListener;
    /**
     * Called with false before the VIP page opens, then with that page's result.
     */
    public ParamAction<Boolean> permissionCallback;
    public DialogMvBitrateBinding binding;
    public QualityAdapter adapter;
    ///当前的码率
    public int currentBitrate;
    ///外部传入的可用码率
    public List<Integer> enabledBitrates;
    ///内部预存的码率列表
    public List<Integer> bitrates;
    ///当前的sourceId
    public String sourceId;

    public VideoPictureQualityDialog(@NonNull Context context, int currentBitrate, String sourceId,
                                     List<Integer> enabledBitrates) {
        super(context, R.style.TransparentDialog);
        //初始化码率列表
        this.enabledBitrates = enabledBitrates;
        // enabledBitrates is assigned first because initBitrates reads it.
        initBitrates();
        this.currentBitrate = currentBitrate;
        this.sourceId = sourceId;
    }

    /**
     * Both callbacks may be null; they should be set before the user can click an option.
     */
    public void setCallbacks(ParamAction<Boolean> permissionCallback,
                             BiAction<Integer,String> selectListener) {
        this.selectListener = selectListener;
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupAdapter and loadData, because both use its
        // RecyclerView.
        binding = DialogMvBitrateBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        initView();
        setupAdapter();
        setListener();
        loadData();
    }

    private void initView() {

    }

    private void setupAdapter() {
        adapter = new QualityAdapter();
        // Reads the field on each call rather than capturing its value, so a later bind sees any
        // change to currentBitrate.
        final Producer<Integer> bitrateSupplier = new Producer<Integer>() {
            @Override
            public Integer call() {
                return VideoPictureQualityDialog.this.currentBitrate;
            }
        };
        //品质选项
        adapter.register(Integer.class, new QualityItem(bitrateSupplier) {
            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                ((ToneQualityButton) holder.itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the bitrate set in QualityItem.onBindViewHolder; with any
                        // other tag the click only closes the dialog.
                        Object tag=v.getTag();
                        if (tag instanceof Integer) {
                            final Integer quality = (Integer) tag;
                            if (MusicPermissions.isQualityRestricted(quality)) {
                                if (permissionCallback != null) {
                                    permissionCallback.call(false);
                                }
                                // The early return below keeps the dialog open while the VIP page
                                // is shown; it closes only inside this callback, and only when
                                // access is granted.
                                AppManager.getInstance().getMvManager().openVipPageOnlyResult(v.getContext(),"mv画质选择的弹窗",new ParamAction<Boolean>() {
                                    @Override
                                    public void call(Boolean isAllowed) {
                                        if (permissionCallback != null) {
                                            permissionCallback.call(isAllowed);
                                        }
                                        if (isAllowed) {
                                            dismiss();
                                            if (selectListener != null) {
                                                selectListener.accept((Integer) tag, sourceId );
                                            }
                                        }
                                    }
                                });
                                return;
                            } else {
                                if (selectListener != null) {
                                    selectListener.accept(quality, sourceId );
                                }
                            }
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull Integer bitrate) {
                super.onBindViewHolder(holder, bitrate);
                // Options missing from enabledBitrates are still drawn but cannot be focused or
                // clicked.
                boolean bitrateEnabled = enabledBitrates.contains(bitrate);
                FrameLayout bitrateView = (ToneQualityButton) holder.itemView;
                bitrateView.setFocusable(bitrateEnabled);
                bitrateView.setEnabled(bitrateEnabled);
            }
        });

        binding.dialogMvBitrateRv.setAdapter(adapter);
    }

    private void setListener() {

    }

    private void loadData() {
        //调整宽度
        int size = bitrates.size();
        // Each button counts as 220 and each gap as 30, so 3 options give 3*220 + 2*30 = 720, and
        // 0 options give 0 because of the max; the sum goes through
        // ResourceUtils.getDimensionPixelOffset before it is set.
        int width = size * 220 + Math.max(size - 1, 0) * 30;
        ViewGroup.LayoutParams layoutParams = binding.dialogMvBitrateRv.getLayoutParams();
        layoutParams.width = ResourceUtils.getDimensionPixelOffset(width);
        binding.dialogMvBitrateRv.setLayoutParams(layoutParams);

        adapter.setItems(bitrates);
        adapter.notifyDataSetChanged();

        //更新UI
        int positionToScroll = bitrates.indexOf(this.currentBitrate);
        binding.dialogMvBitrateRv.setSelectedPosition(positionToScroll);
        // Moves focus into the list so the selected option can take it.
        ViewHelper.requestFocusDeep(binding.dialogMvBitrateRv);
    }

    //初始化码率列表
    private void initBitrates() {
        bitrates = new ArrayList<>(4);
        bitrates.add(1);
        bitrates.add(2);
        bitrates.add(3);
        bitrates.add(4);
        // From here bitrates refers to the caller's enabledBitrates list, so the options shown,
        // the width in loadData and the enabled check in binding all use that one list.
        bitrates=this.enabledBitrates;
    }

    public static class QualityAdapter extends MultiTypeAdapter { }

    //品质条目
    public static class QualityItem extends BaseItemAdapter<Integer> {
        /**
         * Asked on every bind so that the highlight follows the dialog's current bitrate.
         */
        public Producer<Integer> currentBitrateSupplier;

        public QualityItem(Producer<Integer> supplier) {
            this.currentBitrateSupplier = supplier;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_video_bitrate;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull Integer bitrate) {
            super.onBindViewHolder(holder, bitrate);
            ToneQualityButton qualityBtn = (ToneQualityButton) holder.itemView;
            // The label is looked up in MusicPermissions.qualityNames by bitrate value.
            qualityBtn.setText(MusicPermissions.qualityNames.get(bitrate));
            // The tag is what the click handler reads to learn which bitrate was chosen.
            qualityBtn.setTag(bitrate);
            // For example, bitrate 1 gets no right icon, while 2 and above show it.
            qualityBtn.showRightIcon(bitrate>1);
            boolean isSelected = bitrate.equals(currentBitrateSupplier.call());
            if (isSelected){
                qualityBtn.setSelectBg(R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
            }else {
                // Passing -1 for both drawables takes the background off a button that is no
                // longer selected.
                qualityBtn.setSelectBg(-1,-1);
            }
            qualityBtn.showAndHideImage(isSelected);
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder holder) {
            // The anonymous subclass in setupAdapter overrides this method to attach the click
            // handler and does not call this version.
            ToneQualityButton qualityBtn = (ToneQualityButton) holder.itemView;
        }
    }
}
