/*
 * Tracks a shared static port cursor over 6689 to 6702 inclusive, 14 ports.
 */
package com.dalsaria.andes.util;

/**
 * Description：端口数处理类
 */
public class Port {

    public static final int START_PORT = 6689;
    public static final int END_PORT = 6702;

    public static int mPort = START_PORT;

    /**
     * Example: increasePort(1) at 6702 gives 6703, so this returns true until resetPort.
     */
    public static boolean runOutPorts() {
        return mPort > END_PORT;
    }

    public static void increasePort(int plus) {
        mPort += plus;
    }

    public static void resetPort() {
        mPort = START_PORT;
    }

}
