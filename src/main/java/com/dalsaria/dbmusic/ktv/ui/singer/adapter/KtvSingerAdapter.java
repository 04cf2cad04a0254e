/*
 * Multi-type adapter that binds SingerBean items through a SingerItem, which is built from vid and
 * an optional callback. It also carries a selected index, category name, search keyword and title
 * for its callers; nothing in this class reads them for binding.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.ktv.singer.item.SingerItem;
import app.util.call.ParamAction;

public class KtvSingerAdapter extends MultiTypeAdapter {

    public int selectedIndex;
    public String categoryName;
    public String searchKeyword;
    public String title;

    /**
     * Registers the item with a null callback.
     */
    public KtvSingerAdapter(String vid) {
        this(vid, null);
    }

    public KtvSingerAdapter(String vid, ParamAction<Integer> paramAction) {
        register(SingerBean.class, new SingerItem(vid, paramAction));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
