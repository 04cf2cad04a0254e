/*
 * Lists the playlist category storage calls that DatabaseProvider hands out, so callers depend on
 * these methods rather than on a Room type.
 */
package app.db.dao;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface PlaylistCategoryOperations {

    void insertAll(List<PlaylistCategoryBean> categoryBeans);

    List<PlaylistCategoryBean> getAll();

    List<PlaylistCategoryBean> getNonDefaultCategories();

    List<PlaylistCategoryBean> getDefaultCategories();

    List<PlaylistCategoryBean> getSpecialCategories();

    void deleteAll();

    void delete(PlaylistCategoryBean... categoryBeans);
}
