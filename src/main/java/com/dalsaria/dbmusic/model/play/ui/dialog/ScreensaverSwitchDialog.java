/*
 * A two-choice dialog in which focusing either background panel toggles the selected state of a
 * set of views. Clicking a panel runs the matching action and then dismisses. dismiss drops both
 * actions, so a click that arrives after dismissal runs no action.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogScreensaverSwitchBinding;

import app.util.call.Action;

public class ScreensaverSwitchDialog extends BaseDialog {
    public DialogScreensaverSwitchBinding binding;
    public Action firstAction;
    public Action secondAction;

    public ScreensaverSwitchDialog(@NonNull Context context, Action firstAction, Action secondAction) {
        super(context);
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    /**
     * This constructor sets no actions, so both clicks only dismiss the dialog.
     */
    public ScreensaverSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static ScreensaverSwitchDialog newInstance(Context context, Action firstAction, Action secondAction) {
        return new ScreensaverSwitchDialog(context, firstAction, secondAction);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // With both references nulled, the null checks in the click listeners skip them, and the
        // dialog no longer holds the caller's callbacks.
        firstAction=  null;
        secondAction = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is inflated here, so it is null until onCreate has run.
        binding = DialogScreensaverSwitchBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        setListener();
    }

    private void setListener() {
        // Each panel's listener passes hasFocus straight to setSelected on three views, so they
        // are selected exactly while that panel holds focus.
        binding.vDialogScreensaverSwitchLeftBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.tvDialogScreensaverSwitchRightSubtitle.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchLeftTitle.setSelected(hasFocus);
                binding.ivDialogScreensaverSwitchLeft.setSelected(hasFocus);
            }
        });
        binding.vDialogScreensaverSwitchRightBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.ivDialogScreensaverSwitchRight.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitch.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchRightTitle.setSelected(hasFocus);
            }
        });
        binding.vDialogScreensaverSwitchLeftBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action must run before dismiss, because dismiss nulls both actions.
                if (firstAction!=null){
                    firstAction.call();
                }
                dismiss();
            }
        });
        binding.vDialogScreensaverSwitchRightBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left panel: call secondAction first, then dismiss.
                if (secondAction!=null){
                    secondAction.call();
                }
                dismiss();
            }
        });
    }
}
