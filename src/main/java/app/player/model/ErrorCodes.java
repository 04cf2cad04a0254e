/*
 * Holds numeric result codes and checks on them; apart from the fixed codes, most checks look only
 * at the last two decimal digits of a code.
 */
package app.player.model;

public class ErrorCodes {
    public static final int ERR_SUCCESS_HIGH = 300;
    public static final int ERR_SUCCESS = 200;
    public static final int ERR_SUCCESS_LOW = 100;
    @Deprecated
    public static final int ERR_OLD_FLAG = 1;
    @Deprecated
    public static final int ERR_OLD_ZERO = 0;
    public static final int ERR_FAIL = -100;
    public static final int ERR_FAIL_NET = -200;
    public static final int ERR_FAIL_IO = -300;
    public static final int STATE_A = 2;
    public static final int STATE_B = 3;

    /**
     * 300、200，或非整百且末两位为 3、5 的码返回 true
     */
    public static boolean isSuccessCode(int code) {
        if (code == ERR_SUCCESS_HIGH || code == ERR_SUCCESS) {
            return true;
        }
        // Multiples of 100, including 0 and negatives such as -100, have remainder 0 and are
        // rejected here.
        if (code % 100 == 0) {
            return false;
        }
        // Adding 1000 keeps the remainder non-negative for codes down to -1000: for -197, (-197 +
        // 1000) % 100 = 3, so -197 counts as success.
        int suffix = (code + 1000) % 100;
        return suffix == 3 || suffix == 5;
    }

    /**
     * 300，或非整百、非 1/0 且末两位为 2、5 的码返回 true
     */
    public static boolean isRetryableCode(int code) {
        if (code == ERR_SUCCESS_HIGH) {
            return true;
        }
        // Codes 1 and 0 are excluded; 0 is already caught by the multiple-of-100 test.
        if (code % 100 == 0 || code == ERR_OLD_FLAG || code == ERR_OLD_ZERO) {
            return false;
        }
        int suffix = (code + 1000) % 100;
        return suffix == 2 || suffix == 5;
    }

    /**
     * 不满足 isSuccessCode 时返回 code + 3，否则原样返回
     */
    public static int adjustForSuccess(int code) {
        // Example: 100 is a multiple of 100 and fails isSuccessCode, so it becomes 103, which then
        // passes.
        return isSuccessCode(code) ? code : code + 3;
    }

    /**
     * 不满足 isRetryableCode 时返回 code + 2，否则原样返回
     */
    public static int adjustForRetry(int code) {
        // Example: 7 fails isRetryableCode and becomes 9; 100 becomes 102, which isRetryableCode
        // accepts.
        return isRetryableCode(code) ? code : code + 2;
    }

    /**
     * 是否不大于 -195
     */
    public static boolean isFatalCode(int code) {
        // Example: ERR_FAIL_NET (-200) and ERR_FAIL_IO (-300) qualify; ERR_FAIL (-100) does not.
        return code <= -195;
    }
}
