/*
 * A stateless singleton BiFunction that passes two lists to MusicPlayPresenter.mergeLists.
 */
package app.play.callback;

import com.dalsaria.dbmusic.model.play.ui.MusicPlayPresenter;

import java.util.List;

import io.reactivex.functions.BiFunction;

public final class ListMerger implements BiFunction {
    public static final ListMerger INSTANCE;

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        List list = (List) first;
        // The first list is returned as the same instance, not as a new list.
        MusicPlayPresenter.mergeLists(list, (List) second);
        return list;
    }

    private ListMerger() {}

    static {
        INSTANCE = new ListMerger();
    }
}
