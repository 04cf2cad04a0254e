/*
 * Shows an audio quality picker with three options (1 standard, 2 HQ, 3 SQ), opened either from
 * the player or from settings as playerType says. onCreate inflates the binding, wires the clicks,
 * then runs loadData. loadData reads the current value from the provider (player) or the playlist
 * store (settings), lets refreshQualityOptions show and highlight options, and focuses the current
 * one. A click first passes rejectIfTrial. selectQuality then shows a toast, hands the choice and
 * qualityList to callback in player mode only, and calls saveQualityToServer, which stores the
 * choice locally and uploads it for a valid user. setQualityOptions can refresh the options later
 * and supplies the fallback quality and the list sent to callback.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogQualitySetBinding;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.quality.set.HighQualityAction;
import app.ui.util.ToastHelper;
import app.rx.HttpObserver;
import app.util.call.BiAction;

import io.reactivex.disposables.Disposable;

public class QualitySetDialog  extends BaseDialog {

    /**
     * Receives the chosen quality and qualityList; it is invoked only when playerType is
     * KEY_SWITCH_PLAYER and may be null.
     */
    public BiAction<Integer, List<String>> callback;
    public DialogQualitySetBinding mBinding;
    /**
     * Set only by setQualityOptions; rejectIfTrial reads it when provider is null, so it stays 0
     * until that call.
     */
    public int quality;
    /**
     * Set only by setQualityOptions and passed unchanged to callback; it is null if that method
     * was never called.
     */
    public List<String> qualityList;
    public String playerType; //设置音质弹窗，区别是播放页面的触发还是设置页面触发
    /**
     * loadData calls it without a null check, so onCreate needs a provider; only rejectIfTrial
     * tolerates null.
     */
    public QualityProvider provider;

    public QualitySetDialog(@NonNull Context context, String playerType, QualityProvider qualityProvider, BiAction<Integer, List<String>> callback) {
        super(context);
        this.callback = callback;
        this.playerType = playerType;
        this.provider = qualityProvider;
    }

    public static QualitySetDialog newInstance(Context context, String playerType, @NonNull QualityProvider qualityProvider, BiAction<Integer, List<String>> callback) {
        return new QualitySetDialog(context, playerType, qualityProvider, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogQualitySetBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        // The listeners and loadData both dereference mBinding, so they must run after the inflate
        // and setContentView above.
        setListener();
        loadData();
    }

    private void setListener() {
        mBinding.dialogQualitySetHq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rejectIfTrial shows its own toast, so returning here leaves the dialog open.
                if (rejectIfTrial()) {
                    return;
                }
                selectQuality(2);
                dismiss();
            }
        });
        mBinding.dialogQualitySetSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rejectIfTrial()) {
                    return;
                }
                // SQ needs both a valid user and normal VIP status. Otherwise the dialog stays
                // open and the VIP page opens with a HighQualityAction that holds this dialog.
                if (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()) {
                    selectQuality(3);
                    dismiss();
                } else {
                    AppManager.getInstance().getMvManager().openVipPageOnlyResult(getContext(), "播放页选中音质", new HighQualityAction(QualitySetDialog.this));
                }
            }
        });
        mBinding.dialogQualitySetNor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rejectIfTrial()) {
                    return;
                }
                selectQuality(1);
                dismiss();
            }
        });
    }

    private void loadData() {
        if (MusicPermissions.isCurrentNormalVip()) {
            ViewHelper.setVisible(mBinding.dialogQualitySetSq);
        }
        int qualityValue;
        // Any playerType other than KEY_SWITCH_PLAYER, including KEY_SWITCH_SET or null, reads the
        // playlist store's speed value, the same store that saveQualityToServer writes with
        // setSpeed.
        if (TextUtils.equals(playerType, QualitySetType.KEY_SWITCH_PLAYER)) {
            qualityValue = provider.getCurrentQuality();
        } else {
            qualityValue = AppCore.getInstance().getPlaylistStore().getSpeed();
        }
        // The provider list is always requested, but outside player mode refreshQualityOptions
        // replaces it with 1, 2, 3.
        refreshQualityOptions(qualityValue, provider.getQualityList(playerType));
        View targetView = null;
        // A value outside 1-3 leaves targetView null, so nothing takes focus.
        if (qualityValue == 1) {
            targetView = mBinding.dialogQualitySetNor;
        } else if (qualityValue == 2) {
            targetView = mBinding.dialogQualitySetHq;
        } else if (qualityValue == 3) {
            targetView = mBinding.dialogQualitySetSq;
        }
        final View finalTargetView = targetView;
        if (finalTargetView != null) {
            // Posted to the view's queue so focus is requested after the current layout pass
            // rather than during onCreate.
            finalTargetView.post(() -> {
                ViewHelper.requestFocusDeep(finalTargetView);
            });
        }

    }



    private boolean rejectIfTrial() {
        // Prefers the provider's live value; the quality field is only a fallback when no provider
        // exists.
        int currentQuality = provider != null ? provider.getCurrentQuality() : quality;
        // A current quality of 4 blocks all three options with a toast and returns true, and the
        // callers then return without dismissing.
        if (currentQuality == 4) {
            ToastHelper.showToastOnMainThread("试听歌曲暂不支持选择音质");
            return true;
        }
        return false;
    }

    /**
     * quality音质 1、标准音质 2、HQ音质 3、SQ音质
     */
    public void selectQuality(int quality) {
        // Values other than 1-3 show no toast but are still passed to callback and saved.
        if (quality == 1) {
            ToastHelper.showToastOnMainThread("已切换成标准音质优先");
        } else if (quality == 2) {
            ToastHelper.showToastOnMainThread("已切换成HQ音质优先");
        } else if (quality == 3) {
            ToastHelper.showToastOnMainThread("已切换成SQ音质优先");
        }

        // In settings mode the choice is only persisted, not reported to callback.
        if (TextUtils.equals(QualitySetType.KEY_SWITCH_PLAYER, playerType)) {
            if (callback != null) {
                callback.accept(quality, qualityList);
            }
        }
        saveQualityToServer(quality);
    }

    /**
     * In player mode, a list of "2", "3", "5" shows HQ and SQ, skips 5 and keeps standard gone; a
     * null list hides all three.
     */
    private void refreshQualityOptions(int quality, List<String> list) {
        // 非播放页触发时固定展示标准、HQ、SQ三种音质
        if (!TextUtils.equals(playerType, QualitySetType.KEY_SWITCH_PLAYER)) {
            list = new ArrayList<String>() {
                {
                    add(String.valueOf(1));
                    add(String.valueOf(2));
                    add(String.valueOf(3));
                }
            };
        }
        int size = list == null ? 0 : list.size();
        boolean normalTag = false, highTag = false, sqTag = false;
        for (int i = 0; i < size; i++) {
            // Each entry must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            int optionQuality = Integer.parseInt(list.get(i));
            if (optionQuality < 1 || optionQuality > 3) {
                continue;
            }
            if (optionQuality == 1) {
                normalTag = true;
            } else if (optionQuality == 2) {
                highTag = true;
            } else {
                sqTag = true;
            }
        }
        // Hides all three first, so options missing from the list stay hidden even if they were
        // shown earlier.
        ViewHelper.setGone(mBinding.dialogQualitySetNor);
        ViewHelper.setGone(mBinding.dialogQualitySetHq);
        ViewHelper.setGone(mBinding.dialogQualitySetSq);
        if (normalTag) {
            ViewHelper.setVisible(mBinding.dialogQualitySetNor);
        }
        if (highTag) {
            ViewHelper.setVisible(mBinding.dialogQualitySetHq);
        }
        if (sqTag) {
            ViewHelper.setVisible(mBinding.dialogQualitySetSq);
        }
        // The current quality gets the focused and normal drawables and the other two are cleared
        // with 0, 0; a value outside 1-3 clears all three.
        if (quality == 1) {
            mBinding.dialogQualitySetNor.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            mBinding.dialogQualitySetHq.setSelectBg(0, 0);
            mBinding.dialogQualitySetSq.setSelectBg(0, 0);
        } else if (quality == 2) {
            mBinding.dialogQualitySetHq.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            mBinding.dialogQualitySetSq.setSelectBg(0, 0);
            mBinding.dialogQualitySetNor.setSelectBg(0, 0);
        } else if (quality == 3) {
            mBinding.dialogQualitySetSq.setSelectBg(R.drawable.icon_player_acoustics_foc, R.drawable.icon_player_acoustics_nor);
            mBinding.dialogQualitySetHq.setSelectBg(0, 0);
            mBinding.dialogQualitySetNor.setSelectBg(0, 0);
        } else {
            mBinding.dialogQualitySetSq.setSelectBg(0, 0);
            mBinding.dialogQualitySetHq.setSelectBg(0, 0);
            mBinding.dialogQualitySetNor.setSelectBg(0, 0);
        }
    }

    /**
     * Replaces the options after creation. It needs mBinding, so it is only valid after onCreate,
     * and it also updates the fields used by rejectIfTrial and callback.
     */
    public void setQualityOptions(int quality, List<String> list) {
        this.quality = quality;
        this.qualityList = list;
        refreshQualityOptions(quality, list);
    }

    private void saveQualityToServer(int quality) {
        // Saved locally before the login check, so the choice persists even when no upload
        // happens.
        AppCore.getInstance().getPlaylistStore().setSpeed(quality);
        if (MusicPermissions.isCurrentUserValid()) {
            int playType = AppCore.getInstance().getPlaylistStore().getSleepTimer();
            int listLoop = AppCore.getInstance().getPlaylistStore().getVolume();
            boolean hasRight = AppCore.getInstance().getPlaylistStore().isEnabled();
            // The boolean is sent as 1 for true and 2 for false.
            int hasRightInt = hasRight ? 1 : 2;
            // Uploads the quality together with the store's isEnabled flag, sleep-timer value and
            // volume value; the response is ignored and no disposable is kept.
            AppCore.getInstance().getDownloadStore().getSettingApi().uploadSettings(quality, hasRightInt, playType, listLoop).subscribe(new HttpObserver<BaseHttpResponse>() {
                @Override
                public void onSubscribed(Disposable d) {

                }

                @Override
                public void onResponse(BaseHttpResponse baseHttpResponse) {
                    //no op
                }
            });
        }
    }

    /**
     * Source-retained, so it only groups the two string constants that playerType is compared
     * against.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QualitySetType {
        String KEY_SWITCH_PLAYER = "SWITCH_PLAYER";
        String KEY_SWITCH_SET = "SWITCH_SET";
    }

    /**
     * Supplies the current quality and the option list for a playerType; rejectIfTrial also polls
     * getCurrentQuality on each click.
     */
    public interface QualityProvider {
        int getCurrentQuality();

        List<String> getQualityList(String playerType);
    }

}
