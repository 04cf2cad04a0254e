/*
 * Contract for stored playlist categories: replacing the whole set, appending, loading from JSON,
 * and several filtered read lists.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface PlaylistCategoryStore {

    void clear();

    void setAll(List<PlaylistCategoryBean> all);

    List<PlaylistCategoryBean> getFeatured();

    List<PlaylistCategoryBean> getHotList();

    List<PlaylistCategoryBean> getNewList();

    void saveFromJson(String json);

    List<PlaylistCategoryBean> getAll();

    void setFeatured(List<PlaylistCategoryBean> items);

    void addAll(List<PlaylistCategoryBean> items);

}
