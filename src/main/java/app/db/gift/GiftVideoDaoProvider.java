/*
 * Exposes the Room gift video DAO, not just its base interface.
 */
package app.db.gift;

public interface GiftVideoDaoProvider {
    GiftVideoDao getGiftVideoDao();
}
