/*
 * Base for wave drawing. attachTo keeps the view and then runs onSetup and onInit in that order.
 * draw and onWaveData do nothing unless a subclass overrides them. normalizeWaveData turns signed
 * wave bytes into non-negative amounts above their mean.
 */
package app.lyric.base;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

import app.music.visualizer.wave.WaveRenderer;

import java.util.Arrays;

/**
 * @name 绘制逻辑
 */
public  abstract class BaseWaveRenderer implements WaveRenderer {

    public BaseMusicWaveView waveView;

    @Override
    public void attachTo(@NonNull  BaseMusicWaveView waveView) {
        this.waveView = waveView;
        onSetup();
        onInit();
    }

    /**
     * 配置参数相关
     */
    public abstract void onSetup();
    public abstract void onInit();

    @Override
    public void draw( Canvas canvas) {

    }

    @Override
    public void onWaveData(byte[] waveData) {

    }

    /**
     * Overwrites source with each sample's magnitude, writes each magnitude minus the integer mean
     * into dest, clamped at zero, and then fills a longer dest by repeating its start. Example:
     * source {-3, 5, 1, -1} becomes {3, 5, 1, 1}, total 10, mean 2, giving dest {1, 3, 0, 0}. A
     * six-byte dest then also gets dest[4] = 1 and dest[5] = 3.
     */
    public void normalizeWaveData(byte[] source, byte[] dest) {
        // A null or empty source leaves dest untouched, without even the zero fill.
        if (source != null && source.length != 0) {
            Arrays.fill(dest, (byte) 0);
            int total = 0;

            int n;
            for(n = 0; n < source.length; ++n) {
                byte magnitude = (byte) Math.abs(source[n]);
                // Math.abs(-128) overflows back to a negative byte
                if (magnitude < 0) {
                    magnitude = 127;
                }

                source[n] = magnitude;
                total += source[n];
            }

            // Integer division truncates, so a mean of 2.5 becomes 2.
            int delta = total / source.length;
            // A shorter dest only receives its own length of samples.
            n = Math.min(source.length, dest.length);

            int delta2;
            for(delta2 = 0; delta2 < n; ++delta2) {
                dest[delta2] = (byte) (source[delta2] - delta);
                if (dest[delta2] < 0) {
                    dest[delta2] = 0;
                }
            }

            // fill the rest of a longer destination by repeating its beginning
            delta2 = dest.length - source.length;
            if (delta2 > 0) {
                for( n = 0; n < delta2; ++n) {
                    dest[source.length + n] = dest[n];
                }
            }

        }
    }







}
