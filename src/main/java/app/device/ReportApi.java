/*
 * Declares the reporting calls that DbccReporter implements. They cover tab, search and library
 * clicks carrying tab, model, category and content fields, detail-page events chosen by an int
 * type, a dialog event with its own operative type, an init event built on a caller map, and three
 * key/value calls. DbccReporter sends int positions as one-based strings, while
 * reportSongListDetailByAccompany takes its row as a ready String.
 */
package app.device;

import java.util.HashMap;

public interface ReportApi {


    /*************数据上报*********************/

    /**
     * 数据统计请求
     *
     * @param operativeType 上报的事件类型
     */
    void reportDialog(String function, String contentType, String operativeType);

    /**
     * The implementation adds keys to this map and rewrites its null values, so the caller's map
     * is changed after the call.
     */
    void reportInit(HashMap<String, String> map);

    void reportNavByCommon(String tab_id, String tab_name, String model_id, String model_name, String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportNavByCategory(String tab_id, String tab_name, String category_id, String category_name, String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportNavByMine(String tab_id, String tab_name, String content_name);

    /**
     * The argument becomes tab_name in DbccReporter and selects player or search tracking.
     */
    void reportNavBySearchOrFloat(String msg);

    void reportSearchByRecommend(String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportSearchByResult(String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportAccLibraryFunction(String function);

    void reportSearchByKeyWords(String model_id, String model_name, String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportAccLibraryDetail(String collect, String model_id, String model_name, String content_id, String content_type, String content_name, int content_row, int content_column);

    void reportSongListDetail(int label_type, String function);

    void reportSongListDetailBySong(int label_type, String function, String content_id, String content_type, String content_name, int content_row);

    void reportSongListDetailBySongBySinger(String function, String content_id, String content_type, String content_name, int content_row, int content_column);

    /**
     * contentRow is sent exactly as given, with no index shift.
     */
    void reportSongListDetailByAccompany(String function, String content_id, String content_type, String content_name, String contentRow);

    void reportInfo(String s, String s1);

    void reportEvent(String s, String s1);

    void reportCustom(String s, String s1);

}
