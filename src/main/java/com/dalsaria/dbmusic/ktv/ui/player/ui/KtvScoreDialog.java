/*
 * Dialog that shows a karaoke result: a rank icon, the numeric score and "next" and "replay"
 * buttons wired to optional callbacks. A 20-tick countdown label runs and then dismisses the
 * dialog. newInstance sets rank and score, onCreate inflates the binding and starts the countdown,
 * and onAttachedToWindow fills the views. onDetachedFromWindow disposes the countdown so it cannot
 * touch the views or dismiss afterwards.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvScoreSuccessBinding;

import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.util.call.Action;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class KtvScoreDialog extends BaseDialog {
    public DialogKtvScoreSuccessBinding binding;

    public String rank;
    public int score;
    public Action confirmCallback;
    public Action cancelCallback;
    public Disposable countdownDisposable;

    /**
     * Rank and score must be set before the window attaches, because onAttachedToWindow reads them
     * then. A null rank throws in the string switch of getScoreIconRes.
     */
    public static KtvScoreDialog newInstance(Context context, String rank, int score) {
        KtvScoreDialog scoreDialog = new KtvScoreDialog(context);
        scoreDialog.setRank(rank);
        scoreDialog.setScore(score);
        return scoreDialog;
    }

    private void loadData() {
        // interval emits 0, 1, 2 and so on, with the first value at once, and take(20) keeps
        // values 0 to 19. The label counts from "20s" at tick 0 down to "1s" at tick 19, and
        // completion follows that last tick about 19 seconds after start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(20)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Kept so onDetachedFromWindow can stop the countdown early.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        binding.tvDialogKtvScoreSuccess.setText("开始下一曲播放:" + (20 - aLong) + "s");
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        // The countdown ending is the only place the dialog dismisses itself; the
                        // buttons only run their callbacks.
                        dismiss();
                    }
                });

    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public KtvScoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogKtvScoreSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // Runs after binding exists, because every tick writes to binding.tvDialogKtvScoreSuccess.
        loadData();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The rank picks the icon through getScoreIconRes, and the score is shown as its decimal
        // string.
        binding.ivLevelValue.setImageResource(getScoreIconRes(rank));
        binding.tvKtvScorePointValue.setText(String.valueOf(score));
        binding.btnNext.setOnClickListener(v -> {
            // Callbacks are optional. Clicking with none set does nothing, and neither button
            // closes the dialog on its own.
            if (confirmCallback != null) {
                confirmCallback.call();
            }
        });
        binding.btnReplay.setOnClickListener(v -> {
            if (cancelCallback != null) {
                cancelCallback.call();
            }
        });
        // Focus starts on the next button. The dialog's window attaches before its views do, and a
        // view not yet attached takes the system's default touch mode and may refuse focus, so the request waits.
        binding.btnNext.post(() -> ViewHelper.requestFocusDeep(binding.btnNext));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ticks, so a detached dialog gets no label updates and no second dismiss.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Ranks match case-sensitively. "C" and any unrecognised string, such as "D" or "s", both give
     * the C icon.
     */
    private int getScoreIconRes(String rank) {
        switch (rank) {
            case "SSS":
                return R.drawable.icon_score_sss;
            case "SS":
                return R.drawable.icon_score_ss;
            case "S":
                return R.drawable.icon_score_s;
            case "A":
                return R.drawable.icon_score_a;
            case "B":
                return R.drawable.icon_score_b;
            case "C":
            default:
                return R.drawable.icon_score_c;
        }
    }

    public KtvScoreDialog setConfirmCallback(Action confirmCallback) {
        this.confirmCallback = confirmCallback;
        // Returns this so the two callback setters can be chained after newInstance.
        return this;
    }

    public KtvScoreDialog setCancelCallback(Action cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }
}
