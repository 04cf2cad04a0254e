/*
 * Maps numeric category ids to the string keys for those categories, and keeps three of the keys
 * as shared constants.
 */
package app.ui.util;

public class CategoryNames {
    public static final String SQUARE = "square";
    public static final String FEATURED = "featured";
    public static final String VARIETY_SHOW = "varietyshow";

    public CategoryNames() {
    }

    /**
     * Ids 1 to 14 and 16 to 18 have fixed keys. Id 15 and every other id fall through to the
     * decimal string of the id, so 15 gives "15" and -3 gives "-3". The literals for 2, 9 and 11
     * equal FEATURED, SQUARE and VARIETY_SHOW.
     */
    public static String categoryName(int id) {
        switch (id) {
            case 1:
                return "my";
            case 2:
                return "featured";
            case 3:
                return "rank_list";
            case 4:
                return "radio";
            case 5:
                return "singer";
            case 6:
                return "empty";
            case 7:
                return "find";
            case 8:
                return "song_list";
            case 9:
                return "square";
            case 10:
                return "library";
            case 11:
                return "varietyshow";
            case 12:
                return "children";
            case 13:
                return "mv";
            case 14:
                return "ktv";
            case 16:
                return "VIP";
            case 17:
                return "set";
            case 18:
                return "ktv_singer";
            default:
                return String.valueOf(id);
        }
    }
}
