/*
 * Lets the user pick one of five options, each keyed by a numeric string, and marks the current
 * one with a right-hand icon. onCreate binds the views, maps the keys "0", "15", "30", "60" and
 * "300" to them, and preselects the key equal to the playlist store's sleep-timer value. A click
 * reads the view's tag, marks that selection, passes the parsed number to callback and dismisses.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.core.AppCore;
import app.util.call.ParamAction;

public class ScreensaverDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called on every click without a null check, so it must be set.
     */
    public ParamAction<Integer> callback;
    public View contentView;
    public TextView cacheText;
    public MRectangleTypeView optionOne;
    public MRectangleTypeView optionTwo;
    public MRectangleTypeView optionThree;
    public MRectangleTypeView optionFour;
    public MRectangleTypeView closeButton;
    /**
     * The keys must match the tags of the clickable views, because onClick passes the tag to
     * updateSelection.
     */
    public HashMap<String, View> optionViews;

    public ScreensaverDialog(@NonNull Context context, ParamAction<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    public static ScreensaverDialog newInstance(Context context, ParamAction<Integer> callback) {
        return new ScreensaverDialog(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screensaver);
        initViews();
        // Built after initViews so the map holds the looked-up views rather than nulls.
        optionViews = new HashMap();
        optionViews.put("0", closeButton);
        optionViews.put("15", optionOne);
        optionViews.put("30", optionTwo);
        optionViews.put("60", optionThree);
        optionViews.put("300", optionFour);

        // A stored value that matches none of the five keys leaves every icon hidden.
        updateSelection(String.valueOf(AppCore.getInstance().getPlaylistStore().getSleepTimer()));
        setListener();
    }

    private void initViews() {
        contentView = findViewById(R.id.view_item_song_list_menu_component_content);
        cacheText = findViewById(R.id.tv_activity_set_play_option_cache);
        optionOne = findViewById(R.id.rtv_dialog_screensaver_one);
        optionTwo = findViewById(R.id.rtv_dialog_screensaver_two);
        optionThree = findViewById(R.id.rtv_dialog_screensaver_three);
        optionFour = findViewById(R.id.rtv_dialog_screensaver_four);
        closeButton = findViewById(R.id.rtv_dialog_screensaver_close);
    }

    private void setListener() {
        closeButton.setOnClickListener(this);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric string; a null or non-numeric tag makes parseInt throw before
        // callback runs.
        String tag = (String) view.getTag();
        updateSelection(tag);
        callback.call(Integer.parseInt(tag));
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the view references once the dialog stops; the map is filled only in onCreate.
        optionViews.clear();
    }

    /**
     * Shows the icon on the view whose key equals tag and hides it on all others, so at most one
     * option is marked and an unknown tag marks none.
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
