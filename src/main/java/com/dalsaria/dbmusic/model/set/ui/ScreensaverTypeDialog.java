/*
 * Offers three options keyed "1" to "3" and preselects the key equal to the playlist store's
 * volume value by showing its right-hand icon. A click passes the view's tag to selectOption,
 * which marks it, sends the parsed number to callback and dismisses.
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
import java.util.Iterator;
import java.util.Set;

import app.core.AppCore;
import app.util.call.ParamAction;

public class ScreensaverTypeDialog extends BaseDialog implements View.OnClickListener {

    public ParamAction<Integer> callback;
    public MRectangleTypeView optionOne;
    public MRectangleTypeView optionTwo;
    public MRectangleTypeView optionThree;
    /**
     * Maps each option's key to its view; updateSelection walks it to show one icon and hide the
     * rest.
     */
    public HashMap<String, View> optionViews;

    public ScreensaverTypeDialog(@NonNull Context context, ParamAction<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    public static ScreensaverTypeDialog newInstance(Context context, ParamAction<Integer> callback) {
        return new ScreensaverTypeDialog(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screensaver_type);
        initViews();
        optionViews = new HashMap();
        optionViews.put(String.valueOf(1), optionOne);
        optionViews.put(String.valueOf(2), optionTwo);
        optionViews.put(String.valueOf(3), optionThree);

        // A stored value outside 1-3 leaves every icon hidden.
        updateSelection(String.valueOf(AppCore.getInstance().getPlaylistStore().getVolume()));
        setListener();
    }

    private void setListener() {
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        selectOption((String) view.getTag());
    }

    /**
     * Marks the selection before calling back and dismissing; a non-numeric tag makes parseInt
     * throw after the icon update but before callback runs.
     */
    private void selectOption(String tag) {
        updateSelection(tag);
        callback.call(Integer.parseInt(tag));
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the map when the dialog stops; only onCreate fills it.
        optionViews.clear();
    }

    private void initViews() {
    }

    /**
     * At most one option shows the icon: the one whose key equals tag.
     */
    private void updateSelection(String tag) {
        HashMap<String, View> map = optionViews;
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            MRectangleTypeView typeView = (MRectangleTypeView) map.get(next);
            if (TextUtils.equals(next, tag)) {
                typeView.showRightIcon();
            } else {
                typeView.hideRightIcon();
            }
        }
    }
}
