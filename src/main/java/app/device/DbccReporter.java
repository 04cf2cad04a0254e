/*
 * Builds analytics click events for navigation, search, the accompaniment library, detail pages
 * and dialogs, and sends them as JSON. Each report method fills a fresh HashMap with a function, a
 * model and content fields, then turns null values into "", and logs the map through XLog. Only
 * when the static reportEnabled flag is true does it wrap the map with Event.createMessageList,
 * serialize the Message with the plain Gson, and hand the JSON to the user store's report call
 * keyed by the model name. Several navigation and search methods then also call EventTracker
 * whatever the flag says. reportInit sends without checking the flag.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.base.play.MusicDataSource;
import com.dalsaria.dbmusic.model.bean.report.Event;
import com.dalsaria.dbmusic.model.bean.report.Message;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.cache.GsonHolder;
import app.core.AppCore;
import app.util.ConfigManager;

/**
 * Implements every ReportApi call; the last three skip the map and JSON path and only forward
 * their pair to EventTracker.
 */
public class DbccReporter implements ReportApi {

    public static final String BASE_URL = "http://stats.example/util-servlet/clientservice";
    public static final String TOPIC = "topic";
    public static final String MESSAGE_KEY = "message";
    public static final String CHARSET = "UTF_8";

    public static final String TAG = "dbcc";

    /**
     * Switch for the remote send in every map-building method except reportInit. It starts false,
     * so until some caller sets it, those methods still log, and some still track locally, but
     * nothing reaches the user store.
     */
    public static boolean reportEnabled = false;

    /**
     * Returns the holder's instance. The JVM builds it once, when InstanceHolder is first
     * initialized, so concurrent first calls get the same object.
     */
    public static DbccReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Rewrites each entry whose value TextUtils.isEmpty accepts (null or "") to "", so the logged
     * and sent map never carries null for a key that was put. For example, {tab_id=null,
     * tab_name=Home} becomes {tab_id=, tab_name=Home}. Changing values through Map.Entry.setValue
     * during iteration leaves the keys alone, so the loop does not hit a
     * ConcurrentModificationException.
     */
    private static void fillEmptyValues(@NonNull final HashMap<String, String> map) {
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (TextUtils.isEmpty(entry.getValue())) {
                entry.setValue("");
            }
        }
    }

    /**
     * INSTANCE is created when this class is first initialized, which is on the first getInstance
     * call unless other code reads the public field directly.
     */
    public static class InstanceHolder {
        public static final DbccReporter INSTANCE = new DbccReporter();

        public static @NonNull DbccReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Builds one key:value line per entry, in HashMap iteration order rather than insertion order,
     * after the tag and " extra:". For {model=dbcc_dialog} tagged reportDialog, the logged text is
     * "reportDialog extra:model:dbcc_dialog" followed by a newline. It runs for every report
     * whether or not sending is enabled.
     */
    private void logReport(String msg, HashMap<String, String> extras) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = extras.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\n");
        }
        XLog.e(msg + " extra:" + sb.toString());
    }

    /**
     * Mutates the caller's map in place: function, model and init_ispause overwrite any entries
     * with those keys, and nulls become "", so the caller sees these changes afterwards.
     * init_ispause is "1" when ConfigManager reports a paused init and "2" otherwise. The send
     * happens regardless of reportEnabled, with "" as the operative type. A null map fails at the
     * first put.
     */
    @Override
    public void reportInit(@NonNull HashMap<String, String> map) {
        Message msg = Message.obtain();
        map.put("function", "init");
        map.put("model", "dbcc_init");
        map.put("init_ispause", ConfigManager.isInitPaused() ? "1" : "2");
        fillEmptyValues(map);
        logReport("reportInit", map);
        msg.setList(Event.createMessageList("", map));
        Gson gson = GsonHolder.getPlainGson();
        String json = gson.toJson(msg);
        AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_init", json);
    }

    /**
     * Reports a tab click from the personal area under dbcc_nav, carrying only the tab fields and
     * a content name.
     */
    @Override
    public void reportNavByMine(String tab_id, String tab_name, String content_name) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "tab");
        extras.put("model", "dbcc_nav");
        extras.put("tab_id", tab_id);
        extras.put("tab_name", tab_name);
        extras.put("content_name", content_name);

        fillEmptyValues(extras);
        logReport("reportNavByMine", extras);

        // Gates only the remote send. The map is already built and logged, and the EventTracker
        // call below runs either way.
        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_nav", json);
        }

        EventTracker.trackMineNav(content_name);
    }

    /**
     * Navigation click on a content grid. The sent position is one-based, while the tracker
     * receives the raw values.
     */
    @Override
    public void reportNavByCommon(String tab_id, String tab_name, String model_id,
                                  String model_name, String content_id, String content_type,
                                  String content_name, int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "tab");
        extras.put("model", "dbcc_nav");
        extras.put("tab_id", tab_id);
        extras.put("tab_name", tab_name);
        extras.put("model_id", model_id);
        extras.put("model_name", model_name);
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        // The +1 turns zero-based indices into one-based strings: content_row 0 and content_column
        // 2 are sent as "1" and "3". The EventTracker calls below still get 0 and 2.
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportNavByCommon", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_nav", json);
        }

        // tab_id must be a decimal integer string. It is parsed after the send, so a null, empty
        // or non-numeric id throws NumberFormatException only after the event was logged and
        // possibly reported. Ids 2, 3, 13 and 14 each pick one tracker, and any other id tracks
        // nothing.
        switch (Integer.parseInt(tab_id)) {
            case 2:
                EventTracker.trackFeaturedNav(content_row, content_column);
                break;
            case 3:
                EventTracker.trackChartsNav(content_row, content_column);
                break;
            case 13:
                EventTracker.trackMvNav(content_row, content_column);
                break;
            case 14:
                EventTracker.trackKtvNav(content_row, content_column);
                break;
        }
    }

    /**
     * Same shape as reportNavByCommon, but it carries category_id and category_name in place of
     * the model fields, and a null content_id is mapped to "" explicitly.
     */
    @Override
    public void reportNavByCategory(String tab_id, String tab_name, String category_id,
                                    String category_name, String content_id, String content_type,
                                    String content_name, int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "tab");
        extras.put("model", "dbcc_nav");
        extras.put("tab_id", tab_id);
        extras.put("tab_name", tab_name);
        extras.put("category_id", category_id);
        extras.put("category_name", category_name);
        extras.put("content_id", content_id == null ? "" : content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportNavByCategory", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_nav", json);
        }

        // Same parse rule as in reportNavByCommon. Here only ids 2, 4, 5 and 9 are tracked. Only
        // id 2 passes the grid position; ids 4 and 5 pass content_name, and id 9 passes
        // category_name.
        switch (Integer.parseInt(tab_id)) {
            case 2:
                EventTracker.trackFeaturedNav(content_row, content_column);
                break;
            case 4:
                EventTracker.trackRadioNav(content_name);
                break;
            case 5:
                EventTracker.trackSingerNav(content_name);
                break;
            case 9:
                EventTracker.trackSonglistNav(category_name);
                break;

        }
    }

    /**
     * Sends a tab click with tab_id and content_name forced to "", so the remote event is told
     * apart only by tab_name.
     */
    @Override
    public void reportNavBySearchOrFloat(String tab_name) {
        Message message = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "tab");
        extras.put("model", "dbcc_nav");
        extras.put("tab_id", "");
        extras.put("tab_name", tab_name);
        extras.put("content_name", "");

        fillEmptyValues(extras);
        logReport("reportNavBySearchOrFloat", extras);

        if (reportEnabled) {
            message.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(message);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_nav", json);
        }

        // Local tracking matches only the exact, case-sensitive names player and search. Calling
        // equals on the literal means a null tab_name just tracks nothing.
        if ("player".equals(tab_name)) {
            EventTracker.trackPlayerNav();
        } else if ("search".equals(tab_name)) {
            EventTracker.trackSearchNav();
        }
    }

    /**
     * Recommendation click on the search page, sent as function rec under dbcc_search. Positions
     * are sent one-based, and trackSearchRecommend receives the zero-based values.
     */
    @Override
    public void reportSearchByRecommend(String content_id, String content_type, String content_name,
                                        int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "rec");
        extras.put("model", "dbcc_search");
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportSearchByRecommend", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_search", json);
        }

        EventTracker.trackSearchRecommend(content_row, content_column);
    }

    /**
     * Same fields and model as reportSearchByRecommend but with function result, and no
     * EventTracker call follows.
     */
    @Override
    public void reportSearchByResult(String content_id, String content_type, String content_name,
                                     int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "result");
        extras.put("model", "dbcc_search");
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportSearchByResult", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_search", json);
        }
    }

    /**
     * Carries only the caller's function under dbcc_acc_library. Its log tag is the same one
     * reportAccLibraryDetail uses, so log lines from the two differ only in their extras.
     */
    @Override
    public void reportAccLibraryFunction(String function) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", function);
        extras.put("model", "dbcc_acc_library");

        fillEmptyValues(extras);
        logReport("reportAccLibrary", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_acc_library", json);
        }
    }

    /**
     * Keyword search click: the search content fields plus model_id and model_name, sent under
     * dbcc_search with function keywords and no local tracking.
     */
    @Override
    public void reportSearchByKeyWords(String model_id, String model_name,
                                       String content_id, String content_type,
                                       String content_name, int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", "keywords");
        extras.put("model", "dbcc_search");
        extras.put("model_id", model_id);
        extras.put("model_name", model_name);
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportSearchByKeyWords", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_search", json);
        }
    }

    /**
     * Library item click whose function is chosen by the caller. content_id null is set to ""
     * before the generic pass, and the grid position is sent one-based.
     */
    @Override
    public void reportAccLibraryDetail(String function, String model_id, String model_name,
                                       String content_id, String content_type,
                                       String content_name, int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", function);
        extras.put("model", "dbcc_acc_library");
        extras.put("model_id", model_id);
        extras.put("model_name", model_name);
        extras.put("content_id", content_id == null ? "" : content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportAccLibrary", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report("dbcc_acc_library", json);
        }
    }

    /**
     * Picks the model from type: MusicDataSource.KEY_TYPE_SINGER gives dbcc_singer_detail,
     * KEY_TYPE_LEADER_BOARD gives dbcc_charts_detail, and any other value keeps
     * dbcc_songlist_detail. The chosen model is both the model entry and the report key. The log
     * tag is the one reportSongListDetailBySong also uses.
     */
    @Override
    public void reportSongListDetail(int type, String function) {
        // 60: 歌手详情, 2: 排行榜详情, 其余为歌单详情
        String model = "dbcc_songlist_detail";
        if (type == MusicDataSource.KEY_TYPE_SINGER) {
            model = "dbcc_singer_detail";
        } else if (type == MusicDataSource.KEY_TYPE_LEADER_BOARD) {
            model = "dbcc_charts_detail";
        }

        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", function);
        extras.put("model", model);

        fillEmptyValues(extras);
        logReport("reportSongListDetailBySong", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report(model, json);
        }
    }

    /**
     * Same model choice as reportSongListDetail plus content fields. Only a row is taken and sent
     * one-based; no content_column key is added.
     */
    @Override
    public void reportSongListDetailBySong(int type, String function, String content_id,
                                           String content_type, String content_name,
                                           int content_row) {
        // 60: 歌手详情, 2: 排行榜详情, 其余为歌单详情
        String model = "dbcc_songlist_detail";
        if (type == MusicDataSource.KEY_TYPE_SINGER) {
            model = "dbcc_singer_detail";
        } else if (type == MusicDataSource.KEY_TYPE_LEADER_BOARD) {
            model = "dbcc_charts_detail";
        }

        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();

        extras.put("function", function);
        extras.put("model", model);
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));

        fillEmptyValues(extras);
        logReport("reportSongListDetailBySong", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report(model, json);
        }
    }

    /**
     * Model is fixed to dbcc_singer_detail with no type argument. Row and column are both sent
     * one-based.
     */
    @Override
    public void reportSongListDetailBySongBySinger(String function, String content_id,
                                                   String content_type, String content_name,
                                                   int content_row, int content_column) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();
        String model = "dbcc_singer_detail";


        extras.put("function", function);
        extras.put("model", model);
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", String.valueOf(content_row + 1));
        extras.put("content_column", String.valueOf(content_column + 1));

        fillEmptyValues(extras);
        logReport("reportSongListDetailBySongBySinger", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report(model, json);
        }
    }

    /**
     * Takes content_row as a String and puts it unchanged, so no +1 is applied and the row is sent
     * in whatever base the caller used. A null row becomes "" through fillEmptyValues.
     */
    @Override
    public void reportSongListDetailByAccompany(String function, String content_id,
                                                String content_type, String content_name,
                                                String content_row) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();
        String model = "dbcc_acc_detail";

        extras.put("function", function);
        extras.put("model", model);
        extras.put("content_id", content_id);
        extras.put("content_type", content_type);
        extras.put("content_name", content_name);
        extras.put("content_row", content_row);

        fillEmptyValues(extras);
        logReport("reportSongListDetailByAccompany", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList("click", extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report(model, json);
        }
    }

    /**
     * Unlike the fixed click of the other senders, the operative type comes from the caller, and
     * it goes to Event.createMessageList rather than into the extras. Only function, model and
     * content_type are sent.
     */
    @Override
    public void reportDialog(String function, String content_type, String operative_type) {
        Message msg = Message.obtain();
        HashMap<String, String> extras = new HashMap<>();
        String model = "dbcc_dialog";

        extras.put("function", function);
        extras.put("model", model);
        extras.put("content_type", content_type);

        fillEmptyValues(extras);
        logReport("reportDialog", extras);

        if (reportEnabled) {
            msg.setList(Event.createMessageList(operative_type, extras));
            Gson gson = GsonHolder.getPlainGson();
            String json = gson.toJson(msg);
            AppCore.getInstance().getDownloadStore().getUserStore().report(model, json);
        }
    }

    /**
     * Skips logging, the reportEnabled check and the JSON send; the pair goes straight to
     * EventTracker.trackMusicPlayer.
     */
    @Override
    public void reportInfo(String key, String val) {
        EventTracker.trackMusicPlayer(key, val);
    }

    /**
     * Forwards key and val to EventTracker.trackAccPlayer, with no logging, flag check or JSON
     * send.
     */
    @Override
    public void reportEvent(String key, String val) {
        EventTracker.trackAccPlayer(key, val);
    }

    /**
     * Forwards key and val to EventTracker.trackVideoPlayer, with no logging, flag check or JSON
     * send.
     */
    @Override
    public void reportCustom(String key, String val) {
        EventTracker.trackVideoPlayer(key, val);
    }
}
