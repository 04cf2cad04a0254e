/*
 * Asks the user to pick one of two options and reports the choice as an integer through a callback
 * when the dialog closes. A click on the left panel records 1 and the right panel records 2, and
 * both then dismiss. The overridden dismiss passes the recorded value to resultCallback before
 * closing. Focus listeners toggle selected state on each panel's views, and give the focused
 * panel's title the focused typeface and the other title the unfocused one.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogSwitchAccOperateBinding;

import app.util.call.ParamAction;

public class SwitchAccOperateDialog extends BaseDialog {
    public DialogSwitchAccOperateBinding binding;
    public ParamAction<Integer> resultCallback;
    /**
     * 0 means no panel was clicked, and it is what the callback receives when the dialog is
     * dismissed any other way.
     */
    public int selectedOption = 0;

    public SwitchAccOperateDialog(@NonNull Context context) {
        super(context);
    }

    public SwitchAccOperateDialog(@NonNull Context context, ParamAction<Integer> resultCallback){
        super(context);
        this.resultCallback = resultCallback;
    }

    public static SwitchAccOperateDialog newInstance(Context context, ParamAction<Integer> resultCallback) {
        return new SwitchAccOperateDialog(context, resultCallback);
    }

    @Override
    public void dismiss() {
        // The callback runs before super.dismiss, so it sees the value set by the click that
        // triggered the dismiss.
        if (resultCallback != null){
            resultCallback.call(selectedOption);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSwitchAccOperateBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setListener();
    }

    private void setListener() {
        binding.vDialogScreensaverSwitchLeftBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.tvDialogScreensaverSwitchLeftTitle.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchLeftSubtitle.setSelected(hasFocus);
                binding.ivDialogScreensaverSwitchLeft.setSelected(hasFocus);
                // Passing !hasFocus to the other title keeps the two titles in opposite typeface
                // states. For example, left focused gives the left title the focused typeface and
                // the right title the unfocused one.
                binding.tvDialogScreensaverSwitchLeftTitle.setTypefaceByFocus(hasFocus);
                binding.tvDialogScreensaverSwitchRightTitle.setTypefaceByFocus(!hasFocus);
            }
        });
        binding.vDialogScreensaverSwitchRightBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.ivDialogScreensaverSwitchRight.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchRightTitle.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchRightSubtitle.setSelected(hasFocus);
                binding.tvDialogScreensaverSwitchLeftTitle.setTypefaceByFocus(!hasFocus);
                binding.tvDialogScreensaverSwitchRightTitle.setTypefaceByFocus(hasFocus);
            }
        });
        binding.vDialogScreensaverSwitchLeftBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 1;
                dismiss();
            }
        });
        binding.vDialogScreensaverSwitchRightBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 2;
                dismiss();
            }
        });
    }
}
