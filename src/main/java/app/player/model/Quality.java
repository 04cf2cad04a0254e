/*
 * Lists stream quality levels, each with an integer code, and converts between codes, constants,
 * short names and Chinese labels.
 */
package app.player.model;

public enum Quality {
    UNKNOWN(-1),
    LE(0),
    SD(1),
    HD(2),
    SQ(3),
    RQ(4);

    /**
     * Public and mutable on a shared enum constant, so setValue changes the code for every user of
     * that constant; fromValue ignores it and maps fixed numbers.
     */
    public int value;

    Quality(int value) {
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // UNKNOWN has no case of its own and prints as "LE".
        switch (this) {
            case LE:
                return "LE";
            case SD:
                return "SD";
            case HD:
                return "HD";
            case SQ:
                return "SQ";
            case RQ:
                return "RQ";
            default:
                return "LE";
        }
    }

    /**
     * Maps the fixed codes 0 to 4; any other number, including -1, gives UNKNOWN.
     */
    public static Quality fromValue(int value) {
        switch (value) {
            case 0:
                return Quality.LE;
            case 1:
                return Quality.SD;
            case 2:
                return Quality.HD;
            case 3:
                return Quality.SQ;
            case 4:
                return Quality.RQ;
        }
        return Quality.UNKNOWN;
    }

    /**
     * UNKNOWN gets no label and returns null.
     */
    public String getLabel() {
        String desp = null;
        switch (this) {
            case LE:
                desp = "流畅";
                break;
            case SD:
                desp = "标清";
                break;
            case HD:
                desp = "高清";
                break;
            case SQ:
                desp = "超清";
                break;
            case RQ:
                desp = "蓝光";
                break;
            default:
        }
        return desp;
    }
}
