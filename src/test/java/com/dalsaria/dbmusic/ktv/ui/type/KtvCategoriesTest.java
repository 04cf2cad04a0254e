package com.dalsaria.dbmusic.ktv.ui.type;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.ktv.ui.type.ui.KtvTypeActivity;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screens.BackendCase;

/**
 * KTV categories: music://ktv-type shows the category groups of /v5/ktvCategory/getKtvCategory; OK on a
 * category opens its song list (music://ktv-list type 106), titled with the category's name, which shows that
 * category's accompaniments from the data and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvCategoriesTest extends BackendCase {

    @Test
    public void okOnACategoryListsItsOwnAccompaniments() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        KtvTypeActivity types = Robolectric.buildActivity(KtvTypeActivity.class).setup().get();
        List<String> oldHits = listed(texts(open(types, "Old Hits"), "Old Hits", "Morning Rain", "Slow River", "Quiet Hill"));
        assertFalse(oldHits.toString(), oldHits.contains("Blue Window"));
        // the list's rows only: a KTV song an earlier screen played may show beside them
        List<String> duets = listed(texts(open(types, "Duets"), "Duets", "Blue Window", "City Lights", "Red Kite"));
        assertFalse(duets.toString(), duets.contains("Morning Rain"));
    }

    /** OK on the category tile of this name; answers the list screen it opened. */
    private static Activity open(KtvTypeActivity types, String name) throws ClassNotFoundException {
        View[] tile = new View[1];
        await("tile " + name, () -> (tile[0] = find(types.getWindow().getDecorView(), name)) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tile[0].requestFocus();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER);
            if (!tile[0].dispatchKeyEventPreIme(key)) types.dispatchKeyEvent(key);
        }
        Intent[] next = new Intent[1];
        await("list opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(types).getNextStartedActivity()) != null);
        assertTrue(String.valueOf(next[0]), next[0].getComponent() != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** The texts the list page's song list shows. */
    private static List<String> listed(Activity screen) {
        List<String> out = new ArrayList<>();
        rows(screen.findViewById(com.dalsaria.dbmusic.ktv.R.id.activity_ktv_list_content), out);
        return out;
    }

    private static void rows(View view, List<String> out) {
        if (view instanceof RecyclerView) collect(view, out);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), out);
    }

    /** The screen, once it shows each of these texts. */
    private static Activity texts(Activity screen, String... shown) {
        List<String> out = new ArrayList<>();
        await("shows " + Arrays.toString(shown) + ", not " + out, () -> {
            out.clear();
            collect(screen.getWindow().getDecorView(), out);
            return out.containsAll(Arrays.asList(shown));
        });
        return screen;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(View view, String name) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MultiTypeAdapter) {
            RecyclerView list = (RecyclerView) view;
            List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (items.get(i) instanceof KtvCatrgoryBean && name.equals(((KtvCatrgoryBean) items.get(i)).getName()) && holder != null) {
                    return holder.itemView;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), name);
                if (v != null) return v;
            }
        }
        return null;
    }
}
