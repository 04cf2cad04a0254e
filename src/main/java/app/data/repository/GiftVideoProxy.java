/*
 * Forwards each GiftVideoBaseDao call to a wrapped DAO that may be null. With no DAO, insert and
 * update do nothing and getById returns null, so callers must handle a null result.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import app.db.gift.GiftVideoBaseDao;

public class GiftVideoProxy implements GiftVideoListener {

    public GiftVideoBaseDao listener;

    public GiftVideoProxy(GiftVideoBaseDao listener) {
        this.listener = listener;
    }

    @Override
    public void insert(GiftVideoInfo info) {
        if (listener != null) {
            listener.insert(info);
        }
    }

    @Override
    public void update(GiftVideoInfo info) {
        if (listener != null) {
            listener.update(info);
        }
    }

    @Override
    public GiftVideoInfo getById(int id) {
        if (listener != null) {
            return listener.getById(id);
        }
        return null;
    }
}
