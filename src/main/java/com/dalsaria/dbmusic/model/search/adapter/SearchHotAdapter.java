/*
 * Extends the multi-type adapter with one settable string that the hot search page uses to tag
 * each of its two lists.
 */
package com.dalsaria.dbmusic.model.search.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

public class SearchHotAdapter extends MultiTypeAdapter {
    public String fragmentFun;

    public void setFragmentFun(String fragmentFun) {
        this.fragmentFun = fragmentFun;
    }

    public String getFragmentFun() {
        return fragmentFun;
    }
}
