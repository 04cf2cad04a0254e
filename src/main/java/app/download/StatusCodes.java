/*
 * Names the numeric status and error codes as int constants: 0 to 24, 100 to 137, 141, 142, and
 * 200 to 202. The values used by DownloadResult.errorCodeOf are 1, 2, 3 and 16. isRetryable picks
 * out the codes for which a request may be tried again. Because the constants are compile-time
 * ints, they can appear directly as switch cases.
 */
package app.download;

public class StatusCodes {


    public static final int CODE_0 = 0;

    // 解析地址失败
    public static final int CODE_1 = 1;

    // 打开连接失败
    public static final int CODE_2 = 2;

    // get normal error
    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    public static final int CODE_6 = 6;

    public static final int CODE_7 = 7;

    public static final int CODE_8 = 8;

    public static final int CODE_9 = 9;

    public static final int CODE_10 = 10;

    public static final int CODE_11 = 11;

    public static final int CODE_12 = 12;

    public static final int CODE_13 = 13;

    public static final int CODE_14 = 14;

    public static final int CODE_15 = 15;

    // ssl failed
    public static final int CODE_16 = 16;

    public static final int CODE_17 = 17;

    public static final int CODE_18 = 18;

    public static final int CODE_19 = 19;

    public static final int CODE_20 = 20;

    public static final int CODE_21 = 21;

    public static final int CODE_22 = 22;

    public static final int CODE_23 = 23;

    public static final int CODE_24 = 24;

    /**
     * Numbering jumps from 24 to 100 and skips 138 to 140, so a code's number says nothing about
     * its neighbours.
     */
    public static final int CODE_100 = 100;

    public static final int CODE_101 = 101;

    public static final int CODE_102 = 102;


    public static final int CODE_103 = 103;

    public static final int CODE_104 = 104;

    public static final int CODE_105 = 105;

    public static final int CODE_106 = 106;

    public static final int CODE_107 = 107;

    public static final int CODE_108 = 108;

    public static final int CODE_109 = 109;

    public static final int CODE_110 = 110;

    public static final int CODE_111 = 111;

    public static final int CODE_112 = 112;

    public static final int CODE_113 = 113;

    public static final int CODE_114 = 114;

    public static final int CODE_115 = 115;

    public static final int CODE_116 = 116;

    public static final int CODE_117 = 117;

    public static final int CODE_118 = 118;

    public static final int CODE_119 = 119;

    public static final int CODE_120 = 120;

    public static final int CODE_121 = 121;

    public static final int CODE_122 = 122;

    public static final int CODE_123 = 123;

    public static final int CODE_124 = 124;

    public static final int CODE_125 = 125;

    public static final int CODE_126 = 126;

    public static final int CODE_127 = 127;

    public static final int CODE_128 = 128;

    public static final int CODE_129 = 129;

    public static final int CODE_130 = 130;

    public static final int CODE_131 = 131;

    public static final int CODE_132 = 132;

    public static final int CODE_133 = 133;

    public static final int CODE_134 = 134;

    public static final int CODE_135 = 135;

    public static final int CODE_136 = 136;

    public static final int CODE_137 = 137;

    public static final int CODE_141 = 141;

    public static final int CODE_142 = 142;

    public static final int CODE_200 = 200;

    public static final int CODE_201 = 201;

    public static final int CODE_202 = 202;

    /**
     * Exactly five codes return true: 103, 126, 127, 128 and 129. Every other value, including 0
     * and the 1, 2, 3 and 16 that errorCodeOf produces, returns false. To make another code
     * retryable, add its case here.
     */
    public static boolean isRetryable(int code) {

        switch (code) {
            case CODE_103:
            case CODE_126:
            case CODE_127:
            case CODE_128:
            case CODE_129: {
                return true;
            }
        }

        return false;

    }

}
