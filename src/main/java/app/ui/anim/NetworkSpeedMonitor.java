/*
 * Samples the device's total received plus transmitted byte counters on each sample() call and
 * records the difference since the previous call. A tick counts as slow when both this difference
 * and the previous one are under 20 KB. After 10 slow ticks the listener gets onSlowNetwork; after
 * more than 20 ticks with fewer slow ones it gets onTimeout. Either way both counters are reset.
 * The caller's call interval sets the unit of the logged rate.
 */
package app.ui.anim;

import android.net.TrafficStats;

import com.dalsaria.dblog.XLog;

import java.text.DecimalFormat;

public class NetworkSpeedMonitor {
    public boolean firstSample = true;
    public long lastBytes = 0;
    /**
     * Starting at 1 byte means the previous-rate half of the slow test passes on the first sample.
     */
    public double lastSpeed = 1;
    public DecimalFormat speedFormat = new DecimalFormat("0.00");
    public int slowTickCount;
    public int tickCount = 0;
    public Listener listener;

    /**
     * The byte baseline is kept, so the next sample still measures from the last call.
     */
    public void reset() {
        tickCount = 0;
        slowTickCount = 0;
    }

    public void sample() {
        long nowBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // The first call only sets the baseline, so its measured difference is 0.
        if (firstSample) {
            firstSample = false;
            lastBytes = nowBytes;
        }
        // Multiplying by 1000 and then dividing by 1000 in long arithmetic leaves the byte
        // difference unchanged: 51200 bytes is logged as 50.00 kb/s.
        double speed = (nowBytes - lastBytes) * 1000 / 1000;
        lastBytes = nowBytes;
        double speedKb = speed / 1024d;
        // Slow ticks need not be consecutive; a fast tick does not clear the count.
        if (speedKb < 20 && (lastSpeed / 1024) < 20) {
            slowTickCount++;
        }
        tickCount++;
        lastSpeed = speed;
        XLog.d("NetworkSpeedService--->" + speedFormat.format(speedKb) + "kb/s");

        // The slow check is tested first, so the 10th slow tick fires onSlowNetwork even on the
        // 21st tick.
        if (slowTickCount >= 10) {
            XLog.d("NetworkSpeedService"+"-------->网速差 ");
            slowTickCount = 0;
            tickCount = 0;
            if (listener != null) {
                listener.onSlowNetwork();
            }
        } else if (tickCount > 20) {
            slowTickCount = 0;
            tickCount = 0;
            if (listener != null) {
                listener.onTimeout();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSlowNetwork();

        void onTimeout();
    }
}
