/*
 * Shows three rows for choosing the default audio decoder, marks the stored choice and reports a
 * tapped row's number to the caller before closing. Rows are keyed by "1", "2" and "3", the same
 * numbering the presenter uses for its decoder label.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.AppCore;
import app.util.call.ParamAction;

/**
 * @desc: 音乐播放器默认解码方式选择
 */
public class PlayerSetDialog extends BaseDialog implements View.OnClickListener {
    public static PlayerSetDialog create(Context context, ParamAction<Integer> selectionCallback) {
        return new PlayerSetDialog(context, selectionCallback);
    }

    public MRectangleTypeView oneView;
    public MRectangleTypeView twoView;
    public MRectangleTypeView threeView;
    /**
     * Keys are the decimal strings of the decoder numbers; updateSelection walks every entry.
     */
    public HashMap<String, View> viewsByKey;
    public ParamAction<Integer> selectionCallback;

    public PlayerSetDialog(@NonNull Context context, ParamAction<Integer> selectionCallback) {
        super(context);
        this.selectionCallback = selectionCallback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_player_set);
        bindViews();

        viewsByKey = new HashMap<>();
        viewsByKey.put(String.valueOf(1), oneView);
        viewsByKey.put(String.valueOf(2), twoView);
        viewsByKey.put(String.valueOf(3), threeView);

        // A stored value other than 1 to 3 matches no key, so no row shows the icon.
        updateSelection(String.valueOf(AppCore.getInstance().getStorage().getPlayerSet()));
        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop the map is empty, so a later updateSelection marks nothing.
        viewsByKey.clear();
    }

    private void updateSelection(String k) {
        Set<Map.Entry<String, View>> entrySet = viewsByKey.entrySet();
        for (Map.Entry<String, View> e : entrySet) {
            MRectangleTypeView v = (MRectangleTypeView) e.getValue();
            if (TextUtils.equals(e.getKey(), k)) {
                v.showRightIcon();
            } else {
                v.hideRightIcon();
            }
        }
    }

    private void setListener() {
        oneView.setOnClickListener(this);
        twoView.setOnClickListener(this);
        threeView.setOnClickListener(this);
    }

    private void bindViews() {
        oneView = findViewById(R.id.rtv_dialog_player_set_one);
        twoView = findViewById(R.id.rtv_dialog_player_set_two);
        threeView = findViewById(R.id.rtv_dialog_player_set_three);
    }

    @Override
    public void onClick(View v) {
        // Each row's tag must be a decimal string: it selects the icon by map key and is parsed
        // for the callback, and a non-numeric tag makes parseInt throw before dismiss runs.
        String tag = (String) v.getTag();
        updateSelection(tag);
        selectionCallback.call(Integer.parseInt(tag));
        dismiss();
    }
}
