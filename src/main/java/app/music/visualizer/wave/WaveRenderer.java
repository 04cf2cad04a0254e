/*
 * Contract for a renderer: it is attached to a BaseMusicWaveView, fed wave bytes, and asked to
 * draw onto a Canvas.
 */
package app.music.visualizer.wave;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

public interface WaveRenderer{

    void draw(Canvas canvas);

    void attachTo(@NonNull BaseMusicWaveView waveView);

    void onWaveData(byte[] wave);

}
