/*
 * Maps the category store contract onto PlaylistCategoryOperations. The read names do not match
 * the queries behind them: getFeatured returns every row, getAll returns special categories,
 * getHotList returns non-default ones and getNewList returns default ones.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.cache.GsonHolder;
import app.db.dao.PlaylistCategoryOperations;

public class PlaylistCategoryStoreImpl implements PlaylistCategoryStore {

    public PlaylistCategoryOperations store;

    public PlaylistCategoryStoreImpl(PlaylistCategoryOperations store) {
        this.store = store;
    }


    @Override
    public void clear() {
        store.deleteAll();
    }

    @Override
    public void setAll(List<PlaylistCategoryBean> all) {
        store.insertAll(all);
    }

    @Override
    public List<PlaylistCategoryBean> getFeatured() {
        return store.getAll();
    }

    @Override
    public List<PlaylistCategoryBean> getHotList() {
        return store.getNonDefaultCategories();
    }

    @Override
    public List<PlaylistCategoryBean> getNewList() {
        return store.getDefaultCategories();
    }

    @Override
    public void saveFromJson(String json) {
        // Parsing comes before clear, so a JSON error thrown by Gson leaves the stored rows
        // untouched. After a successful parse, the old rows are deleted and the new list is
        // inserted.
        List<PlaylistCategoryBean> modelList = GsonHolder.getAdapterGson().fromJson(json, new TypeToken<List<PlaylistCategoryBean>>() {
        }.getType());
        clear();
        setAll(modelList);
    }

    @Override
    public List<PlaylistCategoryBean> getAll() {
        return store.getSpecialCategories();
    }

    @Override
    public void setFeatured(List<PlaylistCategoryBean> items) {
        // Replaces the whole set: every row is deleted, then the items are inserted.
        clear();
        setAll(items);
    }

    @Override
    public void addAll(List<PlaylistCategoryBean> items) {
        // Inserts the given items; nothing is deleted.
        store.insertAll(items);
    }
}
