/*
 * Measures transfer speed in bytes per second using System.nanoTime. A startTime of zero means
 * stopped, so addBytes and updates do nothing until start. Bytes gather in pendingBytes; sample
 * folds them into the totals at most once a second and flush does so at once, each time deriving a
 * recent speed for the interval and an average since start.
 */
package download.http;

public class SpeedMeter {
    public long averageSpeed;

    public long lastTime;

    public long pendingBytes;
    public long recentSpeed;

    public long startTime;

    public long totalBytes;

    public synchronized void addBytes(long bytes) {
        if (this.startTime != 0) {
            this.pendingBytes += bytes;
        }
    }

    public synchronized void flush() {
        updateSpeed(true);
    }

    public synchronized long getAverageSpeed() {
        return this.averageSpeed;
    }

    public synchronized long getRecentSpeed() {
        return this.recentSpeed;
    }

    public synchronized void start() {
        if (this.startTime == 0) {
            long now = System.nanoTime();
            // zero marks a stopped meter, so never use it as a start time
            if (now == 0) {
                now = 1;
            }
            this.startTime = now;
            this.lastTime = now;
            this.pendingBytes = 0;
            this.totalBytes = 0;
            this.recentSpeed = 0;
            this.averageSpeed = 0;
        }
    }

    public synchronized void reset() {
        this.startTime = 0;
        this.lastTime = 0;
        this.pendingBytes = 0;
        this.totalBytes = 0;
        this.recentSpeed = 0;
        this.averageSpeed = 0;
    }

    public synchronized void sample() {
        updateSpeed(false);
    }

    /**
     * Recent speed is the pending bytes scaled to one second: 3,000,000 bytes over 1.5 s gives
     * 2,000,000 per second, while within a second, which only flush allows, the bytes count as
     * they are. Average speed is total bytes over the time since start: 10,000,000 bytes over 4 s
     * gives 2,500,000.
     */
    private void updateSpeed(boolean updateAll) {
        if (this.startTime != 0) {
            long now = System.nanoTime();
            long diff = now - this.lastTime;
            if (updateAll || diff >= 1000000000) {
                this.lastTime = now;
                long bytes = this.pendingBytes;
                this.totalBytes += bytes;
                this.pendingBytes = 0;
                if (diff > 1000000000) {
                    this.recentSpeed = (1000000000 * bytes) / diff;
                } else {
                    this.recentSpeed = bytes;
                }
                long elapsed = now - this.startTime;
                if (elapsed > 1000000000) {
                    this.averageSpeed = (long) (((double) this.totalBytes * 1000000000) / elapsed);
                } else {
                    this.averageSpeed = this.totalBytes;
                }
            }
        }
    }
}
