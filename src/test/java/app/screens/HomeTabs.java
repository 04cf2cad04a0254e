package app.screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The main screen opened on one menu tab (music://main?tab_id=), what it shows, and the remote's OK key on a tile. */
public final class HomeTabs {

    private HomeTabs() {
    }

    /** MainActivityV2 on the tab of this menu type (a TV-sized screen), once the tab shows each text; fails if it does not. */
    public static MainActivityV2 open(int tabId, String... shown) {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class).putExtra("tab_id", String.valueOf(tabId));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
        BackendCase.await("tab " + tabId + " shows " + java.util.Arrays.toString(shown) + ", not " + texts(main),
                () -> texts(main).containsAll(java.util.Arrays.asList(shown)));
        return main;
    }

    /** The texts of the visible text views on the screen, in layout order. */
    public static List<String> texts(MainActivityV2 main) {
        List<String> out = new ArrayList<>();
        collect(main.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The tile whose adapter item matches, from the lists on the screen. */
    public static View tile(MainActivityV2 main, Predicate<Object> item) {
        View[] found = new View[1];
        BackendCase.await("tile", () -> (found[0] = find(main.getWindow().getDecorView(), item)) != null);
        return found[0];
    }

    private static View find(View view, Predicate<Object> item) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.dalsaria.dbadapter.adapter.MultiTypeAdapter) {
            RecyclerView list = (RecyclerView) view;
            List<?> items = ((com.dalsaria.dbadapter.adapter.MultiTypeAdapter) list.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (item.test(items.get(i)) && holder != null) return holder.itemView;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), item);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** An adapter item with this title (getTitle()). */
    public static Predicate<Object> titled(String title) {
        return item -> {
            try {
                return title.equals(item.getClass().getMethod("getTitle").invoke(item));
            } catch (ReflectiveOperationException e) {
                return false;
            }
        };
    }

    /** The remote's OK key on a view; answers the screen it opened. */
    public static Intent ok(MainActivityV2 main, View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.requestFocus();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) { // as the window hands a key to the focused view
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER);
            if (!view.dispatchKeyEventPreIme(key)) main.dispatchKeyEvent(key);
        }
        Intent[] next = new Intent[1];
        BackendCase.await("a screen opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }
}
