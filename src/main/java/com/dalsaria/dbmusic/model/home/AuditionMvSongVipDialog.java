/*
 * MV preview dialog that adds a button to play the song behind the MV and a button to jump to
 * another track, on top of the inherited countdown and VIP button. Builder-style setters configure
 * the next-button label and visibility, and whether the song button may show. initAdapter wires
 * the buttons during onCreate, and loadData requests home items and picks which buttons appear
 * from the song's permissions. backPressed records whether the user left by back, play or next,
 * and callers read it through isBackPressed after dismiss.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.core.AppManager;
import app.core.MusicPermissions;
import app.device.EventReporter;
import app.ui.anim.ResourceUtils;
import app.util.call.Action;
import app.util.call.ParamAction;

public class AuditionMvSongVipDialog extends AuditionDialog implements View.OnFocusChangeListener {

    public MBSimpleButton musicButton;
    public MBSimpleButton nextButton;

    /**
     * The song is kept here while null goes to the parent constructor, so the parent sees no song;
     * loadData reads this copy.
     */
    public SongBean song6;

    /**
     * Set only by back, play and next. The timer's automatic close and the VIP path leave it
     * false.
     */
    public boolean backPressed;
    public int nextIndex;
    public boolean vipEnabled;
    public boolean nextVisible = true;

    public static AuditionMvSongVipDialog newInstance(Context context, SongBean song, ParamAction<Boolean> bool) {
        return new AuditionMvSongVipDialog(context, song, bool, null, null);
    }

    public static AuditionMvSongVipDialog newInstance(Context context, SongBean song, ParamAction<Boolean> bool, Action playCallback, Action nextCallback) {
        return new AuditionMvSongVipDialog(context, song, bool, playCallback, nextCallback);
    }

    /**
     * The callbacks are stored after super returns; they are read only on button clicks, which
     * come after onCreate.
     */
    public AuditionMvSongVipDialog(@NonNull Context context, SongBean song, ParamAction<Boolean> bool, Action playCallback, Action nextCallback) {
        super(context, null, bool);

        this.song6 = song;
        this.playCallback = playCallback;
        this.nextCallback = nextCallback;
    }

    public AuditionMvSongVipDialog setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
        return this;
    }

    public AuditionMvSongVipDialog setNextVisible(boolean nextVisible) {
        this.nextVisible = nextVisible;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audition_mv_vip;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        musicButton = findViewById(R.id.dialog_music_bt);
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playCallback != null) {
                    playCallback.call();
                }

                backPressed = true;
                dismiss();
            }
        });

        musicButton.setOnFocusChangeListener(this);

        nextButton = findViewById(R.id.dialog_next_bt);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextCallback != null) {
                    nextCallback.call();
                }

                backPressed = true;

                EventReporter.getInstance().reportDialog("ad_mv", "btn_next", "click");

                dismiss();
            }
        });
        nextButton.setOnFocusChangeListener(this);
        // nextIndex is read once, here during onCreate, so setNextIndex must be called before the
        // dialog is shown. A negative value labels the button for the previous song; zero or more
        // labels it for the next one.
        if (nextIndex < 0) {
            nextButton.setTextMsg("播放上一首歌");
        } else {
            nextButton.setTextMsg("播放下一首歌");
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        // Items are bound as they arrive; the empty finish callback means there is no fallback
        // view.
        presenter.loadHomeItems(
                new ParamAction<HomeBaseItem>() {
                    @Override
                    public void call(HomeBaseItem homeDto) {
                        AuditionMvSongVipDialog.this.bindData(homeDto);
                    }
                },
                new Action() {
                    @Override
                    public void call() {
                    }
                });

        // Button rules: with no song, the play button is hidden and the next button stays as laid
        // out. Otherwise the next button follows nextVisible. The play button is then hidden when
        // a playable code exists or the trial is locked, and otherwise shown only if vipEnabled.
        // Example: a song with no code, not locked, and vipEnabled false gets a hidden play
        // button.
        if (song6 == null) {
            ViewHelper.setGone(musicButton);
            return;
        }

        ViewHelper.setVisibleOrGone(nextButton, nextVisible);

        if (!TextUtils.isEmpty(MusicPermissions.getPlayableCode(song6))) {
            ViewHelper.setGone(musicButton);
            return;
        }

        if (MusicPermissions.isTrialLocked(song6)) {
            ViewHelper.setGone(musicButton);
            return;
        }

        ViewHelper.setVisibleOrGone(musicButton, this.vipEnabled);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both extra buttons share this listener, so focus on them pauses and resumes the
        // countdown the same way as on the VIP button.
        onFocusChanged(hasFocus);
    }

    @Override
    public void requestVip() {
        // The result from the VIP page becomes the purchase state, and the dialog closes whatever
        // that result is.
        AppManager
                .getInstance()
                .getMvManager()
                .openVipPageForResult(getContext(), "MV VIP的弹窗", new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean isOpenVip) {
                        setPurchased(isOpenVip);
                        dismiss();
                    }
                });
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitButton.setTextMsg(ResourceUtils.getStringSafe(R.string.join_membership));
        // The second label is the one that stays; the width of 263 units replaces the parent's
        // 563.
        exitButton.setTextMsg(ResourceUtils.getStringSafe(R.string.open_member_to_listen_to_full_song));
        exitButton.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(263);
    }

    @Override
    public void onBackPressed() {
        this.backPressed = true;

        super.onBackPressed();
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T dialog) {
        // The parent sets fixed song wording; this puts the data's own title back.
        super.bindData(dialog);
        titleView.setText(dialog.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(36));
    }

    /**
     * Short membership label for the countdown, followed by the count in brackets.
     */
    @Override
    public void updateButtonText(int remainingSeconds) {
        exitButton.setTextMsg("" +
                "开通会员"
                + "(" + remainingSeconds + ")");
    }

    @Override
    public boolean isMv() {
        return true;
    }

    public AuditionMvSongVipDialog setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
        return this;
    }

    public Action playCallback;
    public Action nextCallback;
}
