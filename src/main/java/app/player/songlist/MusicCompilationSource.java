/*
 * A song source for a compilation identified by groupId and source. getTitle joins the two with a
 * fixed delimiter, and setKeyword splits that string back into the fields. restoreState reads the
 * same pair from a Bundle, and paging is inherited unchanged from SongProviderBase.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.paging.ObjectListener;
import app.paging.PageListener;

/**
 *　音乐合辑
 */
public class MusicCompilationSource extends SongProviderBase<SongBean> {

    public String groupId;
    public String source;

    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_SOURCE = "source";

    @Override
    public String getTitle() {
        return groupId + "&&&&&&&&&&&&&&&&&&&&&" + source;
    }

    @Override
    public String id() {
        return groupId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // For example "g1" + delimiter + "web" sets both fields. With no delimiter only groupId is
        // set, then split[1] throws and is swallowed. An empty source also drops out, because
        // split removes trailing empty strings.
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        try {
            groupId = split[0];
            source = split[1];
        } catch (Exception ignore) {

        }
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);

        // Bundle.getString gives null for a missing key, so absent values overwrite the fields
        // with null.
        groupId = state.getString(KEY_GROUP_ID);
        source = state.getString(KEY_SOURCE);
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener callback) {
        super.loadWithCallback(listener, callback);
    }

    @Override
    public String getSubtitle() {
        return "音乐合辑";
    }

    @Override
    public int type() {
        return 67;
    }

}
