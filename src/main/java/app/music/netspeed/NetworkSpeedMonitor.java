/*
 * Watches throughput from repeated sampleSpeed calls, each reading the device-wide received plus
 * sent byte counters and taking the difference from the previous call. A sample counts as slow
 * when both it and the previous one are under 20 KB. Ten slow samples fire onSlowSpeed; otherwise,
 * after more than 20 samples, onNormalSpeed fires. Either event resets both counters.
 */
package app.music.netspeed;

import android.net.TrafficStats;

import com.dalsaria.dblog.XLog;

import java.text.DecimalFormat;

/**
 * 网速检测
 */
public class NetworkSpeedMonitor {
    public int sampleCount = 0;
    public int slowCount = 0;
    public SpeedListener listener;

    public boolean isFrist = true;
    public long speed = 0;
    public double lastspeed = 1.0d;
    public DecimalFormat df = new DecimalFormat("0.00");//设置保留位数

    public void resetCounters() {
        sampleCount = 0;
        slowCount = 0;
    }

    /**
     * 网速采样
     */
    public void sampleSpeed() {
        long nowspeed = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // On the first call the baseline equals the reading, so the first delta is 0 and, with
        // lastspeed starting at 1.0, it counts as slow.
        if (isFrist) {
            speed = nowspeed;
            isFrist = false;
        }

        double current = (nowspeed - speed) * 1000 / 1000;
        speed = nowspeed;

        // The delta is bytes since the last call, so this reads as KB/s only when sampleSpeed runs
        // once a second.
        double kbSpeed = current / 1024;

        // Example: 10240 bytes now and 15360 before give 10 and 15 KB, both under 20, so slowCount
        // grows.
        if (kbSpeed < 20 && lastspeed / 1024 < 20) {
            slowCount++;
        }
        sampleCount++;//取样次数
        lastspeed = current;

        XLog.d("NetworkSpeedService--->" + df.format(kbSpeed) + "kb/s");
        // The slow check runs first, so reaching ten slow samples wins even on the same call that
        // pushes sampleCount past 20.
        if (slowCount >= 10) {
            XLog.d("NetworkSpeedService-------->\u7f51\u901f\u5dee ");
            sampleCount = 0;
            slowCount = 0;
            if (null != listener) {
                listener.onSlowSpeed();
            }

        } else if (sampleCount > 20) {
            sampleCount = 0;
            slowCount = 0;
            if (null != listener) {
                listener.onNormalSpeed();
            }

        }


    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    public interface SpeedListener {
        void onNormalSpeed();

        void onSlowSpeed();

    }
}
