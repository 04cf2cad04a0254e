/*
 * Routes each SetPlayOptionOneVm row to one of four row binders by the item's type string, inside
 * a multi-type list adapter. The selector runs for each item whenever the adapter needs a binder,
 * and checks types in order, so the first matching string wins. A PlayOptionListener can be stored
 * and read back through the setter and getter. Nothing in this class invokes the listener; other
 * code reads it through the getter.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;

import app.adapter.type.ItemTypeSelector;
import ui.adapter.core.base.ItemViewBinder;
import app.settings.playoption.PlayOptionFiveItem;
import app.settings.playoption.PlayOptionOneItem;
import app.settings.playoption.PlayOptionThreeItem;
import app.settings.playoption.PlayOptionTwoItem;

public class PlayOptionAdapter extends MultiTypeAdapter {
    /**
     * Null until setOnPlayOptionListener is called. It is also public, so callers can assign or
     * read it directly.
     */
    public PlayOptionListener listener;

    /**
     * Registers one view-model class against four binders, so a type selector is needed to pick
     * the binder for each item.
     */
    public PlayOptionAdapter() {

        // Picks the item binder by the option type
        registerMulti(SetPlayOptionOneVm.class).to(
                new PlayOptionOneItem(),
                new PlayOptionTwoItem(),
                new PlayOptionThreeItem(),
                new PlayOptionFiveItem()).withSelector(new ItemTypeSelector<SetPlayOptionOneVm>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<SetPlayOptionOneVm, ?>> select(int i, @NonNull SetPlayOptionOneVm itemVo) {
                if (TextUtils.equals("acoustics", itemVo.getType())) {
                    return PlayOptionThreeItem.class;
                }
                if (TextUtils.equals("play_in_the_background", itemVo.getType())){
                    return PlayOptionTwoItem.class;
                }
                if (TextUtils.equals("acoustics", itemVo.getType())) {
                    return PlayOptionThreeItem.class;
                }
                if (TextUtils.equals("lyrics_screensaver", itemVo.getType())) {
                    return PlayOptionTwoItem.class;
                }
                if (TextUtils.equals("cache", itemVo.getType())) {
                    return PlayOptionOneItem.class;
                }
                if (TextUtils.equals("player_set", itemVo.getType())) {
                    return PlayOptionOneItem.class;
                }
                if (TextUtils.equals("video_player_set", itemVo.getType())){
                    return  PlayOptionOneItem.class;
                }
                if (TextUtils.equals("vipers", itemVo.getType())) {
                    return PlayOptionFiveItem.class;
                }
                if (TextUtils.equals("wave", itemVo.getType())) {
                    return PlayOptionTwoItem.class;
                }
                if (TextUtils.equals("ktv_record", itemVo.getType())) {
                    return PlayOptionTwoItem.class;
                }
                // Any type not matched above, including a null type, throws here. For example,
                // "eq" fails every check and raises a NullPointerException carrying the adapter's
                // message, so only "mv" reaches the final return.
                if (!TextUtils.equals("mv", itemVo.getType())) {
                    throw new NullPointerException("PlayOptionAdapter 设置的数据类型不正确");
                }
                return PlayOptionTwoItem.class;
            }
        });
    }

    public void setOnPlayOptionListener(PlayOptionListener listener) {
        this.listener = listener;
    }

    public PlayOptionListener getOnPlayOptionListener() {
        return listener;
    }

    /**
     * Callbacks for a change to the option set and for a choice inside one option row. The choice
     * carries an index, the adapter position and the row's view model.
     */
    public static interface PlayOptionListener {
        void onOptionsChanged();

        void onOptionSelected(int index, int position, SetPlayOptionOneVm vo);
    }
}
