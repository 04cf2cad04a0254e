package app.storage.dao;

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.List;

/**
 * Update and delete match rows on accId and userId together, not on accId alone.
 */
public interface FavAccInfoDao {

    void updateFavorite(FavAccInfo favorite);

    void insertFavorite(FavAccInfo favorite);

    void deleteFavorite(FavAccInfo favorite);

    void deleteAllFavorites();

    List<FavAccInfo> getAllFavorites();

    FavAccInfo getFirstFavorite();

    List<FavAccInfo> getAllByUserId(String userId);

    FavAccInfo findByAccId(String accId);

    FavAccInfo findByUserAndAccId(String userId, String accId);
}
