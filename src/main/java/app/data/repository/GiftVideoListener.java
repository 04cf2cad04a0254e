/*
 * Declares no members of its own; it is GiftVideoBaseDao under another type.
 */
package app.data.repository;

import app.db.gift.GiftVideoBaseDao;

public interface GiftVideoListener extends GiftVideoBaseDao {

}
